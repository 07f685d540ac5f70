/*
 * Opens the download database file at version 1 and runs the download table's create SQL on it
 * before handing the helper back.
 */
package com.beltato.android.assistant.global;

import android.content.Context;

import com.framework.core.DbConfig;
import com.framework.core.DbHelper;
import com.framework.core.db.DbException;
import com.beltato.android.assistant.kitset.download.DownloadDbUtil;

public class DownloadDbFactory {

    /**
     * Builds a new manager on every call; a failure of the table SQL is only printed and the
     * manager is still returned.
     */
    public static DbHelper create(Context ctx) {
        DbConfig conf = new DbConfig(ctx);
        conf.setName("kp_download.db");
        conf.setVersion(1);
        DbHelper manager = DbHelper.create(conf);
        try {
            // This SQL runs on every call, not only the first time the file is opened.
            manager.execute(DownloadDbUtil.getCreateTableSql());
        } catch (DbException e) {
            e.printStackTrace();
        }
        return manager;
    }

}
