package com.beltato.android.assistant.content.downloadcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.main.activity.DownloadCenterActivity;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.framework.core.DbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

/** The download center: the downloading list and the downloaded list, following the downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {
    private SQLiteDatabase held;

    @Before
    public void freshProcess() {
        // the methods share the process's download queue; each begins with none, as after a fresh install
        DownloadRegistry.getQueuedModels().clear();
    }

    @After
    public void release() {
        if (held != null && held.inTransaction()) {
            held.endTransaction();
        }
    }

    @Test
    public void downloadingRowPausesResumesAndMovesToDownloaded() throws Exception {
        AppTestSupport.server();
        holdDatabase();
        DownloadButton button = detailButton(1003);
        button.performClick();
        runService();
        Activity center = openCenter();
        final ListView downloading = (ListView) center.findViewById(R.id.activity_d_center_downloading_listview);
        final ListView downloaded = (ListView) center.findViewById(R.id.activity_download_downloaded_listview);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloading).contains("Waiting"));
        assertTrue(AppTestSupport.texts(downloading).contains("Skyforge Legends"));

        View action = row(downloading, "Skyforge Legends").findViewById(R.id.activity_download_center_downloading_list_item_opeart_btn);
        action.performClick();
        runService();
        held.endTransaction();
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloading).contains("Paused")
                && DownloadDao.getInstance(center).queryByUrl("org.sample.skyforge").getState() == DownloadState.PAUSE);
        BeltatoDownloadModel model = button.getDownloadModel();
        assertFalse(new File(model.getSavePath()).exists());

        action.performClick();
        runService();
        AppTestSupport.waitUntil(() -> downloading.getAdapter().getCount() == 0);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloaded).contains("Skyforge Legends"));
        assertEquals(2200000, new File(model.getSavePath()).length());
    }

    @Test
    public void listsShowBothKindsAndDeleteTheChecked() throws Exception {
        AppTestSupport.server();
        BeltatoDownloadModel done = download(1004);
        holdDatabase();
        final DownloadButton waiting = detailButton(1005);
        waiting.performClick();
        runService();
        final Activity center = openCenter();
        final ListView downloading = (ListView) center.findViewById(R.id.activity_d_center_downloading_listview);
        final ListView downloaded = (ListView) center.findViewById(R.id.activity_download_downloaded_listview);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloaded).contains("Castle Siege Tactics"));
        assertEquals(Arrays.asList("Empire of Sands", "0.0B/1.57MB", "Waiting"), AppTestSupport.texts(downloading));

        // check the downloading row and cancel it
        row(downloading, "Empire of Sands").findViewById(R.id.activity_download_center_downloading_list_item_checkbox).performClick();
        Button cancel = (Button) center.findViewById(R.id.activity_d_center_downloading_onekey_delete);
        assertEquals("Cancel download(1)", cancel.getText().toString());
        cancel.performClick();
        assertEquals("1 downloads cancelled", ShadowToast.getTextOfLatestToast());
        runService();
        held.endTransaction();
        AppTestSupport.waitUntil(() -> !DownloadRegistry.isQueued(waiting.getDownloadModel().getDownloadUrl()));
        assertEquals(0, downloading.getAdapter().getCount());
        assertNull(DownloadDao.getInstance(center).queryByUrl("org.sample.empiresands"));

        // a downloaded row opens the app's detail page from its popup
        DownloadedView page = (DownloadedView) downloaded.getParent().getParent();
        View castle = row(downloaded, "Castle Siege Tactics");
        downloaded.performItemClick(castle, downloaded.indexOfChild(castle), 0);
        page.detailView.performClick();
        final Activity detail = AppTestSupport.startNext(center);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("Castle Siege Tactics"));

        // the system installs the app: its row moves to the installed section and offers to open it
        installPackage("org.sample.castlesiege", "5.1.0");
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloaded).contains("Installed (1)"));
        assertTrue(AppTestSupport.texts(downloaded).contains("Open"));

        // check the downloaded row and delete it with its file
        row(downloaded, "Castle Siege Tactics").findViewById(R.id.activity_download_downloaded_item_item_checkbox).performClick();
        center.findViewById(R.id.activity_download_downloaded_onekey_delete).performClick();
        assertEquals("1 deleted, 1.62MB freed", ShadowToast.getTextOfLatestToast());
        runService();
        assertFalse(new File(done.getSavePath()).exists());
        assertNull(DownloadDao.getInstance(center).queryByUrl("org.sample.castlesiege"));
        assertFalse(DownloadRegistry.isQueued(done.getDownloadUrl()));
        AppTestSupport.waitUntil(() -> !AppTestSupport.texts(downloaded).contains("Castle Siege Tactics"));
    }

    @Test
    public void downloadedRowInstallsOrOffersToDropAMissingFile() throws Exception {
        AppTestSupport.server();
        BeltatoDownloadModel model = download(1006);
        final Activity center = openCenter();
        final ListView downloaded = (ListView) center.findViewById(R.id.activity_download_downloaded_listview);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(downloaded).contains("Fleet Commander"));
        Button install = (Button) row(downloaded, "Fleet Commander").findViewById(R.id.activity_download_downloaded_item_opeart_btn);
        install.performClick();
        Intent installer = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(model.getSavePath())), installer.getData());

        // the user removed the file: the dialog offers to drop the download
        assertTrue(new File(model.getSavePath()).delete());
        install.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView())
                .contains("The package of Fleet Commander is missing. Its download will be removed."));
        dialog.findViewById(R.id.positive_button).performClick();
        runService();
        assertFalse(dialog.isShowing());
        assertNull(Shadows.shadowOf(center).getNextStartedActivity());
        assertFalse(DownloadRegistry.isQueued(model.getDownloadUrl()));
        assertNull(DownloadDao.getInstance(center).queryByUrl("org.sample.fleetcommander"));
        AppTestSupport.waitUntil(() -> !AppTestSupport.texts(downloaded).contains("Fleet Commander"));
    }

    /** The shown row of the list that holds the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Installs the package as the system would, with its broadcast. */
    private static void installPackage(String name, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
    }

    /** Downloads the app from its detail page to the end. */
    private static BeltatoDownloadModel download(int appId) throws Exception {
        final DownloadButton button = detailButton(appId);
        button.performClick();
        runService();
        // done when the download has also left the running tasks, after its last write
        AppTestSupport.waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOADED
                && !DownloadRegistry.containsTask(button.getDownloadModel().getDownloadUrl()));
        return button.getDownloadModel();
    }

    /** Opens the download center as the drawer's row does. */
    private static Activity openCenter() {
        return Robolectric.buildActivity(DownloadCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadCenterActivity.class)).setup().get();
    }

    /** Holds the download database, as a long write elsewhere would, so that a started download waits before its first byte. */
    private void holdDatabase() throws Exception {
        Field database = DownloadDao.class.getDeclaredField("database");
        database.setAccessible(true);
        held = ((DbHelper) database.get(DownloadDao.getInstance(RuntimeEnvironment.getApplication()))).getDatabase();
        held.beginTransaction();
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
}
