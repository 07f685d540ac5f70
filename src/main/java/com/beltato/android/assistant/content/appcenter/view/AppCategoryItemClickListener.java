/*
 * Opens the detail screen for the app tapped in AppCategoryRankView's list, passing its id under
 * the "app_id" extra.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

class AppCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final AppCategoryRankView owner;

	AppCategoryItemClickListener(AppCategoryRankView appCategoryRankView) {
		owner = appCategoryRankView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of rankList indexes, so position p maps to entry p-1. The
		// position one past the last entry is ignored.
		if (owner.rankList.size() != position-1) {
			Intent intent = new Intent(owner.context,AppDetailInfoActivity.class);
			int appId = ((AppInfo) owner.rankList.get(position-1)).getAppId();
			intent.putExtra("app_id", appId);
			owner.context.startActivity(intent);
		}
	}
}
