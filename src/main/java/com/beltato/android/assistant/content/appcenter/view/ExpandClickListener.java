package com.beltato.android.assistant.content.appcenter.view;

import android.view.View;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
	
	final AppRankAdapter adapter;
	final AppItemHolder holder;
	final AppInfo appInfo;
	final List children;

	ExpandClickListener(AppRankAdapter hotGameBottomAdapter, AppItemHolder holder, AppInfo recommend, List children) {
		this.adapter = hotGameBottomAdapter;
		this.holder = holder;
		appInfo = recommend;
		this.children = children;
	}

	@Override
	public void onClick(View v) {
		if (holder.tagLayout.getVisibility() == View.GONE) {
			appInfo.setSelected(true);
			adapter.bindChildren(true, holder, children);
		} else {
			appInfo.setSelected(false);
			adapter.bindChildren(false, holder, children);
		}
	}
}
