/*
 * Loads the next page when the last row shows, until currentPage reaches maxPage: on page 2 of 3
 * it loads page 3, and on page 3 it loads nothing.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class AppRankLoadMoreListener implements OnLastItemVisibleListener{
	final AppSortRankView owner;
	AppRankLoadMoreListener(AppSortRankView owner) {
		this.owner = owner;
	}
	@Override
	public void onLastItemVisible() {
		if (owner.currentPage < owner.maxPage){
			owner.loadPage(owner.currentPage + 1);
		}
	}
}
