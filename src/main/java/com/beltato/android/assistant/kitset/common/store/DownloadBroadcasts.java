/*
 * Announces a change to one download by sending an app-wide broadcast that carries the download
 * model as an extra.
 */
package com.beltato.android.assistant.kitset.common.store;

import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * Download to the broadcast
 */
public class DownloadBroadcasts {

    /**
     * 广播ACTION
     * Send a ACTION_INVALIDATE broadcast
     * 
     * @param context
     * @param downloadedModel
     */
    public static void sendInvalidateBroadcast(Context context, BeltatoDownloadModel downloadedModel) {
        // Receivers must register for exactly this action string to be notified.
        Intent intent = new Intent("com.zalrezo.kaopumobile.lib.download.DownloadConstant.broadcast_action_invalidate");
        // Receivers read the model back under this same key.
        intent.putExtra("download_data", downloadedModel);
        context.sendBroadcast(intent);
    }

}
