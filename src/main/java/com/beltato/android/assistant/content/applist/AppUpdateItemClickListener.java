/*
 * Opens AppDetailInfoActivity for the tapped update row, passing that AppSerialInfo as the
 * app_simple_info extra, and then finishes the hosting activity.
 */
package com.beltato.android.assistant.content.applist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;

class AppUpdateItemClickListener implements AdapterView.OnItemClickListener{
	final AppUpdatePage page;

	AppUpdateItemClickListener(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	/**
	 * listView的itemClick
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page.context, AppDetailInfoActivity.class);
		// Subtracts one from the list position to index appList, so position 1 opens
		// appList.get(0).
		intent.putExtra("app_simple_info", page.appList.get(position - 1));
		page.context.startActivity(intent);
		page.activity.finish();
	}
	
	
}
