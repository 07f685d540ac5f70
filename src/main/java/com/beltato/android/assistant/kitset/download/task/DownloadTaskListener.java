/*
 * Binds the generic download thread to a BeltatoDownloadModel. Every callback looks the model up
 * in DownloadRegistry's queue by URL, sets its DownloadState, sends an invalidate broadcast and
 * writes it through DownloadDao; it does nothing when the URL isn't queued. Callbacks run on the
 * download thread, except onPrePause and onPreCancel, which run on whichever thread calls pause or
 * cancel. Depending on AppSettings, a finished download is either installed silently or announced
 * as downloaded. Toasts go through a Handler made in the constructor.
 */
package com.beltato.android.assistant.kitset.download.task;

import android.content.Intent;
import android.os.Handler;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.kitset.logging.DebugLog;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.common.store.DownloadBroadcasts;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

import java.io.File;

/**
 * 下载监听器
 */
public class DownloadTaskListener extends DownloadThread {

	private static final String TAG = DownloadTaskListener.class.getSimpleName();
	
	// ======================================================
	// 下载网络速度
	// ======================================================
	
	private long lastDownloaded;
	/**
	 * Byte count and time of the previous progress report, used to derive the speed; a
	 * lastDownloaded of 0 means there is no baseline yet.
	 */
	private long lastTime;

	// ======================================================
	// 数据库管理类
	// ======================================================
	
	private DownloadDao downloadManager;
	
	/**
	 * Read when a download completes, to choose between a silent install and keeping the file, and
	 * after install to decide whether the apk is deleted.
	 */
	private AppSettings settings;
	
	// ======================================================
	// 更新主线程处理
	// ======================================================
	
	private Handler handler;
	
	public DownloadTaskListener(BeltatoDownloadModel model) {
		// The save path is split into its parent directory and a file name for the superclass,
		// which builds the final and .temp paths from them.
		super(model.getDownloadUrl(), 
					new File(model.getSavePath()).getParent() , 
							FileUtils.getFileName(model.getSavePath(), true),
								null);
		
		// context is already set by the superclass constructor, so it can be used here.
		downloadManager = DownloadDao.getInstance(context);
		settings = AppSettings.getInstance(context);
		// The no-argument Handler binds to the constructing thread's Looper, so that thread needs
		// a Looper, and toasts posted later run on it.
		handler = new Handler();
	}
	
	@Override
	protected void onStopped(String url, int stopMode) {

		DebugLog.info(TAG, "onDownloaStop");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			// stopMode 1 comes from pause and 2 from cancel; any other value changes no state but
			// still drops the running entry below.
			switch (stopMode) {
				case 1: // 暂停
					
					model.setState(DownloadState.PAUSE);
					
					// 更新下载内容记录
					DownloadBroadcasts.sendInvalidateBroadcast(context, model);
					
					// 更新数据库
					downloadManager.update(model);
					
					break;
				case 2: // 取消
					
					// A cancelled download returns to NEW and loses its database row and queue
					// entry, whereas a paused one keeps both so it can resume from its temp file.
					model.setState(DownloadState.NEW);
					
					// 更新下载内容记录
					DownloadBroadcasts.sendInvalidateBroadcast(context, model);
					
					downloadManager.delete(model);
					
					// 从队列中移除
					Intent intent = new Intent("com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
					intent.putExtra("download_model", model);
					intent.putExtra("download_action", "download_cancel");
					context.sendBroadcast(intent);
					
					DownloadRegistry.removeFromQueue(url);
					
					break;
			}
			
			// 从任务列表中移除
			DownloadRegistry.removeTask(url);
		}
	}

	
	@Override
	protected void onStart(String url, long totalLength) {
		
		DebugLog.info(TAG, "onDownloadStart");
	}

