/*
 * Keeps the uninstall page's apps list in step with package broadcasts while the page is attached.
 * An added package is read from PackageManager and placed at the top. A removal drops matching
 * entries unless it is part of a replace. A change copies fresh fields into the existing entry in
 * place. The adapter is notified through setApps after adds and removals.
 */
package com.beltato.android.assistant.content.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppUninstallPage page;

	PackageChangeReceiver(AppUninstallPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// During an update the system sends a removal with EXTRA_REPLACING set to true before the
		// add; this flag tells that case apart from a real uninstall.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		String packageName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();
		if (packageName == null) {
			return;
		}
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The lookup is by name, so a package that disappears again before the broadcast is
			// handled throws NameNotFoundException and leaves the list unchanged.
			PackageManager pm = page.context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				AppInstalledInfo ai = PackageUtils.buildInstalledInfo(page.context.getPackageManager(), pi);
				// an update replaces the entry that its replacing removal kept (equal by package name)
				page.apps.remove(ai);
				// Index 0 puts the most recent install first.
				page.apps.add(0, ai);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			page.adapter.setApps(page.apps);
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			if (!replacing) {
				// remove
				for (int i = 0; i < page.apps.size(); i++) {
					AppInstalledInfo ai = (AppInstalledInfo) page.apps.get(i);
					if (ai.getPackageName().equals(packageName)) {
						page.apps.remove(i);
					}
				}
			}
			page.adapter.setApps(page.apps);
		} else if (action.equals(Intent.ACTION_PACKAGE_CHANGED)) {
			PackageManager pm = page.context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				AppInstalledInfo newAppBean = PackageUtils.buildInstalledInfo(page.context.getPackageManager(), pi);
				// Every entry with the same package name is updated while the object itself is
				// kept. This branch makes no setApps call, so visible rows show the new values
				// only when they are next rebound.
				for (int i = 0; i < page.apps.size(); i++) {
					AppInstalledInfo oldAppBean = (AppInstalledInfo) page.apps.get(i);
					if (newAppBean.getPackageName().equals(oldAppBean.getPackageName())) {
						oldAppBean.setApkPath(newAppBean.getApkPath());
						oldAppBean.setSize(newAppBean.getSize());
						oldAppBean.setPackageName(newAppBean.getPackageName());
						oldAppBean.setInstallTime(newAppBean.getInstallTime());
						oldAppBean.setLabel(newAppBean.getLabel());
						oldAppBean.setVersionCode(newAppBean.getVersionCode());
						oldAppBean.setVersionName(newAppBean.getVersionName());
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
