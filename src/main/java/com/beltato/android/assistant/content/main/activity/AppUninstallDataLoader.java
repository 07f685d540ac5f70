/*
 * Fills the uninstall screen from AppContext.cache: a null cache shows the load-failure view and
 * an empty one shows the empty view. Otherwise the cached values replace the activity's list and
 * the content is shown.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.global.AppContext;

class AppUninstallDataLoader implements Runnable  {
	final AppUninstallActivity activity;
	AppUninstallDataLoader(final AppUninstallActivity activity){
		this.activity = activity;
	}
		@Override
		public void run() {
			if(AppContext.cache != null){
				if(AppContext.cache.size() != 0){
					activity.apps.clear();
					activity.apps.addAll(AppContext.cache.values());
					activity.showContent();
				}else{
					activity.showEmpty();
				}
			}else{
				activity.showLoadFailed();
			}
		}
	}
