/*
 * Requests the next page for the current keyword when the result list's last row becomes visible,
 * but only while pageIndex is below pageCount.
 */
package com.beltato.android.assistant.content.search.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class SearchResultScrollListener implements
		OnLastItemVisibleListener {
	final SearchResultController controller;

	SearchResultScrollListener(SearchResultController controller) {
		this.controller = controller;
	}

	@Override
	public void onLastItemVisible() {
		if (controller.pageIndex < controller.pageCount)
			controller.search(controller.keyword, controller.pageIndex + 1);
	}
}
