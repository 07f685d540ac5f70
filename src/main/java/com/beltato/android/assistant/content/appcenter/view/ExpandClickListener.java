/*
 * Toggles a row's channel panel in AppRankAdapter. It uses the panel's current visibility as the
 * state to flip and saves the new state on the AppInfo, so a rebuilt row keeps it.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.view.View;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
	
	final AppRankAdapter adapter;
	final AppItemHolder holder;
	final AppInfo appInfo;
	final List children;

	ExpandClickListener(AppRankAdapter adapter, AppItemHolder holder, AppInfo appInfo, List children) {
		this.adapter = adapter;
		this.holder = holder;
		this.appInfo = appInfo;
		this.children = children;
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as collapsed and leads to expanding. VISIBLE or INVISIBLE both lead to
		// collapsing.
		if (holder.tagLayout.getVisibility() == View.GONE) {
			appInfo.setExpanded(true);
			adapter.bindChildren(true, holder, children);
		} else {
			appInfo.setExpanded(false);
			adapter.bindChildren(false, holder, children);
		}
	}
}
