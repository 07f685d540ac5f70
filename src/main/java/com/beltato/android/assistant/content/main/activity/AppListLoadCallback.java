/*
 * Loads the installed-package map into the shared AppContext.cache and, once the cache holds
 * anything, posts the load-success message to the activity's handler, which then starts the update
 * request.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.HashMap;

class AppListLoadCallback implements Runnable {
	private final AppUpdateActivity activity;
	
	AppListLoadCallback (AppUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HashMap appList = PackageUtils.getInstalledPackagesMap(activity);
		if (appList != null) {
			AppContext.cache.putAll(appList);
			// The size check is on the whole shared cache, so entries left from an earlier load
			// also trigger the message.
			if (AppContext.cache.size() != 0) {
				activity.handler.sendEmptyMessage(R.id.app_update_load_app_success);
			}
		}
	}
}
