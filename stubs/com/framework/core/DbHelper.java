// Stand-in for the outside framework's SQLite helper (com.framework.core.DbHelper): create(config)
// opens the database, getDatabase() gives it, execute(sql) runs a statement and query(sql) gives a
// cursor over the rows.
package com.framework.core;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.framework.core.db.DbException;

public class DbHelper {
    private final SQLiteOpenHelper helper;

    protected DbHelper(Context context, String name, int version) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            public void onCreate(SQLiteDatabase db) {
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbHelper create(DbConfig config) {
        return new DbHelper(config.context, config.name, config.version);
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public void execute(String sql) throws DbException {
        try {
            getDatabase().execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public Cursor query(String sql) throws DbException {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
