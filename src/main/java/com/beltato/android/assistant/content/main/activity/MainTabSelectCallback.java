package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.main.menu.MenuDrawerCallback;

class MainTabSelectCallback implements MenuDrawerCallback {
	private final MMainUIActivity activity;
	
	MainTabSelectCallback (final MMainUIActivity activity) {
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
