/*
 * Starts a download for every app in the update list when the update-all bar is tapped. Each
 * download goes through the same managed download model that the row buttons use.
 */
package com.beltato.android.assistant.content.applist;

import android.view.View;

import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;

class DownloadAllClickListener implements View.OnClickListener{
	final AppUpdatePage page;

	DownloadAllClickListener(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The bar disables itself on the first tap, so repeated taps do not start the downloads
		// again. Nothing in this class turns it back on.
		if (page.updateAllLayout.isClickable()) {
			page.updateAllLayout.setClickable(false);
			for (AppSerialInfo appInfo : page.appList) {
				BeltatoDownloadModel model = DownloadModelUtil.getManagedModel(v.getContext(), appInfo);
				DownloadLauncher.startDownload(page.context, model, "download_start");
			}
		}
	}
	
	
}
