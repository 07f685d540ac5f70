/*
 * Forwards download broadcasts to a DownloadHorizontalProgressBar when the parcelled model's
 * download URL matches the bar's current model.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 *
 * 水平进度条广播接收器
 */
class DownloadProgressBarUpdateReceiver extends BroadcastReceiver {

    final DownloadHorizontalProgressBar progressBar;

    DownloadProgressBarUpdateReceiver(DownloadHorizontalProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BeltatoDownloadModel newModel = intent.getParcelableExtra("download_data");
        if (newModel != null && progressBar.model != null && progressBar.model.getDownloadUrl().equals(newModel.getDownloadUrl())) {
            // This receiver does not assign progressBar.model itself, unlike the image and text
            // receivers; it only hands the new model to updateProgress.
            progressBar.updateProgress(newModel);
        }
    }
}
