/*
 * Puts a finished bitmap into the marquee page it was loaded for. The loader must hand over an
 * ImageView, or the cast throws ClassCastException.
 */
package com.beltato.android.assistant.kitset.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.mobile.imageloader.ImageLoadListener;

class MarqueeImageLoader implements ImageLoadListener {
	final MarqueeView marqueeView;

	MarqueeImageLoader(MarqueeView marqueeView) {
		this.marqueeView = marqueeView;
	}

	@Override
	public void onImageLoaded(String imageURI, View view, Bitmap loadedImage,
			byte[] jpgDatas) {
		ImageView imageView = (ImageView) view;
		imageView.setImageBitmap(loadedImage);
	}
}
