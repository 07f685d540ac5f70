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

    /**
     * Returns the model DownloadRegistry already has for this app's URL, or a new NEW-state model
     * with nothing downloaded.
     */
    public static BeltatoDownloadModel getAppModel(Context paramContext, AppInfo paramAppInfo)
    {
        StoragePaths localStoragePaths = StoragePaths.getInstance(paramContext);
        // versionName is used as the download URL throughout this class.
        String str = paramAppInfo.getVersionName();
        BeltatoDownloadModel localBeltatoDownloadModel;
        if (DownloadRegistry.isQueued(str))
        {
            localBeltatoDownloadModel = DownloadRegistry.getQueuedModel(str);
        }
        else
        {
            localBeltatoDownloadModel = new BeltatoDownloadModel();
            localBeltatoDownloadModel.setAppInfo(paramAppInfo);
            localBeltatoDownloadModel.setDownloadedSize(0L);
            localBeltatoDownloadModel.setFileSize(paramAppInfo.getFileSize());
            // The file name is the MD5 hex of the URL, so equal URLs share one save path.
            localBeltatoDownloadModel.setSavePath(localStoragePaths.getApkDir() + Md5Hex.md5Hex(str) + ".apk");
            localBeltatoDownloadModel.setState(DownloadState.NEW);
            localBeltatoDownloadModel.setDownloadUrl(str);
        }
        return localBeltatoDownloadModel;
    }

    /**
     * Same as getAppModel but for an AppSerialInfo, and a newly built model is flagged as an
     * update.
     */
    public static BeltatoDownloadModel getManagedModel(Context paramContext, AppSerialInfo paramAppSerialInfo)
    {
        StoragePaths localStoragePaths = StoragePaths.getInstance(paramContext);
        BeltatoDownloadModel localBeltatoDownloadModel1 = new BeltatoDownloadModel();
        String str = paramAppSerialInfo.getVersionName();
        BeltatoDownloadModel localBeltatoDownloadModel2;
        if (DownloadRegistry.isQueued(str))
        {
            localBeltatoDownloadModel2 = DownloadRegistry.getQueuedModel(str);
        }
        else
        {
            localBeltatoDownloadModel1.setAppInfo(paramAppSerialInfo);
            localBeltatoDownloadModel1.setDownloadedSize(0L);
            localBeltatoDownloadModel1.setUpdate(true);
            localBeltatoDownloadModel1.setFileSize(paramAppSerialInfo.getFileSize());
            localBeltatoDownloadModel1.setSavePath(localStoragePaths.getApkDir() + Md5Hex.md5Hex(paramAppSerialInfo.getVersionName()) + ".apk");
            localBeltatoDownloadModel1.setState(DownloadState.NEW);
            localBeltatoDownloadModel1.setDownloadUrl(paramAppSerialInfo.getVersionName());
            localBeltatoDownloadModel2 = localBeltatoDownloadModel1;
        }
        return localBeltatoDownloadModel2;
    }

    /**
     * Keeps every model not DOWNLOADED or INSTALLED, failed ones included, and sorts by created
     * time; the input is left unchanged. Models loaded from the database all have created time 0.
     */
    public static List getPendingSorted(Collection paramCollection)
    {
        ArrayList localArrayList = new ArrayList();
        for (Object localObject : paramCollection)
        {
            BeltatoDownloadModel localBeltatoDownloadModel = (BeltatoDownloadModel)localObject;
            if ((localBeltatoDownloadModel.getState() != DownloadState.DOWNLOADED) && (localBeltatoDownloadModel.getState() != DownloadState.INSTALLED))
                localArrayList.add(localBeltatoDownloadModel);
        }
        Collections.sort(localArrayList, createdComparator);
        return localArrayList;
    }
}
