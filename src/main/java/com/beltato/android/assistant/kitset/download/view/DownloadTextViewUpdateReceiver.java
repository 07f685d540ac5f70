/*
 * Applies download broadcasts to a DownloadTextView: a parcelled model whose download URL equals
 * the view's current model replaces downloadModel and redraws the text.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

// 下载视图更新广播接收器
class DownloadTextViewUpdateReceiver extends BroadcastReceiver {

    final DownloadTextView textView;

    DownloadTextViewUpdateReceiver(DownloadTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        BeltatoDownloadModel newModel = intent.getParcelableExtra("download_data");
        if (newModel != null && textView.downloadModel != null &&
                textView.downloadModel.getDownloadUrl().equals(newModel.getDownloadUrl())) {

            // Assigning before updateText keeps the package receiver working on the latest model.
            textView.downloadModel = newModel;
            textView.updateText(newModel);
        }

    }
}
