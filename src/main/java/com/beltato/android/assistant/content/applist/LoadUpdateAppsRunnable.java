/*
 * Worker-thread step of the update page's load. It merges the installed packages into
 * AppContext.cache and, if the cache then has any entry, posts the success message so the update
 * request is sent on the handler's thread.
 */
package com.beltato.android.assistant.content.applist;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.HashMap;

class LoadUpdateAppsRunnable implements Runnable {
	final AppUpdatePage page;

	LoadUpdateAppsRunnable(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		HashMap<String, AppInstalledInfo> appsMap = PackageUtils.getInstalledPackagesMap(page.context);
		if(appsMap != null) {
			AppContext.cache.putAll(appsMap);
			// If the map is null or the cache is empty, no message is sent and the page keeps its
			// current state.
			if(AppContext.cache.size()!=0){
				page.updateHandler.sendEmptyMessage(R.id.app_update_load_app_success);
			}
		}
	}

	
}
