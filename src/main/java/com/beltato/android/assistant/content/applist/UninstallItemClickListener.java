/*
 * Opens the details screen for the tapped installed app using an intent from
 * PackageUtils.createAppDetailsIntent; if that intent is null, nothing is started. The row
 * position indexes page.apps directly, with no offset.
 */
package com.beltato.android.assistant.content.applist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

/** listView的ItemClick */
class UninstallItemClickListener implements AdapterView.OnItemClickListener {
	final AppUninstallPage page;

	UninstallItemClickListener(AppUninstallPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = PackageUtils.createAppDetailsIntent(page.context, ((AppInstalledInfo)page.apps.get(position)).getPackageName());
		if (intent != null) {
			page.context.startActivity(intent);
		}
	}
}
