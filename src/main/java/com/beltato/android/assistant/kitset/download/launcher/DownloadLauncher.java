/*
 * Packs a download model and an action string into an Intent and starts BeltatoDownloadService
 * with it; startService returns at once, and the service handles the request later.
 */
package com.beltato.android.assistant.kitset.download.launcher;

import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;

/**
 * 下载助手
 */

public class DownloadLauncher {


	public static final void startDownload(Context context, BeltatoDownloadModel downloadModel, String action) {
		// BeltatoDownloadService must read the same keys, "download_model" and "download_action".
		Intent intent = new Intent(context, BeltatoDownloadService.class);
		// This putExtra overload compiles only because BeltatoDownloadModel is Parcelable or
		// Serializable.
		intent.putExtra("download_model", downloadModel);
		intent.putExtra("download_action", action);
		context.startService(intent);
	}

}
