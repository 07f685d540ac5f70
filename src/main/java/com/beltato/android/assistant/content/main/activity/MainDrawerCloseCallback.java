/*
 * When the menu drawer closes, switches the main activity back to the search action bar and
 * rebuilds its options menu; opening the drawer does nothing.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.main.menu.MenuDrawerCallback;

class MainDrawerCloseCallback implements MenuDrawerCallback {
	private final MMainUIActivity activity;
	
	MainDrawerCloseCallback (final MMainUIActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpen() {
	}
	
	@Override
	public void onClose() {
		activity.useSearchActionBar = true;
		activity.invalidateOptionsMenu();
	}
}
