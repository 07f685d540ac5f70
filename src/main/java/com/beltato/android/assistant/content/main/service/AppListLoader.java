/*
 * Runnable, started on a worker thread by AppUpdateSearch, that fills the shared app cache from
 * the installed packages and asks that AppUpdateSearch to send its update request once the cache
 * holds anything.
 */
package com.beltato.android.assistant.content.main.service;

import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.HashMap;

class AppListLoader implements Runnable {

	final AppUpdateSearch search;
	
	AppListLoader(AppUpdateSearch search) {
		this.search = search;
	}
	
	@Override
	public void run() {
		HashMap apps = PackageUtils.getInstalledPackagesMap(search);
		if(apps != null) {
			AppContext.cache.putAll(apps);
			if(AppContext.cache.size() != 0) {
				search.requestUpdate();
			}
		}
	}
	
}
