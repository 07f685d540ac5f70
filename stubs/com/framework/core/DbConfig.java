// Stand-in for the outside framework's SQLite helper config (com.framework.core.DbConfig): the
// database file name and version that DbHelper.create opens.
package com.framework.core;

import android.content.Context;

public class DbConfig {
    final Context context;
    String name;
    int version = 1;

    public DbConfig(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
