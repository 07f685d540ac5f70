/*
 * Maps download models to and from rows of t_app_download and builds the SQL used by DownloadDao.
 * The column names in getCreateTableSql, toContentValues and both cursor readers must stay in
 * step, since each reader looks columns up by name. A row mixes AppInfo fields (label, package,
 * icon, version, app id) with download progress fields, and reading it back creates a fresh
 * AppInfo and model from those columns.
 */
package com.beltato.android.assistant.kitset.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import java.util.Vector;

public final class DownloadDbUtil
{
    /**
     * Writes each persisted field of the model and its AppInfo; createdTime and downloadSpeed are
     * left out. The update flag is stored as 1 or 0 because the column is INTEGER. AppInfo must
     * not be null, since its getters are called directly.
     */
    public static final ContentValues toContentValues(BeltatoDownloadModel model)
    {
        AppInfo appInfo = model.getAppInfo();
        ContentValues values = new ContentValues();
        values.put("icon_url", appInfo.getIconUrl());
        values.put("download_state", Integer.valueOf(model.getState().getCode()));
        values.put("version_name", appInfo.getAppVersionName());
        values.put("version_code", Integer.valueOf(appInfo.getVersionCode()));
        values.put("label", appInfo.getAppName());
        values.put("pkgname", appInfo.getPackageName());
        values.put("app_id", Integer.valueOf(appInfo.getAppId()));
        values.put("download_url", model.getDownloadUrl());
        values.put("download_state", Integer.valueOf(model.getState().getCode()));
        values.put("d_size", Long.valueOf(model.getDownloadedSize()));
        values.put("f_size", Long.valueOf(model.getFileSize()));
        values.put("save_path", model.getSavePath());
        values.put("downloaded_time", Long.valueOf(model.getDownloadedTime()));
        values.put("is_update", Integer.valueOf(model.isUpdate() ? 1 : 0));
        return values;
    }

