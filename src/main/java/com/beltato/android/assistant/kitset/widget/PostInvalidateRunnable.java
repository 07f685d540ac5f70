/*
 * Redraws a WarningInfoTextView at most once per 500 ms, measured from its lastTick. An earlier
 * run posts a delayed invalidate instead; for example, 200 ms elapsed posts
 * postInvalidateDelayed(200).
 */
package com.beltato.android.assistant.kitset.widget;

/**
 * WarningInfoTextView定时重绘任务
 */
class PostInvalidateRunnable implements Runnable {

	final WarningInfoTextView textView;

	PostInvalidateRunnable(WarningInfoTextView warningInfoTextView) {
		this.textView = warningInfoTextView;
	}

	@Override
	public void run() {
		long elapsed = (System.currentTimeMillis() - this.textView.lastTick);
		if (elapsed >= 500) {
			this.textView.lastTick = System.currentTimeMillis();
			this.textView.invalidate();
		} else {
			this.textView.postInvalidateDelayed(elapsed);
		}

		// Cleared after either branch so the view can post this task again.
		this.textView.scheduled = false;
	}
}
