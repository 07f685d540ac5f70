// Stand-in for the com.c.a database helper (com.c.a.c_2): a(config) opens the SQLite database,
// a(sql) runs a statement. It is the com.framework.core DbHelper that DownloadDao uses.
package com.c.a;

import android.database.SQLException;

import com.c.a.c.b;
import com.framework.core.DbHelper;

public class c_2 extends DbHelper {
    private c_2(d_2 config) {
        super(config.context, config.name, config.version);
    }

    public static c_2 a(d_2 config) {
        return new c_2(config);
    }

    public void a(String sql) throws b {
        try {
            getDatabase().execSQL(sql);
        } catch (SQLException e) {
            throw new b(e);
        }
    }
}
