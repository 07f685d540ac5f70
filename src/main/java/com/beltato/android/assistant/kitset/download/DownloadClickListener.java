/*
 * Turns a click on a download view into the action for the model's current state: start, pause,
 * install or launch. The model is fetched from the view on every click, so the action follows
 * whatever model the view holds at that moment, while the Context is taken once at construction.
 */
package com.beltato.android.assistant.kitset.download;

import android.content.Context;
import android.view.View;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.download.launcher.DownloadLauncher;

public class DownloadClickListener
        implements View.OnClickListener
{
    private static final String TAG = DownloadClickListener.class.getName();
    private Context context;
    private DownloadView view;

    public DownloadClickListener(DownloadView view)
    {
        this.view = view;
        this.context = this.view.getContext();
    }

    public final void onClick(View v)
    {
        BeltatoDownloadModel model = this.view.getDownloadModel();
        // NEW, DOWNLOAD_FAILED and PAUSE send download_start, and WAIT and DOWNLOADING send
        // download_pause; NONE, INSTALLING, DOWNLOAD_CANCELING and PAUSEING fall to default and do
        // nothing.
        switch (model.getState())
        {
            case DOWNLOAD_FAILED:
            case NEW:
                DownloadLauncher.startDownload(this.context, model, "download_start");
                return;
            case WAIT:
            case DOWNLOADING:
                DownloadLauncher.startDownload(this.context, model, "download_pause");
                return;
            case PAUSE:
                DownloadLauncher.startDownload(this.context, model, "download_start");
                return;
            case DOWNLOADED:
                PackageUtils.openApkFileByPath(this.context, model.getSavePath());
                return;
            case INSTALLED:
            {
                AppInfo appInfo = model.getAppInfo();
                PackageUtils.launchApp(this.context, appInfo.getPackageName());
                return;
            }
            // An install that failed reopens the saved APK, the same as DOWNLOADED.
            case INSTALL_FAILED:
                PackageUtils.openApkFileByPath(this.context, model.getSavePath());
                return;
            default:
                return;
        }
    }
}
