/*
 * Shows the Wi-Fi help layout; onCreateOptionsMenu returns true without adding any menu items.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;

public class WifiHelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wifi_help);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
