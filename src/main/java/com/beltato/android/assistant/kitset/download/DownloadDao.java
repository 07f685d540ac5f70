/*
 * Reads and writes download rows in the t_app_download table through one shared DbHelper built by
 * DownloadDbFactory. SQL text and row mapping come from DownloadDbUtil; updates and deletes match
 * rows by download_url, so the URL serves as each row's key. Query methods log a DbException and
 * fall back to null or false, and each query closes its cursor in finally.
 */
package com.beltato.android.assistant.kitset.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.core.DbHelper;
import com.framework.core.db.DbException;
import com.beltato.android.assistant.global.DownloadDbFactory;

import java.util.Vector;

public class DownloadDao
{
    private static DownloadDao instance;
    private DbHelper database;

    private DownloadDao(Context context)
    {
        this.database = DownloadDbFactory.create(context);
    }

    /**
     * The first call's Context builds the database helper; later calls ignore their argument and
     * return the same instance.
     */
    public static DownloadDao getInstance(Context context)
    {
        if (instance == null)
            instance = new DownloadDao(context);
        return instance;
    }

    /**
     * Looks the row up by package name (the pkgname column), which is what its callers pass.
     * Returns null when no row matches or the query fails. The cursor is closed only after the
     * model is fully built.
     */
    public BeltatoDownloadModel queryByPackage(String packageName)
    {
        String sql = DownloadDbUtil.getSelectByPackageSql(packageName);
        Cursor cursor = null;
        BeltatoDownloadModel model = null;
        try
        {
            cursor = this.database.query(sql);
            model = DownloadDbUtil.cursorToModel(cursor);
            return model;
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return model;
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
    }

    /**
     * Returns every stored row as a model, or null if the query throws DbException; rows stored as
     * DOWNLOADING come back as PAUSE.
     */
    public Vector queryAll()
    {
        Cursor cursor = null;
        Vector models = null;
        try
        {
            cursor = this.database.query(DownloadDbUtil.getSelectAllSql());
            models = DownloadDbUtil.cursorToModelList(cursor);
            return models;
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return models;
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
    }

    public boolean insert(BeltatoDownloadModel model)
    {
        ContentValues values = DownloadDbUtil.toContentValues(model);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any positive id counts
        // as success.
        return this.database.getDatabase().insert("t_app_download", null, values) > 0L;
    }

    public boolean update(BeltatoDownloadModel model)
    {
        ContentValues values = DownloadDbUtil.toContentValues(model);
        String[] whereArgs = new String[1];
        whereArgs[0] = model.getDownloadUrl();
        // The model's URL selects the row; the result is true only if at least one row changed, so
        // updating a URL that was never inserted returns false.
        return this.database.getDatabase().update("t_app_download", values, "download_url= ?", whereArgs) > 0;
    }

    public boolean existsByUrl(String url)
    {
        String sql = DownloadDbUtil.getSelectByUrlSql(url);
        Cursor cursor = null;
        try
        {
            cursor = this.database.query(sql);
            // moveToFirst is true when at least one row matches; its value is taken before finally
            // closes the cursor.
            return cursor.moveToFirst();
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return false;
    }

    public boolean delete(BeltatoDownloadModel model)
    {
        String[] whereArgs = new String[1];
        whereArgs[0] = model.getDownloadUrl();
        return this.database.getDatabase().delete("t_app_download", "download_url= ?", whereArgs) > 0;
    }
}
