/*
 * Opens the app detail screen for a tapped channel tag, taking the app id from the clicked view's
 * tag.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;

class ItemClickListener implements View.OnClickListener {
	
	final AppRankAdapter adapter;

	ItemClickListener(AppRankAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
    	// The tag must be an Integer. A null tag throws NullPointerException, and any other type
    	// throws ClassCastException.
    	int appId = ((Integer)v.getTag()).intValue();
		Intent intent = new Intent(adapter.activityContext, AppDetailInfoActivity.class);
		intent.putExtra("app_id", appId);
		adapter.activityContext.startActivity(intent);
	}
}
