/*
 * Formats the download-failed message with the model's app name and shows it as a toast;
 * DownloadTaskListener.onFailed posts it to its Handler, so the toast appears on that Handler's
 * thread rather than the download thread.
 */
package com.beltato.android.assistant.kitset.download.task;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * 提示下载失败
 */
class DownloadFailedToast implements Runnable {
	
	final DownloadTaskListener outer;
	
	final BeltatoDownloadModel model;
	
	DownloadFailedToast(DownloadTaskListener outer, BeltatoDownloadModel model) {
		super();
		
		this.outer = outer;
		this.model = model;
	}

	@Override
	public void run() {
		String msg = outer.context.getString(R.string.d_download_failed_detail,
				model.getAppInfo().getAppName());
		ToastUtil.showToast(msg);
	}

}
