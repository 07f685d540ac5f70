/*
 * Calls the page's canScroll when the last row comes into view, which reloads the installed apps
 * and re-requests updates.
 */
package com.beltato.android.assistant.content.applist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final AppUpdatePage page;

	LastItemVisibleListener(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	public void onLastItemVisible() {
		page.canScroll();
	}
	
	
}
