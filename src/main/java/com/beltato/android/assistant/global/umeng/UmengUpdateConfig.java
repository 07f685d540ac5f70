/*
 * Configures the update agent from the app key and channel stored in the manifest meta-data, and
 * enables delta updates, Wi-Fi-only prompts, automatic dialog popups and rich notifications. The
 * two entry points are the same except for the update listener: the first clears it, and the
 * second installs an UpdateResultListener. The dialog and download listeners are cleared in both.
 */
package com.beltato.android.assistant.global.umeng;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.update.UmengUpdateAgent;

/**
 * <b>功能描述 :</b> 友盟自动更新api
 */
public class UmengUpdateConfig {
    /**
     * 使用默认监听
     */
    public static final void configure(Context context) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled with the manifest's meta-data
            // entries.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA);
            // Both values come from meta-data entries named "UMENG_APPKEY" and "UMENG_CHANNEL" in
            // the app's manifest.
            String appkey = info.metaData.getString("UMENG_APPKEY");
            String channel = info.metaData.getString("UMENG_CHANNEL");

            UmengUpdateAgent.setAppkey(appkey);
            UmengUpdateAgent.setChannel(channel);
            UmengUpdateAgent.setDeltaUpdate(true); // 开启差量更新功能
            UmengUpdateAgent.setUpdateOnlyWifi(true); // 仅wifi状态下弹出更新对话框
            UmengUpdateAgent.setUpdateAutoPopup(true); // 自动弹出对话框
            UmengUpdateAgent.setRichNotification(true); // 通知栏提醒开启

            // A null listener leaves update results without an app callback here.
            UmengUpdateAgent.setUpdateListener(null); // 更新监听器
            UmengUpdateAgent.setDialogListener(null); // 点击监听器
            UmengUpdateAgent.setDownloadListener(null); // 下载监听器
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Only a missing package is caught here, and it happens before any agent setter runs,
            // so the agent is left unconfigured.
            e.printStackTrace();
        }
    }

    /**
     * 使用自己的实现来处理更新结果, 启用自己的更新监听器
     */
    public static final void configureWithUpdateListener(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA);
            String appkey = info.metaData.getString("UMENG_APPKEY");
            String channel = info.metaData.getString("UMENG_CHANNEL");

            UmengUpdateAgent.setAppkey(appkey);
            UmengUpdateAgent.setChannel(channel);
            UmengUpdateAgent.setDeltaUpdate(true); // 开启差量更新功能
            UmengUpdateAgent.setUpdateOnlyWifi(true); // 仅wifi状态下弹出更新对话框
            UmengUpdateAgent.setUpdateAutoPopup(true); // 自动弹出对话框
            UmengUpdateAgent.setRichNotification(true); // 通知栏提醒开启

            // This listener is the only difference from configure, and it reports the update check
            // result back to the user through toasts.
            UmengUpdateAgent.setUpdateListener(new UpdateResultListener()); // 更新监听器
            UmengUpdateAgent.setDialogListener(null); // 点击监听器
            UmengUpdateAgent.setDownloadListener(null); // 下载监听器
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }
}
