package com.zalrezo.mobile.imageloader;

import android.os.Handler;
import android.os.Message;

/**
 * Runs deliverResult on the Looper this handler was created on.
 */
class ImageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// an image has been loaded and is ready for delivery
		case 201:
			ImageLoader.deliverResult(msg);
			break;
		default:
			break;
		}
	}
}
