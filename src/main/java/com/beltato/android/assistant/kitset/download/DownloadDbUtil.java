package com.beltato.android.assistant.kitset.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.util.Vector;

public final class DownloadDbUtil
{
    /**
     * The AppInfo must be non-null. Each column here is read back into the same field by
     * cursorToModel and cursorToModelList, so edit both sides together.
     */
    public static final ContentValues toContentValues(BeltatoDownloadModel paramBeltatoDownloadModel)
    {
        AppInfo localAppInfo = paramBeltatoDownloadModel.getAppInfo();
        ContentValues localContentValues = new ContentValues();
        // The parsers keep the icon URL in AppInfo's packageName and the package name in its iconUrl,
        // so icon_url gets the icon URL and pkgname the package name; the readers put them back.
        localContentValues.put("icon_url", localAppInfo.getPackageName());
        localContentValues.put("download_state", Integer.valueOf(paramBeltatoDownloadModel.getState().getCode()));
        // version_name holds the description, which the readers put back through setDescription.
        localContentValues.put("version_name", localAppInfo.getDescription());
        localContentValues.put("version_code", Integer.valueOf(localAppInfo.getVersionCode()));
        localContentValues.put("label", localAppInfo.getAppName());
        localContentValues.put("pkgname", localAppInfo.getIconUrl());
        localContentValues.put("app_id", Integer.valueOf(localAppInfo.getAppId()));
        localContentValues.put("download_url", paramBeltatoDownloadModel.getDownloadUrl());
        localContentValues.put("download_state", Integer.valueOf(paramBeltatoDownloadModel.getState().getCode()));
        localContentValues.put("d_size", Long.valueOf(paramBeltatoDownloadModel.getDownloadedSize()));
        localContentValues.put("f_size", Long.valueOf(paramBeltatoDownloadModel.getFileSize()));
        localContentValues.put("save_path", paramBeltatoDownloadModel.getSavePath());
        localContentValues.put("downloaded_time", Long.valueOf(paramBeltatoDownloadModel.getDownloadedTime()));
        // Stored as 1 or 0; the readers treat only 1 as true.
        localContentValues.put("is_update", Integer.valueOf(paramBeltatoDownloadModel.isUpdate() ? 1 : 0));
        return localContentValues;
    }

    /**
     * Returns an empty Vector, never null, for an empty cursor. Rows still marked DOWNLOADING are
     * turned into PAUSE here but not in cursorToModel.
     */
    public static final Vector cursorToModelList(Cursor paramCursor)
    {
        int count = paramCursor.getCount();
        Vector localVector = new Vector(count);
        if (count != 0)
        {
            // Column indexes are looked up once and reused for every row.
            int urlIndex = paramCursor.getColumnIndex("download_url");
            int iconIndex = paramCursor.getColumnIndex("icon_url");
            int appIdIndex = paramCursor.getColumnIndex("app_id");
            int packageIndex = paramCursor.getColumnIndex("pkgname");
            int fileSizeIndex = paramCursor.getColumnIndex("f_size");
            int labelIndex = paramCursor.getColumnIndex("label");
            int versionCodeIndex = paramCursor.getColumnIndex("version_code");
            int versionNameIndex = paramCursor.getColumnIndex("version_name");
            int downloadedSizeIndex = paramCursor.getColumnIndex("d_size");
            int savePathIndex = paramCursor.getColumnIndex("save_path");
            int stateIndex = paramCursor.getColumnIndex("download_state");
            int downloadedTimeIndex = paramCursor.getColumnIndex("downloaded_time");
            int updateIndex = paramCursor.getColumnIndex("is_update");
            for (int position = 0; position < count; position++)
            {
                paramCursor.moveToPosition(position);
                AppInfo localAppInfo = new AppInfo();
                // versionName is filled from download_url, matching DownloadModelUtil, which uses
                // versionName as the download URL.
                localAppInfo.setVersionName(paramCursor.getString(urlIndex));
                localAppInfo.setPackageName(paramCursor.getString(iconIndex));
                localAppInfo.setAppId(paramCursor.getInt(appIdIndex));
                localAppInfo.setIconUrl(paramCursor.getString(packageIndex));
                localAppInfo.setFileSize(paramCursor.getLong(fileSizeIndex));
                localAppInfo.setAppName(paramCursor.getString(labelIndex));
                localAppInfo.setVersionCode(paramCursor.getInt(versionCodeIndex));
                localAppInfo.setDescription(paramCursor.getString(versionNameIndex));
                BeltatoDownloadModel localBeltatoDownloadModel = new BeltatoDownloadModel();
                localBeltatoDownloadModel.setDownloadedSize(paramCursor.getLong(downloadedSizeIndex));
                localBeltatoDownloadModel.setFileSize(paramCursor.getLong(fileSizeIndex));
                localBeltatoDownloadModel.setSavePath(paramCursor.getString(savePathIndex));
                int stateCode = paramCursor.getInt(stateIndex);
                // A download still marked as running when it was stored comes back paused.
                if (stateCode == DownloadState.DOWNLOADING.getCode())
                    localBeltatoDownloadModel.setState(DownloadState.PAUSE);
                else
                    localBeltatoDownloadModel.setState(DownloadState.fromCode(stateCode));
                localBeltatoDownloadModel.setAppInfo(localAppInfo);
                localBeltatoDownloadModel.setDownloadUrl(paramCursor.getString(urlIndex));
                localBeltatoDownloadModel.setDownloadedTime(paramCursor.getLong(downloadedTimeIndex));
                localBeltatoDownloadModel.setUpdate(paramCursor.getInt(updateIndex) == 1);
                localVector.add(localBeltatoDownloadModel);
            }
        }
        return localVector;
    }

