/*
 * Routes handler messages to the activity: the load-start id shows loading, and the load-success
 * id, sent by AppListLoadCallback, starts the update request. Other ids are ignored.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;

class AppUpdateHandler extends Handler {
	private final AppUpdateActivity activity;
	
	AppUpdateHandler (AppUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch(msg.what) {
			case R.id.app_update_load_app_start: {
				activity.showLoading();
				break;
			}
			case R.id.app_update_load_app_success: {
				activity.requestUpdate();
				break;
			}
		}
	}
}
