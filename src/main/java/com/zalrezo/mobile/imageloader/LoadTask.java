/*
 * Runnable that resolves one image request on a pool thread. run tries three sources in order: the
 * shared memory cache, the file at cachePath and an HTTP GET of the URL. It stops at the first
 * source that yields a bitmap. A disk or network hit is stored in the memory cache if the URL is
 * absent, a download is also written to cachePath, and the result is posted as message 201 to
 * ImageLoader.handler. When every source fails, nothing is posted and the listener is never
 * called.
 */
package com.zalrezo.mobile.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class LoadTask implements Runnable{
	final ImageLoader owner;
	private String url;
	private View view;
	private String cachePath;
	private ImageLoadListener listener;

	public LoadTask(ImageLoader owner,String url,String cachePath,View view,ImageLoadListener listener){
		this.owner = owner;
		this.url = url;
		this.view = view;
		this.listener = listener;
		this.cachePath = cachePath;
	}
	
	/**
	 * Returns null when storage is unmounted, or when the file is absent, too old or not
	 * decodable; any exception, such as one from a null cachePath, also yields null.
	 */
	private Bitmap loadFromDisk(String url){
		Bitmap bitmap = null;
		if(FileUtils.isSdCardMounted()){
			try{
				if (FileUtils.isSdCardMounted() || cachePath != null){
	                File dir = new File(FileUtils.getParentDir(cachePath));
	                if (dir.exists() == false){
	                    dir.mkdirs();
	                }
	            }
				File file = new File(cachePath);
				if (file.exists()) {
					// cached files older than an hour are discarded
					long modifiedTime = file.lastModified();
					// Whole minutes since the last modification, truncated: a file 60 min 59 s old
					// gives 60 and is kept, while one 61 min old gives 61 and is deleted.
					long min = Math.abs((System.currentTimeMillis() - modifiedTime)/ 1000 / 60);
					if (min > 60) {
						file.delete();
					}else{
						Bitmap fileBmp = BitmapFactory.decodeFile(file.getPath());
						if(fileBmp!=null){
							bitmap = fileBmp;
						}
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return bitmap;
	}
	
	@Override
	public void run() {
		// A blank or null URL ends the task without any callback.
		if(StringUtils.isNotBlank(url)){
			Bitmap bitmap = owner.getFromMemoryCache(url);
			if (bitmap != null) {
				// The bitmap comes from memory, but the bytes come from cachePath and are null if
				// that file cannot be read.
				Message msg = ImageLoader.handler.obtainMessage(201, new ImageResult(url,view, bitmap,listener,FileUtils.readBytes(owner.context,cachePath)));
				ImageLoader.handler.sendMessage(msg);
			}else{
				bitmap = loadFromDisk(cachePath);
				
				if(bitmap != null){
					// An entry already cached for this URL is left in place.
					if (!ImageLoader.memoryCache.containsKey(url)) {
						ImageLoader.memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
					}
					// the bytes of the file just decoded, held by this task alone
					byte[] lastData = FileUtils.readBytes(owner.context,cachePath);
					
					Message msg = ImageLoader.handler.obtainMessage(201, new ImageResult(url,view, bitmap, listener,lastData));
					ImageLoader.handler.sendMessage(msg);
				}else{
					try{
						URL u = new URL(url);
						HttpURLConnection connection = (HttpURLConnection)u.openConnection();
						// Waits up to 5 s to connect and 7 s between reads; a timeout surfaces as
						// an IOException caught below.
						connection.setConnectTimeout(5000); 
						connection.setReadTimeout(7000);
						connection.connect();
						// Only HTTP 200 is read; any other status just disconnects.
						if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
							// The whole body is held in memory so the same bytes can be decoded,
							// written to disk and delivered.
							byte[] lastData = StreamUtils.readAll(connection.getInputStream());
							bitmap = BitmapFactory.decodeByteArray(lastData,0,lastData.length);
							// bytes that are no image are neither cached nor delivered
							if (bitmap != null) {
								if (!ImageLoader.memoryCache.containsKey(url)) {
									ImageLoader.memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
								}
								if (cachePath != null && cachePath.trim() != "") {
									// Storing the raw bytes rather than the bitmap lets
									// loadFromDisk decode the same image on a later request.
									FileUtils.writeBytes(lastData, cachePath);
								}
								Message msg = ImageLoader.handler.obtainMessage(201, new ImageResult(url,view, bitmap,listener,lastData));
								ImageLoader.handler.sendMessage(msg);
							}
							connection.disconnect();
						}
						else{
							connection.disconnect();
						}
					}catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
