/*
 * Worker-thread step of the uninstall page's load: it reads the installed packages, merges them
 * into AppContext.cache by package name, and then selects the page state.
 */
package com.beltato.android.assistant.content.applist;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.HashMap;

class LoadInstalledAppsRunnable implements Runnable{
	final AppUninstallPage page;

	LoadInstalledAppsRunnable(AppUninstallPage page) {
		this.page = page;
	}

	public void run() {
		final HashMap<String, AppInstalledInfo> appsMap = PackageUtils.getInstalledPackagesMap(page.context);
		// A null map counts as a failed read and shows the failure state. An empty cache after
		// merging shows the empty state.
		if(appsMap != null) {
			AppContext.cache.putAll(appsMap);
			if(AppContext.cache.size()!=0){
				page.showContent();
			}else{
				page.showEmpty();
			}
		}else{
			page.showLoadFailed();
		}
	}

	
}
