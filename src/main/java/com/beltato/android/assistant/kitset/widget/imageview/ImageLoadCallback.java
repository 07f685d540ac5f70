/*
 * Receives the outcome of an icon load, keyed by package name.
 */
package com.beltato.android.assistant.kitset.widget.imageview;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
	public void onImageLoaded(String packageName, Bitmap bitmap);

	public void onImageFailed(String packageName);
}
