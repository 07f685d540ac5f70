/*
 * Starts app-wide services when the process is created: onCreate runs initialize, which sets up
 * the shared context, starts a DownloadPauser thread and the UsbStateService, and creates the
 * image loader and storage path singletons. It then reloads every saved download into the download
 * queue and loads installed-app information off the main thread.
 */
package com.beltato.android.assistant.content.main;

import android.app.Application;
import android.content.Intent;

import com.beltato.android.assistant.content.main.export.DownloadPauser;
import com.beltato.android.assistant.content.main.service.UsbStateService;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.ImageLoaderHelper;
import com.beltato.android.assistant.global.StoragePaths;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.util.ThreadUtil;

import java.util.Vector;

/**
 * Application类
 */
public class BeltatoAssistantApplication extends Application {

    private DownloadDao downloadDao;

    private void initialize() {
        AppContext.init(this);

        new DownloadPauser(getApplicationContext(), 0).start();

        startService(new Intent(this, UsbStateService.class));
        ImageLoaderHelper.getInstance(this);
        StoragePaths.getInstance(this);

        downloadDao = DownloadDao.getInstance(this);

        // Every record returned by queryAll is queued again in stored order, so downloads saved
        // before the process ended are restored at start-up; an empty result queues nothing.
        Vector<BeltatoDownloadModel> downloadModels = downloadDao.queryAll();
        for (BeltatoDownloadModel downloadModel:downloadModels) {
            DownloadRegistry.addToQueue(downloadModel);
        }

        //加载已安装应用信息
        ThreadUtil.runAsync(new InstalledAppsLoader(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
