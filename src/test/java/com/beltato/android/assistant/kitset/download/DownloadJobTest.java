package com.beltato.android.assistant.kitset.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import org.junit.runners.MethodSorters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/** Downloading an app: from a detail page's button through the download service to the saved apk. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the last one stops the server
public class DownloadJobTest {

    @Test
    public void detailButtonDownloadsTheServersApk() throws Exception {
        AppTestSupport.server();
        final DownloadButton button = detailButton(1002);
        assertEquals("Download", button.getText().toString());

        button.performClick();
        runService();
        final BeltatoDownloadModel model = button.getDownloadModel();
        AppTestSupport.waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOADED);
        assertEquals("Install", button.getText().toString());
        assertArrayEquals(read(new URL(model.getDownloadUrl()).openStream()),
                read(new FileInputStream(new File(model.getSavePath()))));
    }

    @Test
    public void lostServerFailsTheDownload() throws Exception {
        AppTestSupport.server();
        final DownloadButton button = detailButton(1001);
        AppTestSupport.server().stop();

        button.performClick();
        runService();
        AppTestSupport.waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOAD_FAILED);
        assertEquals("Continue", button.getText().toString());
        AppTestSupport.waitUntil(() -> "Download of Dragon Realm Online failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DownloadState.DOWNLOAD_FAILED,
                DownloadDao.getInstance(RuntimeEnvironment.getApplication()).queryByUrl("org.sample.dragonrealm").getState());
        assertFalse(new File(button.getDownloadModel().getSavePath() + ".temp").exists());
    }

    /** Opens the detail page of the app as a list item does and returns its download button once shown. */
    private static DownloadButton detailButton(int appId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailInfoActivity.class);
        intent.putExtra("app_id", appId);
        final Activity detail = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.activity_app_detail_info_download) != null);
        return (DownloadButton) detail.findViewById(R.id.activity_app_detail_info_download);
    }

    /** Runs the download service on the intent the app started last, as the system would. */
    private static void runService() {
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(BeltatoDownloadService.class.getName()));
        Robolectric.buildService(BeltatoDownloadService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
