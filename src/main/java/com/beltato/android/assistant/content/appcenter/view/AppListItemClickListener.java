/*
 * Turns a tap on an AppRankView row into an AppDetailInfoActivity launch carrying that app's id.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

class AppListItemClickListener implements AdapterView.OnItemClickListener{
	final AppRankView owner;
	AppListItemClickListener(AppRankView owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions run one ahead of rankList: position 3 opens entry 2, and position size+1, just
		// past the last entry, opens nothing.
		if(owner.rankList.size() != (position-1)){
			Intent i = new Intent(owner.context, AppDetailInfoActivity.class);
			i.putExtra("app_id", ((AppInfo)owner.rankList.get(position-1)).getAppId());
			owner.context.startActivity(i);
		}
		
	}
}
