/*
 * When the menu drawer opens, turns off the main activity's search action bar and rebuilds its
 * options menu; closing the drawer does nothing.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.main.menu.MenuDrawerCallback;

class MainDrawerOpenCallback implements MenuDrawerCallback {
	private final MMainUIActivity activity;
	
	MainDrawerOpenCallback (final MMainUIActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpen() {
		activity.useSearchActionBar = false;
		activity.invalidateOptionsMenu();
	}
	
	@Override
	public void onClose() {
	}
}
