package com.beltato.android.assistant.kitset.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/** Downloads are kept in SQLite through the database helper, and read back when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    @Test
    public void storedDownloadIsReadBackUpdatedAndDeleted() {
        DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        AppInfo app = new AppInfo();
        app.setAppName("Ember's Knights");
        app.setIconUrl("org.sample.ember");
        BeltatoDownloadModel model = new BeltatoDownloadModel();
        model.setAppInfo(app);
        model.setDownloadUrl("http://files.example/apk/1002.apk");
        model.setState(DownloadState.PAUSE);
        model.setFileSize(4096);
        model.setDownloadedSize(1024);

        assertTrue(dao.insert2(model));
        Vector stored = dao.queryAll();
        assertEquals(1, stored.size());
        BeltatoDownloadModel read = (BeltatoDownloadModel) stored.get(0);
        assertEquals("Ember's Knights", read.getAppInfo().getAppName());
        assertEquals(DownloadState.PAUSE, read.getState());
        assertEquals(1024, read.getDownloadedSize());
        assertEquals("http://files.example/apk/1002.apk", dao.queryByUrl("org.sample.ember").getDownloadUrl());

        model.setDownloadedSize(4096);
        model.setState(DownloadState.DOWNLOADED);
        assertTrue(dao.update2(model));
        assertEquals(DownloadState.DOWNLOADED, dao.queryByUrl("org.sample.ember").getState());

        assertTrue(dao.delete2(model));
        assertFalse(dao.existsByUrl(model.getDownloadUrl()));
        assertNull(dao.queryByUrl("org.sample.ember"));
    }
}
