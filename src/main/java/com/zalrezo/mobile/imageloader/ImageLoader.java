/*
 * Loads images off the main flow. displayImage queues a LoadTask on a pool of three threads. The
 * task looks the URL up in the shared soft-reference memory cache, then on disk, then over HTTP,
 * and posts the result as message 201 to the static handler. ImageHandler passes that message to
 * deliverResult, which scales the bitmap to targetHeight and calls the listener on the handler's
 * thread.
 */
package com.zalrezo.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	Context context;
	/**
	 * Height in pixels that delivered bitmaps are scaled to; 0 turns scaling off. Being static, it
	 * applies to every loader.
	 */
	static public float targetHeight = 0;
	private int threadCount = 3;
	private ExecutorService executor;
	/**
	 * Shared by every loader and its pool threads, so every access is synchronized. It holds
	 * SoftReference<Bitmap> values, so the GC may reclaim them.
	 */
	static Map memoryCache = Collections.synchronizedMap(new HashMap());
	/**
	 * Created without a Looper argument, so it binds to the thread that first initializes this
	 * class; listeners run there.
	 */
	static Handler handler = new ImageHandler();
	
	public ImageLoader(Context context) {
		this.context = context;
		this.executor = Executors.newFixedThreadPool(threadCount);
		// Empties the static cache, so creating any loader drops the bitmaps cached by the others.
		memoryCache.clear();
	}

	
	/**
	 * Keeps the aspect ratio: with targetHeight 200, a 300x400 bitmap gets scale 0.5 and becomes
	 * 150x200.
	 */
	private static Bitmap scaleBitmap(Bitmap bmp){
		if(targetHeight == 0){
			return bmp;
		}else{
			float scale = targetHeight/ bmp.getHeight();  
		    Matrix matrix = new Matrix();  
		    matrix.postScale(scale, scale); 
		    return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
	}
	
	/**
	 * Returns null both on a miss and when the GC has cleared the reference; a cleared entry is
	 * removed under the map lock.
	 */
	Bitmap getFromMemoryCache(String url) {
		Bitmap bitmap = null;
		synchronized (memoryCache) {
			if(memoryCache.containsKey(url)){
				SoftReference<Bitmap> reference = (SoftReference<Bitmap>) memoryCache.get(url);
				bitmap = reference.get();
				if (bitmap == null) {
					memoryCache.remove(url);
				}
			}
		}
		return bitmap;
	}

	
	/**
	 * Results without a listener are dropped unscaled.
	 */
	static void deliverResult(Message msg) {
		if (msg != null) {
			ImageResult result = (ImageResult) msg.obj;
			if(result.listener!=null){
				result.bitmap = scaleBitmap(result.bitmap);
				result.listener.onImageLoaded(result.url,result.view, result.bitmap,result.data);
			}
		}
	}
	
	public void displayImage(String url,String localPath,View container,ImageLoadListener listener){
		executor.submit(new LoadTask(this, url, localPath, container, listener));
	}
}
