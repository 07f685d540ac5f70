/*
 * Shows the splash layout for 1500 ms, then run() opens GuideActivity on the first launch
 * (clearing the first-open flag) or MMainUIActivity otherwise. Either way the splash finishes
 * itself. onKeyDown returns true, so key presses, including back, are consumed during the wait.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.settings.AppPreferences;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;

public class SplashActivity extends BaseActivity implements	Runnable {
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		handler = new Handler();
		// The activity is its own Runnable, posted to a Handler on the main thread.
		handler.postDelayed(this, 1500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public void run() {
		AppPreferences prefs = AppPreferences.getInstance(this);
		if (prefs.isFirstOpen()) {
			prefs.setFirstOpen(false);
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MMainUIActivity.class);
			startActivity(intent);

			finish();
		}

		finish();
	}
}
