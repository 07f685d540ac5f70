/*
 * Callback that receives a loaded image with its URL, target view and raw bytes, which may be
 * null.
 */
package com.zalrezo.mobile.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
	public void onImageLoaded(String url, View container, Bitmap bitmap,byte[] data);
}
