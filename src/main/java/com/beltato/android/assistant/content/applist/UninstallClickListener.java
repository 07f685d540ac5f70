/*
 * Handles the uninstall button. It reads the AppInstalledInfo stored as the button's tag and
 * passes its package name and the adapter's context to PackageUtils.uninstallPackage.
 */
package com.beltato.android.assistant.content.applist;

import android.view.View;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

class UninstallClickListener implements View.OnClickListener{
	final UninstallAdapter adapter;

	UninstallClickListener(UninstallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		AppInstalledInfo appBean = (AppInstalledInfo) view.getTag();
		PackageUtils.uninstallPackage(adapter.context, appBean.getPackageName());
	}
	
	
}