    /**
     * Reads only the first row and returns null when the cursor is empty. The caller keeps
     * ownership of the cursor and must close it.
     */
    public static final BeltatoDownloadModel cursorToModel(Cursor paramCursor)
    {
        if (!paramCursor.moveToFirst())
            return null;
        int urlIndex = paramCursor.getColumnIndex("download_url");
        int iconIndex = paramCursor.getColumnIndex("icon_url");
        int appIdIndex = paramCursor.getColumnIndex("app_id");
        int packageIndex = paramCursor.getColumnIndex("pkgname");
        int fileSizeIndex = paramCursor.getColumnIndex("f_size");
        int labelIndex = paramCursor.getColumnIndex("label");
        int versionCodeIndex = paramCursor.getColumnIndex("version_code");
        int versionNameIndex = paramCursor.getColumnIndex("version_name");
        int downloadedSizeIndex = paramCursor.getColumnIndex("d_size");
        int savePathIndex = paramCursor.getColumnIndex("save_path");
        int stateIndex = paramCursor.getColumnIndex("download_state");
        int downloadedTimeIndex = paramCursor.getColumnIndex("downloaded_time");
        int updateIndex = paramCursor.getColumnIndex("is_update");
        AppInfo localAppInfo = new AppInfo();
        localAppInfo.setVersionName(paramCursor.getString(urlIndex));
        localAppInfo.setPackageName(paramCursor.getString(iconIndex));
        localAppInfo.setAppId(paramCursor.getInt(appIdIndex));
        localAppInfo.setIconUrl(paramCursor.getString(packageIndex));
        localAppInfo.setFileSize(paramCursor.getLong(fileSizeIndex));
        localAppInfo.setAppName(paramCursor.getString(labelIndex));
        localAppInfo.setVersionCode(paramCursor.getInt(versionCodeIndex));
        localAppInfo.setDescription(paramCursor.getString(versionNameIndex));
        BeltatoDownloadModel localBeltatoDownloadModel = new BeltatoDownloadModel();
        localBeltatoDownloadModel.setDownloadedSize(paramCursor.getLong(downloadedSizeIndex));
        localBeltatoDownloadModel.setFileSize(paramCursor.getLong(fileSizeIndex));
        localBeltatoDownloadModel.setSavePath(paramCursor.getString(savePathIndex));
        // Unlike cursorToModelList, a stored DOWNLOADING state is kept as is.
        localBeltatoDownloadModel.setState(DownloadState.fromCode(paramCursor.getInt(stateIndex)));
        localBeltatoDownloadModel.setAppInfo(localAppInfo);
        localBeltatoDownloadModel.setDownloadUrl(paramCursor.getString(urlIndex));
        localBeltatoDownloadModel.setDownloadedTime(paramCursor.getLong(downloadedTimeIndex));
        localBeltatoDownloadModel.setUpdate(paramCursor.getInt(updateIndex) == 1);
        return localBeltatoDownloadModel;
    }

    /**
     * Column names must match the keys used by toContentValues and the readers.
     */
    public static final String getCreateTableSql()
    {
        StringBuffer localStringBuffer = new StringBuffer();
        // IF NOT EXISTS leaves an existing table untouched, so added columns never reach devices
        // that already have it.
        localStringBuffer.append("CREATE TABLE IF NOT EXISTS t_app_download(");
        localStringBuffer.append("_id INTEGER PRIMARY KEY,");
        localStringBuffer.append("label NVARCHAR,");
        localStringBuffer.append("pkgname VARCHAR,");
        localStringBuffer.append("d_size LONG,");
        localStringBuffer.append("f_size LONG,");
        localStringBuffer.append("icon_url VARCHAR,");
        localStringBuffer.append("download_state INTEGER,");
        localStringBuffer.append("download_url VARCHAR,");
        localStringBuffer.append("version_name VARCHAR,");
        localStringBuffer.append("version_code INTEGER,");
        localStringBuffer.append("save_path NVARCHAR,");
        localStringBuffer.append("downloaded_time LONG,");
        localStringBuffer.append("is_update INTEGER,");
        localStringBuffer.append("app_id VARCHAR)");
        localStringBuffer.trimToSize();
        return localStringBuffer.toString();
    }

    public static final String getSelectAllSql()
    {
        return "SELECT * FROM t_app_download";
    }

    public static final String getSelectByPackageSql(String paramString)
    {
        // Quotes are doubled so the value stays a single SQL string literal.
        return "SELECT * FROM t_app_download where pkgname == '" + String.valueOf(paramString).replace("'", "''") + "'";
    }

    /**
     * Quotes are doubled as in getSelectByPackageSql, e.g. it's becomes 'it''s'. String.valueOf
     * turns a null argument into the text null, which is then matched literally.
     */
    public static final String getSelectByUrlSql(String paramString)
    {
        return "SELECT * FROM t_app_download where download_url == '" + String.valueOf(paramString).replace("'", "''") + "'";
    }
}
