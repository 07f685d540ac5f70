/*
 * Turns intents into download commands. The "pause_all_task" action pauses every registered
 * DownloadThread, removes it from DownloadRegistry, then stops the service. Any other intent reads
 * a BeltatoDownloadModel from "download_model" and a command from "download_action": pause, start
 * or cancel. When DownloadRegistry holds a running task for the model's URL, pause and cancel go
 * to that task. Otherwise the service changes the model itself, broadcasts an invalidate so
 * download views redraw, and writes the change through DownloadDao.
 */
package com.beltato.android.assistant.kitset.download.service;

import android.content.Intent;

import com.beltato.android.assistant.kitset.basecontent.BaseService;
import com.beltato.android.assistant.kitset.common.store.DownloadBroadcasts;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.task.DownloadTaskListener;
import com.beltato.android.assistant.kitset.download.task.DownloadThread;
import com.beltato.android.assistant.kitset.logging.DebugLog;
import com.beltato.android.assistant.kitset.util.FileUtils;

import java.util.ArrayList;
import java.util.Collection;

public class BeltatoDownloadService extends BaseService {

	private static final  String TAG = BeltatoDownloadService.class.getSimpleName();

	/**
	 * Obtained once in onCreate. It is used only when no running task exists for the model, since
	 * a running task is left to handle its own state.
	 */
	private DownloadDao downloadManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here so it is ready before the first onStartCommand call.
		downloadManager = DownloadDao.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no command, so it goes straight to the base class.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		DebugLog.info(TAG, action + "");
		if (action != null && action.equals("pause_all_task")) {
			// Loops over a copied list because removeTask changes the registry inside the loop;
			// the copy keeps that removal from touching the collection being walked.
			for (DownloadThread task : (Collection<DownloadThread>) new ArrayList(DownloadRegistry.getTasks())) {
			    task.pause();
			    DownloadRegistry.removeTask(task.getUrl());
			}
			// The service stops only after every registered task has been paused and removed.
			stopSelf();
		} else {
			BeltatoDownloadModel downloadModel = intent.getParcelableExtra("download_model");
			String dAction = intent.getStringExtra("download_action");
			DebugLog.info(TAG, "dAction:" + dAction);
			// An intent with no model is ignored. The command string is read only for a model that
			// is present.
			if (downloadModel != null) {
				if (dAction.equals("download_pause")) {
				    // Running tasks are looked up by download URL, so two models with the same URL
				    // share one task.
				    DownloadThread task = DownloadRegistry.getTask(downloadModel.getDownloadUrl());
				    if (task != null) {
                        task.pause();
                    } else {
                        // No thread is running, so the pause is applied to the model directly,
                        // announced to views, then persisted.
                        downloadModel.setState(DownloadState.PAUSE);
                        DownloadBroadcasts.sendInvalidateBroadcast(this, downloadModel);
                        downloadManager.update(downloadModel);
                    }
				} else if (dAction.equals("download_start")) {
					// The model is queued in the registry before its listener starts.
					DownloadRegistry.addToQueue(downloadModel);
					new DownloadTaskListener(downloadModel).start();
				} else if (dAction.equals("download_cancel")) {
					DownloadThread task = DownloadRegistry.getTask(downloadModel.getDownloadUrl());
					// A running task performs its own cancel; the cleanup below runs only when
					// nothing is downloading.
					if(task != null){
					    task.cancel();
					}else{
					    // Resets progress to 0 and state to NEW so views show a fresh download.
					    // The stored row is then deleted and a stack-changed broadcast carries the
					    // model with "download_cancel". Finally the model leaves the queue, and
					    // both the saved file and its ".temp" partial file are deleted.
					    downloadModel.setDownloadedSize(0L);
					    downloadModel.setState(DownloadState.NEW);
					    DownloadBroadcasts.sendInvalidateBroadcast(this, downloadModel);
					    downloadManager.delete(downloadModel);
					    Intent in = new Intent("com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService.download_stack_changed");
					    in.putExtra("download_model", downloadModel);
					    in.putExtra("download_action", "download_cancel");
					    sendBroadcast(in);
					    DownloadRegistry.removeFromQueue(downloadModel.getDownloadUrl());
					    FileUtils.deleteFile(downloadModel.getSavePath());
						FileUtils.deleteFile(downloadModel.getSavePath() + ".temp");
					}
				}
			}
		}
		// Every path, including stopSelf after pause-all, returns the base class's result.
		return super.onStartCommand(intent, flags, startId);
	}
}
