/*
 * On a pull from the top, reruns the page's canScroll to reload the installed apps and request the
 * update list again.
 */
package com.beltato.android.assistant.content.applist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener{
	final AppUpdatePage page;

	RefreshListener(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 刷新数据
		page.canScroll();
	}
	
	
}
