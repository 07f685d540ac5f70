/*
 * Finishes an activity once 300000 ms pass with no call to onActivity. Each onActivity removes the
 * pending finish before posting a new one, so at most one is ever queued. The Handler uses the
 * looper of the thread that builds the timer.
 */
package com.beltato.android.assistant.content.qrcode.lib.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the capture screen after five minutes without a scan, so the camera does not run on
 * forever. onActivity starts the wait again; shutdown stops it.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler();
	private final Runnable finishRunnable;

	public InactivityTimer(final Activity activity) {
		finishRunnable = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finishRunnable);
		handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishRunnable);
	}
}
