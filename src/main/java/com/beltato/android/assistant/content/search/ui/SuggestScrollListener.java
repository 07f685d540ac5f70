/*
 * Registered as the suggestion list's last-item listener; onLastItemVisible is empty, so reaching
 * the end of the suggestions loads nothing more.
 */
package com.beltato.android.assistant.content.search.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class SuggestScrollListener implements
		OnLastItemVisibleListener {
	final SuggestController controller;

	SuggestScrollListener(SuggestController controller) {
		this.controller = controller;
	}

	@Override
	public void onLastItemVisible() {
	}
}
