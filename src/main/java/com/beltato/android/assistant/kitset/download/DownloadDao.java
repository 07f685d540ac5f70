package com.beltato.android.assistant.kitset.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.framework.core.DbHelper;
import com.framework.core.db.DbException;
import com.beltato.android.assistant.global.DownloadManagerFactory;

import java.util.Vector;

public class DownloadDao
{
    private static DownloadDao instance;
    private DbHelper database;

    private DownloadDao(Context paramContext)
    {
        this.database = DownloadManagerFactory.create(paramContext);
    }

    /**
     * Lazily created singleton; only the first call's context is used, and later ones are ignored.
     */
    public static DownloadDao getInstance(Context paramContext)
    {
        if (instance == null)
            instance = new DownloadDao(paramContext);
        return instance;
    }

    /**
     * Looks the row up by package name (the pkgname column), which is what its callers pass.
     * Returns null when no row matches or the query fails. The cursor is closed only after the
     * model is fully built.
     */
    public BeltatoDownloadModel queryByPackage(String paramString)
    {
        String str = DownloadDbUtil.getSelectByPackageSql(paramString);
        Cursor localCursor = null;
        BeltatoDownloadModel localBeltatoDownloadModel = null;
        try
        {
            localCursor = this.database.query(str);
            localBeltatoDownloadModel = DownloadDbUtil.cursorToModel(localCursor);
            return localBeltatoDownloadModel;
        }
        catch (DbException localDatabaseError)
        {
            localDatabaseError.printStackTrace();
            return localBeltatoDownloadModel;
        }
        finally
        {
            if ((localCursor != null) && (!localCursor.isClosed()))
                localCursor.close();
        }
    }

    /**
     * Returns an empty Vector for an empty table but null when the query fails.
     */
    public Vector queryAll()
    {
        Cursor localCursor = null;
        Vector localVector = null;
        try
        {
            localCursor = this.database.query(DownloadDbUtil.getSelectAllSql());
            localVector = DownloadDbUtil.cursorToModelList(localCursor);
            return localVector;
        }
        catch (DbException localDatabaseError)
        {
            localDatabaseError.printStackTrace();
            return localVector;
        }
        finally
        {
            if ((localCursor != null) && (!localCursor.isClosed()))
                localCursor.close();
        }
    }

    public boolean insert(BeltatoDownloadModel paramBeltatoDownloadModel)
    {
        ContentValues localContentValues = DownloadDbUtil.toContentValues(paramBeltatoDownloadModel);
        // True only when the returned row id is positive.
        return this.database.getDatabase().insert("t_app_download", null, localContentValues) > 0L;
    }

    /**
     * Rows are keyed by download_url; false means no row was changed.
     */
    public boolean update(BeltatoDownloadModel paramBeltatoDownloadModel)
    {
        ContentValues localContentValues = DownloadDbUtil.toContentValues(paramBeltatoDownloadModel);
        String[] arrayOfString = new String[1];
        arrayOfString[0] = paramBeltatoDownloadModel.getDownloadUrl();
        return this.database.getDatabase().update("t_app_download", localContentValues, "download_url= ?", arrayOfString) > 0;
    }

    /**
     * False both when no row matches and when the query fails.
     */
    public boolean existsByUrl(String paramString)
    {
        String str = DownloadDbUtil.getSelectByUrlSql(paramString);
        Cursor localCursor = null;
        try
        {
            localCursor = this.database.query(str);
            return localCursor.moveToFirst();
        }
        catch (DbException localDatabaseError)
        {
            localDatabaseError.printStackTrace();
        }
        finally
        {
            if ((localCursor != null) && (!localCursor.isClosed()))
                localCursor.close();
        }
        return false;
    }

    /**
     * Deletes every row with this model's download URL; true if at least one was removed.
     */
    public boolean delete(BeltatoDownloadModel paramBeltatoDownloadModel)
    {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = paramBeltatoDownloadModel.getDownloadUrl();
        return this.database.getDatabase().delete("t_app_download", "download_url= ?", arrayOfString) > 0;
    }
}
