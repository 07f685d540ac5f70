/*
 * Refreshes a DownloadButton from a download broadcast: the model parcelled under download_data
 * replaces button.model and is drawn only when both models carry AppInfo and their download URLs
 * match, so the button ignores progress of other downloads.
 */
package com.beltato.android.assistant.kitset.download.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * 按钮的广播接收器, 接收后更新按钮
 *
 */
class DownloadButtonUpdateReceiver extends BroadcastReceiver {

    final DownloadButton button;

    DownloadButtonUpdateReceiver(DownloadButton button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        BeltatoDownloadModel newModel = intent.getParcelableExtra("download_data");
        if (newModel != null && button.model != null) {

            AppInfo oldApp = button.model.getAppInfo();
            AppInfo newApp = newModel.getAppInfo();
            if (oldApp != null && newApp != null) {

                // 判定条件为两次对应的 APP 是否为同一个 APP (按 URL 来判定)
                String oldUrl = button.model.getDownloadUrl();
                String newUrl = newModel.getDownloadUrl();
                if (oldUrl.equals(newUrl)) {
                    // The old model object is replaced, not updated, so later package broadcasts
                    // change the state on this new instance.
                    button.model = newModel;
                    button.updateView(newModel);
                }
            }
        }
    }
}
