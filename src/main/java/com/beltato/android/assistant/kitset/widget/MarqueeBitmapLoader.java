/*
 * Image-load callback for marquee pages that puts the finished bitmap into the target view. The
 * view the loader passes must be an ImageView, or the cast throws ClassCastException.
 */
package com.beltato.android.assistant.kitset.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.mobile.imageloader.ImageLoadListener;

class MarqueeBitmapLoader implements ImageLoadListener {

    final MarqueeView marqueeView;

    MarqueeBitmapLoader(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onImageLoaded(String imageURI, View view, Bitmap loadedImage,
                              byte[] jpgDatas) {
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(loadedImage);
    }
}
