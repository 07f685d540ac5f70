/*
 * Runs app downloads end to end under Robolectric. Each test opens an app's detail page against
 * the local test server, clicks its DownloadButton, then runs BeltatoDownloadService by hand on
 * the intent the click started, because Robolectric only records started services and never runs
 * them. Progress is read through the button's download model and polled with waitUntil, and the
 * saved apk is compared byte for byte with the body the server sends. State is checked in three
 * places: the button text, the DownloadRegistry task list and the DownloadDao rows.
 */
package com.beltato.android.assistant.kitset.download;

import static com.beltato.android.assistant.AppTestSupport.server;
import static com.beltato.android.assistant.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.framework.core.DbHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** Downloading an app: from a detail page's button through the download service to the saved apk. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the last one stops the server
public class DownloadJobTest {

    @Test
    public void detailButtonDownloadsTheServersApk() throws Exception {
        server();
        DownloadButton button = detailButton(1002);
        // The button is expected to read Download before any download and Install once the apk is
        // saved.
        assertEquals("Download", button.getText().toString());
        button.performClick();
        // The click only asks for the service; nothing downloads until runService starts it.
        runService();
        waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOADED);
        assertEquals("Install", button.getText().toString());
        // The saved file must equal the served body exactly, so a missing or repeated byte range
        // fails the test.
        assertArrayEquals(served(button), Files.readAllBytes(new File(button.getDownloadModel().getSavePath()).toPath()));
    }

    @Test
    public void halfKeptDownloadResumesToTheWholeApk() throws Exception {
        // an earlier download stopped at half: what is left is as long as what was kept
        DownloadButton button = detailButton(1010);
        // The body is fetched before the click so that the half file below can be cut from the
        // real bytes.
        byte[] served = served(button);
        File temp = new File(button.getDownloadModel().getSavePath() + ".temp");
        temp.getParentFile().mkdirs();
        // This writes the first served.length / 2 bytes, and integer division rounds down: a
        // 1001-byte body keeps 500 and leaves 501 to fetch.
        Files.write(temp.toPath(), Arrays.copyOf(served, served.length / 2));
        button.performClick();
        runService();
        waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOADED);
        // The whole body, not just the part fetched now, must end up in the saved file.
        assertArrayEquals(served, Files.readAllBytes(new File(button.getDownloadModel().getSavePath()).toPath()));
    }

    @Test
    public void allRunningDownloadsPauseTogether() throws Exception {
        // With the database held, neither download can finish before the pause arrives, so both
        // are still registered when it does.
        SQLiteDatabase held = holdDatabase();
        DownloadButton first = detailButton(1007);
        DownloadButton second = detailButton(1008);
        first.performClick();
        runService();
        second.performClick();
        runService();
        // Both tasks must be registered first, or the empty registry checked below would prove
        // nothing.
        assertEquals(2, DownloadRegistry.getTasks().size());
        // the intent that the app's exit sends
        Intent pauseAll = new Intent(RuntimeEnvironment.getApplication(), BeltatoDownloadService.class).setAction("pause_all_task");
        // The transaction ends only after the pause has been started, and in finally, so a failing
        // onStartCommand cannot leave the database held for later tests.
        try {
            Robolectric.buildService(BeltatoDownloadService.class, pauseAll).create().get().onStartCommand(pauseAll, 0, 1);
        } finally {
            held.endTransaction();
        }
        // A paused task is expected to be removed from DownloadRegistry as well as marked PAUSE.
        waitUntil(() -> first.getDownloadModel().getState() == DownloadState.PAUSE && second.getDownloadModel().getState() == DownloadState.PAUSE);
        assertEquals(0, DownloadRegistry.getTasks().size());
    }

    @Test
    public void lostServerFailsTheDownload() throws Exception {
        // The detail page is loaded while the server is still up, so only the download itself
        // meets the stopped server.
        DownloadButton button = detailButton(1001);
        server().stop();
        button.performClick();
        runService();
        waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOAD_FAILED);
        // After a failure the button is expected to offer Continue.
        assertEquals("Continue", button.getText().toString());
        // The toast is polled for too, because it may arrive after the state change.
        waitUntil(() -> "Download of Dragon Realm Online failed".equals(ShadowToast.getTextOfLatestToast()));
        // The failed state must also be stored, found by the app's package name.
        assertEquals(DownloadState.DOWNLOAD_FAILED,
                DownloadDao.getInstance(RuntimeEnvironment.getApplication()).queryByPackage("org.sample.dragonrealm").getState());
        // The failure must leave no partial .temp file behind.
        assertFalse(new File(button.getDownloadModel().getSavePath() + ".temp").exists());
    }

    /** The apk body that the server sends for the button's app. */
    private static byte[] served(DownloadButton button) throws Exception {
        File served = File.createTempFile("served", ".apk");
        // createTempFile creates the file, and Files.copy refuses an existing target without
        // REPLACE_EXISTING, hence the delete.
        served.delete();
        Files.copy(new URL(button.getDownloadModel().getDownloadUrl()).openStream(), served.toPath());
        return Files.readAllBytes(served.toPath());
    }

    /** Opens the app's detail page with the intent a list item builds; its download button once shown. */
    public static DownloadButton detailButton(int appId) throws Exception {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailInfoActivity.class).putExtra("app_id", appId);
        AppDetailInfoActivity detail = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        // The button is polled for, not read right after setup, because it is expected to appear
        // only once the page has loaded the app's details.
        waitUntil(() -> detail.findViewById(R.id.activity_app_detail_info_download) != null);
        return (DownloadButton) detail.findViewById(R.id.activity_app_detail_info_download);
    }

    /** Holds the download database, as a long write elsewhere would, so that a started download waits before its first byte. */
    public static SQLiteDatabase holdDatabase() throws Exception {
        // DownloadDao keeps its DbHelper in a private field, which is read by reflection to reach
        // the SQLiteDatabase underneath.
        Field database = DownloadDao.class.getDeclaredField("database");
        database.setAccessible(true);
        SQLiteDatabase held = ((DbHelper) database.get(DownloadDao.getInstance(RuntimeEnvironment.getApplication()))).getDatabase();
        // beginTransaction takes the database exclusively, so other threads' work on it waits
        // until the caller calls endTransaction.
        held.beginTransaction();
        return held;
    }

    /** Runs the download service on the intent the app started last, as the system would (the Application starts another). */
    public static void runService() {
        Intent intent;
        // Started services are taken off Robolectric's queue until the download service's intent
        // appears, and others are discarded. If none is queued, getNextStartedService gives null
        // and the getComponent call throws.
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(BeltatoDownloadService.class.getName()));
        // Building with create() and then calling onStartCommand directly does what the system
        // would do, with flags 0 and startId 1.
        Robolectric.buildService(BeltatoDownloadService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }
}
