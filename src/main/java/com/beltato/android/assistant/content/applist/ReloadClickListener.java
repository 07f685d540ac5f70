/*
 * Tapping the empty-state view reruns the page's canScroll, restarting the load.
 */
package com.beltato.android.assistant.content.applist;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final AppUpdatePage page;

	ReloadClickListener(AppUpdatePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.canScroll();
	}
	
	
}
