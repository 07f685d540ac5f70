package com.beltato.android.assistant.global;

import android.content.Context;

import com.c.a.c.b;
import com.c.a.d_2;
import com.beltato.android.assistant.kitset.download.DownloadDbUtil;

public class DownloadDbFactory {

    /**
     * Builds a new manager on every call; a failure of the table SQL is only printed and the
     * manager is still returned.
     */
    public static com.c.a.c_2 create(Context ctx) {
        d_2 conf = new d_2(ctx);
        conf.a("kp_download.db");
        conf.a(1);
        com.c.a.c_2 manager = com.c.a.c_2.a(conf);
        try {
            manager.a(DownloadDbUtil.getCreateTableSql());
        } catch (b e) {
            e.printStackTrace();
        }
        return manager;
    }

}
