/*
 * Refreshes a DownloadImageview when a download broadcast carries a model with the same download
 * URL as the view's current model, replacing that model and redrawing the image.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * 下载接收器
 */
class DownloadImageViewUpdateReceiver extends BroadcastReceiver {

    final DownloadImageview imageView;

    DownloadImageViewUpdateReceiver(DownloadImageview imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BeltatoDownloadModel newModel = intent.getParcelableExtra("download_data");
        // Unlike the button receiver, no AppInfo check is made; a view with no model yet ignores
        // every broadcast.
        if (newModel != null && imageView.model != null && imageView.model.getDownloadUrl().equals(newModel.getDownloadUrl())) {
            imageView.model = newModel;
            imageView.updateImage(newModel);
        }
    }
}
