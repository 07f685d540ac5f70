/*
 * Click listener that answers any click by calling the activity's canScroll method.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class AppUpdateRetryListener implements View.OnClickListener {
	private final AppUpdateActivity activity;
	
	AppUpdateRetryListener (AppUpdateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.canScroll();
	}
}
