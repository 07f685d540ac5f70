/*
 * Builds the download model shown for an app: if DownloadRegistry already holds a queued model for
 * the app's URL, that shared model is returned, otherwise a fresh NEW model is made with an APK
 * path derived from the URL. getPendingSorted picks out downloads that are not yet finished and
 * orders them by creation time.
 */
package com.beltato.android.assistant.kitset.download;

import android.content.Context;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.StoragePaths;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.digest.Md5Hex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadModelUtil
{
    private static Comparator createdComparator = new CreatedTimeComparator();
    private static Comparator downloadedComparator = new DownloadedTimeComparator();

    public static BeltatoDownloadModel getAppModel(Context context, AppInfo appInfo)
    {
        StoragePaths storagePaths = StoragePaths.getInstance(context);
        // The download URL is carried in AppInfo's version name field.
        String url = appInfo.getVersionName();
        BeltatoDownloadModel model;
        if (DownloadRegistry.isQueued(url))
        {
            model = DownloadRegistry.getQueuedModel(url);
        }
        else
        {
            model = new BeltatoDownloadModel();
            model.setAppInfo(appInfo);
            model.setDownloadedSize(0L);
            model.setFileSize(appInfo.getFileSize());
            // The file name is the MD5 hex of the URL plus .apk, so the same URL gives the same
            // file name in the APK directory.
            model.setSavePath(storagePaths.getApkDir() + Md5Hex.md5Hex(url) + ".apk");
            model.setState(DownloadState.NEW);
            model.setDownloadUrl(url);
        }
        return model;
    }

    public static BeltatoDownloadModel getManagedModel(Context context, AppSerialInfo appInfo)
    {
        StoragePaths storagePaths = StoragePaths.getInstance(context);
        BeltatoDownloadModel newModel = new BeltatoDownloadModel();
        String url = appInfo.getVersionName();
        BeltatoDownloadModel model;
        if (DownloadRegistry.isQueued(url))
        {
            model = DownloadRegistry.getQueuedModel(url);
        }
        else
        {
            newModel.setAppInfo(appInfo);
            newModel.setDownloadedSize(0L);
            // This differs from getAppModel only in marking the new model as an update; a queued
            // model is returned as is, with whatever update flag it already has.
            newModel.setUpdate(true);
            newModel.setFileSize(appInfo.getFileSize());
            newModel.setSavePath(storagePaths.getApkDir() + Md5Hex.md5Hex(appInfo.getVersionName()) + ".apk");
            newModel.setState(DownloadState.NEW);
            newModel.setDownloadUrl(appInfo.getVersionName());
            model = newModel;
        }
        return model;
    }

    public static List getPendingSorted(Collection models)
    {
        ArrayList pending = new ArrayList();
        for (Object item : models)
        {
            BeltatoDownloadModel model = (BeltatoDownloadModel)item;
            // Only DOWNLOADED and INSTALLED are excluded, so paused, failed, waiting and
            // install-failed entries all stay.
            if ((model.getState() != DownloadState.DOWNLOADED) && (model.getState() != DownloadState.INSTALLED))
                pending.add(model);
        }
        // The order is ascending createdTime; the sort is stable, so models with equal times, such
        // as database-loaded ones at 0, keep their input order.
        Collections.sort(pending, createdComparator);
        return pending;
    }
}
