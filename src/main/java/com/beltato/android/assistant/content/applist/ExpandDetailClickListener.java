/*
 * Toggles the expandable update-notes area of an update row. The clicked view is the row's detail
 * layout, whose tag holds the row position set by AppUpdateAdapter. The listener looks up that
 * AppSerialInfo, fills in its update notes, and flips both the area's visibility and the arrow
 * icon.
 */
package com.beltato.android.assistant.content.applist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;

class ExpandDetailClickListener implements View.OnClickListener{
	final AppUpdateAdapter adapter;

	ExpandDetailClickListener(AppUpdateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		LinearLayout expandableLayout = (LinearLayout) v.findViewById(R.id.activity_app_update_list_item_expandable_ll);
		TextView updateInfoDetailText = (TextView) v.findViewById(R.id.activity_app_update_list_item_content);
		ImageView whethDetailShowImageview = (ImageView) v.findViewById(R.id.activity_app_update_list_item_imageview);
		// Reading the position from the tag rather than from the constructor makes recycled rows
		// resolve to the app they currently show.
		AppSerialInfo appInfo = (AppSerialInfo) adapter.apps.get((Integer)v.getTag());
		updateInfoDetailText.setText(appInfo.getUpdateInfo());
		int visibility = expandableLayout.getVisibility();
		// GONE opens the area and shows the close icon. Any other state, VISIBLE or INVISIBLE,
		// collapses it and shows the expand icon.
		if(visibility==View.GONE){
			whethDetailShowImageview.setBackgroundResource(R.drawable.common_ic_close);
			expandableLayout.setVisibility(View.VISIBLE);
		}else{
			whethDetailShowImageview.setBackgroundResource(R.drawable.common_ic_expand);
			expandableLayout.setVisibility(View.GONE);
		}
	}
	
	
}
