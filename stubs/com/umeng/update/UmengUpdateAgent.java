// Stand-in for the outside self-update SDK (com.umeng.update.UmengUpdateAgent): settings are ignored;
// an update check tells the listener set last, on the main thread, that no update is there.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** The SDK's status code for "no update". */
    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setDialogListener(Object dialogListener) {
    }

    public static void setDownloadListener(Object downloadListener) {
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(NO_UPDATE, new UpdateResponse(false)));
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
