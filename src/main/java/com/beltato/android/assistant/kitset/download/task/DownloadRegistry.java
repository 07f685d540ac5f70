/*
 * Keeps two static, process-wide maps keyed by URL: queued download models and the DownloadThread
 * instances currently running. A model is queued with addToQueue before its thread starts.
 * DownloadThread.start registers itself through addTask and runs only if that succeeds. The
 * listener callbacks look the model up again by URL and drop the running entry when a download
 * stops, completes or fails.
 */
package com.beltato.android.assistant.kitset.download.task;

import android.util.Log;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

import java.util.Collection;
import java.util.Hashtable;

/**
 * 任务注册
 */
public class DownloadRegistry {

	/**
	 * 正在下载任务注册
	 */
	private static final Hashtable downloadingTasks = new Hashtable();
	
	/**
	 * 任务队列，保存下载文件类
	 */
	private static final Hashtable queuedModels = new Hashtable();
	
	/**
	 * Returns the live values view of the running map, so it reflects later additions and
	 * removals.
	 */
	public static Collection getTasks() {
		return downloadingTasks.values();
	}
	
	public static boolean addToQueue(final BeltatoDownloadModel model) {
		
		// A URL that is already queued keeps its first model, and false is returned.
		if (!queuedModels.containsKey(model.getDownloadUrl())) {
			
			queuedModels.put(model.getDownloadUrl(), model);
			return true;
		} else {

			Log.e("http",
					"download mission has been in the queue -> "
							+ model.getDownloadUrl());
			return false;
		} 
	}
	
	/**
	 * 从下载任务队列中移除
	 */
	public static boolean removeTask(String url) {
		
		Object task = downloadingTasks.remove(url);
		
		return task != null;
	}
	
	public static boolean addTask(String url, DownloadThread download) {
		if (!downloadingTasks.containsKey(url)) {
			downloadingTasks.put(url, download);
			return true;
		} else {

			Log.e("http", "download mission has been in the queue -> " + url);
			return false;
		}
	}
	
	public static Collection getQueuedModels() {
		
		return queuedModels.values();
	}
	
	public static boolean containsTask(String url) {
		
		return downloadingTasks.containsKey(url);
	}
	
	public static DownloadThread getTask(String url) {
		
		return (DownloadThread) downloadingTasks.get(url);
	}
	
	public static void removeFromQueue(String url) {
		
		queuedModels.remove(url);
		
	}
	
	public static boolean isQueued(String url) {
		
		return queuedModels.containsKey(url);
	}
	
	public static BeltatoDownloadModel getQueuedModel(String url) {
		
		return (BeltatoDownloadModel) queuedModels.get(url);
	}
}
