/*
 * One listener is created per bound row. The direction of each tap comes from the current
 * visibility of the row's file layout, not from the flag on appInfo. The new state is written to
 * appInfo before the adapter redraws the layout.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.view.View;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.util.List;

/**
 * Expands or collapses a HotGameBottomAdapter row's file list; the state is kept on the AppInfo.
 */
class ExpandToggleListener implements View.OnClickListener {

	final HotGameBottomAdapter adapter;
	final AppItemViewHolder holder;
	final AppInfo appInfo;
	final List files;

	ExpandToggleListener(HotGameBottomAdapter adapter, AppItemViewHolder holder, AppInfo appInfo, List files) {
		this.adapter = adapter;
		this.holder = holder;
		this.appInfo = appInfo;
		this.files = files;
	}

	@Override
	public void onClick(View v) {
		if (holder.expandLayout.getVisibility() == View.GONE) {
			appInfo.setExpanded(true);
			adapter.updateExpandLayout(true, holder, files);
		} else {
			appInfo.setExpanded(false);
			adapter.updateExpandLayout(false, holder, files);
		}
	}
}