    /**
     * Builds one model per row, visiting positions 0 to count-1 with moveToPosition; an empty
     * cursor yields an empty Vector rather than null. Column indexes are resolved once before the
     * loop.
     */
    public static final Vector cursorToModelList(Cursor cursor)
    {
        int count = cursor.getCount();
        Vector models = new Vector(count);
        if (count != 0)
        {
            int urlIndex = cursor.getColumnIndex("download_url");
            int iconIndex = cursor.getColumnIndex("icon_url");
            int appIdIndex = cursor.getColumnIndex("app_id");
            int packageIndex = cursor.getColumnIndex("pkgname");
            int fileSizeIndex = cursor.getColumnIndex("f_size");
            int labelIndex = cursor.getColumnIndex("label");
            int versionCodeIndex = cursor.getColumnIndex("version_code");
            int versionNameIndex = cursor.getColumnIndex("version_name");
            int downloadedSizeIndex = cursor.getColumnIndex("d_size");
            int savePathIndex = cursor.getColumnIndex("save_path");
            int stateIndex = cursor.getColumnIndex("download_state");
            int downloadedTimeIndex = cursor.getColumnIndex("downloaded_time");
            int updateIndex = cursor.getColumnIndex("is_update");
            for (int position = 0; position < count; position++)
            {
                cursor.moveToPosition(position);
                AppInfo appInfo = new AppInfo();
                // The AppInfo version name is filled from the download_url column, matching
                // DownloadModelUtil, which takes the download URL from getVersionName.
                appInfo.setVersionName(cursor.getString(urlIndex));
                appInfo.setIconUrl(cursor.getString(iconIndex));
                appInfo.setAppId(cursor.getInt(appIdIndex));
                appInfo.setPackageName(cursor.getString(packageIndex));
                // f_size feeds both AppInfo's file size and the model's file size.
                appInfo.setFileSize(cursor.getLong(fileSizeIndex));
                appInfo.setAppName(cursor.getString(labelIndex));
                appInfo.setVersionCode(cursor.getInt(versionCodeIndex));
                appInfo.setAppVersionName(cursor.getString(versionNameIndex));
                BeltatoDownloadModel model = new BeltatoDownloadModel();
                model.setDownloadedSize(cursor.getLong(downloadedSizeIndex));
                model.setFileSize(cursor.getLong(fileSizeIndex));
                model.setSavePath(cursor.getString(savePathIndex));
                int stateCode = cursor.getInt(stateIndex);
                // A download still marked as running when it was stored comes back paused.
                if (stateCode == DownloadState.DOWNLOADING.getCode())
                    model.setState(DownloadState.PAUSE);
                else
                    model.setState(DownloadState.fromCode(stateCode));
                model.setAppInfo(appInfo);
                model.setDownloadUrl(cursor.getString(urlIndex));
                model.setDownloadedTime(cursor.getLong(downloadedTimeIndex));
                // Only a stored 1 reads as true; 0 or any other value gives false.
                model.setUpdate(cursor.getInt(updateIndex) == 1);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Reads only the first row and returns null when the cursor is empty. Unlike
     * cursorToModelList, a stored DOWNLOADING code is kept as DOWNLOADING rather than turned into
     * PAUSE.
     */
    public static final BeltatoDownloadModel cursorToModel(Cursor cursor)
    {
        if (!cursor.moveToFirst())
            return null;
        int urlIndex = cursor.getColumnIndex("download_url");
        int iconIndex = cursor.getColumnIndex("icon_url");
        int appIdIndex = cursor.getColumnIndex("app_id");
        int packageIndex = cursor.getColumnIndex("pkgname");
        int fileSizeIndex = cursor.getColumnIndex("f_size");
        int labelIndex = cursor.getColumnIndex("label");
        int versionCodeIndex = cursor.getColumnIndex("version_code");
        int versionNameIndex = cursor.getColumnIndex("version_name");
        int downloadedSizeIndex = cursor.getColumnIndex("d_size");
        int savePathIndex = cursor.getColumnIndex("save_path");
        int stateIndex = cursor.getColumnIndex("download_state");
        int downloadedTimeIndex = cursor.getColumnIndex("downloaded_time");
        int updateIndex = cursor.getColumnIndex("is_update");
        AppInfo appInfo = new AppInfo();
        appInfo.setVersionName(cursor.getString(urlIndex));
        appInfo.setIconUrl(cursor.getString(iconIndex));
        appInfo.setAppId(cursor.getInt(appIdIndex));
        appInfo.setPackageName(cursor.getString(packageIndex));
        appInfo.setFileSize(cursor.getLong(fileSizeIndex));
        appInfo.setAppName(cursor.getString(labelIndex));
        appInfo.setVersionCode(cursor.getInt(versionCodeIndex));
        appInfo.setAppVersionName(cursor.getString(versionNameIndex));
        BeltatoDownloadModel model = new BeltatoDownloadModel();
        model.setDownloadedSize(cursor.getLong(downloadedSizeIndex));
        model.setFileSize(cursor.getLong(fileSizeIndex));
        model.setSavePath(cursor.getString(savePathIndex));
        // The stored integer is mapped back through DownloadState codes, where an unknown code
        // gives NONE.
        model.setState(DownloadState.fromCode(cursor.getInt(stateIndex)));
        model.setAppInfo(appInfo);
        model.setDownloadUrl(cursor.getString(urlIndex));
        model.setDownloadedTime(cursor.getLong(downloadedTimeIndex));
        model.setUpdate(cursor.getInt(updateIndex) == 1);
        return model;
    }

    /**
     * _id INTEGER PRIMARY KEY makes _id the SQLite rowid, which is what insert returns; IF NOT
     * EXISTS lets the statement run again without failing when the table already exists.
     */
    public static final String getCreateTableSql()
    {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS t_app_download(");
        sql.append("_id INTEGER PRIMARY KEY,");
        sql.append("label NVARCHAR,");
        sql.append("pkgname VARCHAR,");
        sql.append("d_size LONG,");
        sql.append("f_size LONG,");
        sql.append("icon_url VARCHAR,");
        sql.append("download_state INTEGER,");
        sql.append("download_url VARCHAR,");
        sql.append("version_name VARCHAR,");
        sql.append("version_code INTEGER,");
        sql.append("save_path NVARCHAR,");
        sql.append("downloaded_time LONG,");
        sql.append("is_update INTEGER,");
        sql.append("app_id VARCHAR)");
        sql.trimToSize();
        return sql.toString();
    }

    public static final String getSelectAllSql()
    {
        // There is no ORDER BY, so row order is whatever SQLite returns.
        return "SELECT * FROM t_app_download";
    }

    /**
     * Matches on pkgname; DownloadDao.queryByPackage reads only the first matching row.
     */
    public static final String getSelectByPackageSql(String packageName)
    {
        // Quotes are doubled so the value stays a single SQL string literal.
        return "SELECT * FROM t_app_download where pkgname == '" + String.valueOf(packageName).replace("'", "''") + "'";
    }

    /**
     * Doubles single quotes as the package query does, so a'b becomes 'a''b'; a null URL becomes
     * the text null through String.valueOf and matches only a row whose URL is that text.
     */
    public static final String getSelectByUrlSql(String url)
    {
        return "SELECT * FROM t_app_download where download_url == '" + String.valueOf(url).replace("'", "''") + "'";
    }
}
