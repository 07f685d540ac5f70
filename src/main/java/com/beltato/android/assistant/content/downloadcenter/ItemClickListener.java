/*
 * Handles taps on rows of the downloaded list. A child row tags both popup buttons with its model
 * and shows the shared popup beside the row. Header taps do nothing.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.widget.adapterview.SectionItemClickListener;

class ItemClickListener extends SectionItemClickListener{
	final DownloadedView owner;
	ItemClickListener(DownloadedView owner){
		this.owner = owner;
	}

	@Override
	public void onChildItemClick(AdapterView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Looks up the tapped model in the adapter by section and row.
		BeltatoDownloadModel model = (BeltatoDownloadModel)owner.adapter.getChildItem(groupPosition,childPosition);
		// The popup buttons read these tags back in DownloadedClickListener.
		owner.detailView.setTag(model);
		owner.cancelView.setTag(model);
		int screenWidth = DisplayUtils.getScreenWidth(owner.getContext());
		// measure(0, 0) passes unspecified specs, giving the row's natural height.
		view.measure(0, 0);
		int height = view.getMeasuredHeight();
		// Example: screen 1080 and popup 400 give an x offset of 340, centering the popup; a 160
		// px row gives a y offset of -40, lifting it a quarter row.
		owner.popupWindow.showAsDropDown(view, (screenWidth-owner.popupWidth)/2, -height/4);
	}

	/**
	 * Section header taps are ignored.
	 */
	@Override
	public void onGroupItemClick(AdapterView parent, View view,
			int groupPosition, long id) {
	}

}
