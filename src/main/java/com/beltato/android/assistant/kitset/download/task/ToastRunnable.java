/*
 * Shows a fixed message as a toast when run; DownloadTaskListener posts it to its Handler to
 * announce a finished install.
 */
package com.beltato.android.assistant.kitset.download.task;

import com.beltato.android.assistant.kitset.util.ToastUtil;

/**
 * 显示提示信息
 */
class ToastRunnable implements Runnable {

	final String message;
	
	ToastRunnable(String message) {
		super();
		
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtil.showToast(message);
	}

}
