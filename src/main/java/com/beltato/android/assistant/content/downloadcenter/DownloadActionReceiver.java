/*
 * Keeps the downloading list of a DownloadingView in step with broadcasts. An intent that carries
 * a download_model extra adds or removes that model according to its download_action string, and
 * then the shared adapter is refreshed. Intents without a model are ignored.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

class DownloadActionReceiver extends BroadcastReceiver {

  final  DownloadingView outer;


    DownloadActionReceiver(DownloadingView outer) {
        super();
        this.outer = outer;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        BeltatoDownloadModel model = intent.getParcelableExtra("download_model");
        if (model != null) {
            String action = intent.getStringExtra("download_action");
            // Cancel, finished download and finished install all drop the row. Any other action
            // leaves the list as it is but still triggers the refresh.
            if (action.equals("download_cancel")
                    || action.equals("download_downloaded")
                    || action.equals("install_finish")) {
                outer.downloadingList.remove(model);
            } else if (action.equals("download_new")) {
                outer.downloadingList.add(model);
            }
            outer.adapter.notifyDataSetChanged();
        }

    }

}
