/*
 * Runs page actions on the thread whose Looper this Handler was bound to, for messages keyed by
 * resource ids. A start message shows loading, and a success message sends the update request.
 */
package com.beltato.android.assistant.content.applist;

import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;

class AppUpdateHandler extends Handler {
	final AppUpdatePage page;

	AppUpdateHandler(AppUpdatePage page) {
		super();
		this.page = page;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case R.id.app_update_load_app_start:
			page.showLoading();
			break;

		case R.id.app_update_load_app_success:
			page.requestUpdateList();
			break;
		}
	}
	
	
}
