/*
 * Value holder that carries one loaded image with its URL, view, bytes and listener from a
 * LoadTask to deliverResult.
 */
package com.zalrezo.mobile.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public class ImageResult {
	public String url;
	public View view;
	public Bitmap bitmap;
	public byte[] data;
	public ImageLoadListener listener;
	
	public ImageResult(String url, View v, Bitmap bmp,ImageLoadListener listener,byte[] data){
		this.url = url;
		this.view = v;
		this.bitmap = bmp;
		this.data = data;
		this.listener = listener;
	}
}
