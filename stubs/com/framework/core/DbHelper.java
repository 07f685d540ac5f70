// Stand-in for the outside framework's SQLite helper (com.framework.core.DbHelper): getDatabase()
// gives the open database, query(sql) a cursor over the rows.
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

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public Cursor query(String sql) throws DbException {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