	@Override
	protected void onProgress(String url, long totalLength,
			long downLoadLength, int progress) {

		DebugLog.info(TAG, "onDownloadWorking");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			// 更新数据库
			downloadManager.update(model);
			
			if ( lastDownloaded == 0 ) {
				
				lastDownloaded = downLoadLength;
				lastTime = System.currentTimeMillis();
			} else {
				
				long now = System.currentTimeMillis();
				// Bytes since the last report divided by seconds elapsed: for example, 300000 more
				// bytes over 1500 ms gives 300000 / 1.5 = 200000 bytes per second.
				long downSpeed = (long) ((downLoadLength - lastDownloaded) / 
						((now - lastTime) * 1.0f / 1000));
				model.setDownloadSpeed(downSpeed);
				lastDownloaded = downLoadLength;
				lastTime = now;
			}
			
			model.setDownloadedSize(downLoadLength);
			model.setFileSize(totalLength);
			model.setState(DownloadState.DOWNLOADING);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
		}
	}

	@Override
	protected void onCompleted(String url, String filePath, long totalSize) {
		
		DebugLog.info(TAG, "onDownloadCompleted");
		
		// Also reached when the final file already exists before any network request.
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			model.setDownloadedTime(System.currentTimeMillis());
			
			model.setState(DownloadState.DOWNLOADED);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
			
			// 更新数据库
			downloadManager.update(model);
			
			// 在下载中队列移除
			DownloadRegistry.removeTask(url);
			
			if ( settings.isInstallAfterDownload() ) {
				
				Intent installingIntent = new Intent("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
				model.setState(DownloadState.INSTALLING);
				installingIntent.putExtra("download_data", model);
				
				// 通知到下载界面
				context.sendBroadcast(installingIntent);
				 
				// The install call runs synchronously on the download thread, between the
				// INSTALLING broadcast and the result broadcast.
				boolean result = PackageUtils.installSilently(new File(model.getSavePath()));
				
				Intent intent = new Intent("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
				if (result) {
					model.setState(DownloadState.INSTALLED);
					handleInstalled(model);
				
				} else {
					model.setState(DownloadState.INSTALL_FAILED);
					downloadManager.update(model);
				}
				intent.putExtra("download_data", model);
				context.sendBroadcast(intent);
				
			} else {
				
				// 从队列中移除
				Intent intent = new Intent("com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
				intent.putExtra("download_model", model);
				intent.putExtra("download_action", "download_downloaded");
				context.sendBroadcast(intent);
			}
		}		
	}

	@Override
	protected void onPreStart(String url) {
		
		DebugLog.info(TAG, "onPreStart");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			model.setState(DownloadState.WAIT);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
			
			downloadManager.update(model);
			
			// The row is inserted the first time a URL is started and updated on later starts,
			// such as a resume after a pause.
			if ( downloadManager.existsByUrl(url) ) {
				
				downloadManager.update(model);
				
			} else {
				
				downloadManager.insert(model);
			}
		}
	}

	@Override
	protected void onPrePause(String url) {
		
		DebugLog.info(TAG, "onPrePause");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			model.setState(DownloadState.PAUSEING);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
			
			downloadManager.update(model);
		}
	}

	@Override
	protected void onPreCancel(String url) {
		
		DebugLog.info(TAG, "onPreCancel");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			model.setState(DownloadState.DOWNLOAD_CANCELING);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
			
			downloadManager.update(model);
		}
	}

	@Override
	protected void onFailed(String url) {
		
		DebugLog.info(TAG, "onDownloadFailed");
		
		BeltatoDownloadModel model = DownloadRegistry.getQueuedModel(url);
		
		if ( model != null ) {
			
			// 从正在下载队列中移除
			DownloadRegistry.removeTask(url);
			
			model.setState(DownloadState.DOWNLOAD_FAILED);
			
			// 更新下载内容记录
			DownloadBroadcasts.sendInvalidateBroadcast(context, model);
			
			// 更新数据库
			downloadManager.update(model);
			
			cleanFiles();
			
			FileUtils.deleteFile(model.getSavePath());
			
			// The toast is posted to the Handler rather than shown from the download thread.
			handler.post(new DownloadFailedToast(this, model));
		}		
	}
	
	/**
	 * 处理安装好的回调函数
	 * @param model 已安装的下载记录
	 */
	private void handleInstalled(BeltatoDownloadModel model) {
		
		DebugLog.info(TAG, "handleInstalled");
		
		AppInfo appInfo = model.getAppInfo();
		final String appName = appInfo.getAppName();
		String tip = context.getString(R.string.d_installed_success, appName);
		
		handler.post(new ToastRunnable(tip));

		// With deletion enabled the record is removed entirely; otherwise it is kept with state
		// INSTALLED.
		if (settings.isDeleteApkAfterInstall()) {
			FileUtils.deleteFile(model.getSavePath());
			DownloadRegistry.removeTask(model.getDownloadUrl());
			downloadManager.delete(model);
		} else {
			downloadManager.update(model);
		}
		
		// 从队列中移除
		Intent intent = new Intent("com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
		intent.putExtra("download_model", model);
		intent.putExtra("download_action", "install_finish");
		context.sendBroadcast(intent);
	}
}
