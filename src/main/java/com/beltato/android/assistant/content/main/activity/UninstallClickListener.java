/*
 * Uninstalls the app behind a clicked row button: the tag set in AppUninstallAdapter.getView holds
 * the AppInstalledInfo, and its package name goes to PackageUtils along with the adapter's
 * context.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

class UninstallClickListener implements View.OnClickListener {
	private final AppUninstallAdapter adapter;
	
	UninstallClickListener (AppUninstallAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		AppInstalledInfo info = (AppInstalledInfo)v.getTag();
		PackageUtils.uninstallPackage(adapter.context, info.getPackageName());
	}
}
