/*
 * Starts real downloads from detail-page buttons and has a service run them. It then opens the
 * download center and checks that its two lists follow the downloads through pause and resume,
 * cancel and delete, and install. Tests that need a download to stay waiting first take the
 * database transaction from holdDatabase and end it once the row is checked. A package install is
 * shown to the app through the shadow package manager and a package-added broadcast.
 */
package com.beltato.android.assistant.content.downloadcenter;

import static com.beltato.android.assistant.AppTestSupport.startNext;
import static com.beltato.android.assistant.AppTestSupport.texts;
import static com.beltato.android.assistant.AppTestSupport.waitUntil;
import static com.beltato.android.assistant.kitset.download.DownloadJobTest.detailButton;
import static com.beltato.android.assistant.kitset.download.DownloadJobTest.holdDatabase;
import static com.beltato.android.assistant.kitset.download.DownloadJobTest.runService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.DownloadCenterActivity;
import com.beltato.android.assistant.content.main.receiver.ApplicationChangeBroadcastReceiver;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;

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
import java.util.Arrays;

/** The download center: the downloading list and the downloaded list, following the downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {
    /**
     * center and the two lists are set by openCenter; held only by tests that call holdDatabase.
     */
    private DownloadDao dao;
    private SQLiteDatabase held;
    private Activity center;
    private ListView downloading;
    private ListView downloaded;

    @Before
    public void freshProcess() {
        // the methods share the process's download queue; each begins with none, as after a fresh install
        DownloadRegistry.getQueuedModels().clear();
        dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void release() {
        // Ends a transaction a failing test left open; the check is needed because ending one that
        // is already closed throws.
        if (held != null && held.inTransaction()) {
            held.endTransaction();
        }
    }

    @Test
    public void downloadingRowPausesResumesAndMovesToDownloaded() throws Exception {
        held = holdDatabase();
        DownloadButton button = detailButton(1003);
        button.performClick();
        runService();
        openCenter();
        // While the database is held, the row shows Waiting with nothing received.
        waitUntil(() -> texts(downloading).equals(Arrays.asList("Skyforge Legends", "0.0B/2.1MB", "Waiting")));
        View action = row(downloading, "Skyforge Legends").findViewById(R.id.activity_download_center_downloading_list_item_opeart_btn);
        // The first tap on the row's button pauses the download.
        action.performClick();
        runService();
        // Released only after the pause was asked for, so no byte is written before it.
        held.endTransaction();
        // The pause shows on the row and in the stored state.
        waitUntil(() -> texts(downloading).contains("Paused") && dao.queryByPackage("org.sample.skyforge").getState() == DownloadState.PAUSE);
        File apk = new File(button.getDownloadModel().getSavePath());
        // No file exists yet for a download that never started.
        assertFalse(apk.exists());

        // The second tap resumes it, and it now runs to the end.
        action.performClick();
        runService();
        waitUntil(() -> downloading.getAdapter().getCount() == 0 && texts(downloaded).contains("Skyforge Legends"));
        // 2,200,000 bytes is the 2.1MB the row showed, as 2200000 / 1048576 is about 2.1.
        assertEquals(2200000, apk.length());

        // the system installs it: the row moves to the installed section, and the apk goes (delete after install)
        Intent added = install("org.sample.skyforge", "2.0.4");
        // Robolectric registers the manifest's receiver without its data scheme, so it is handed the broadcast here
        new ApplicationChangeBroadcastReceiver().onReceive(center.getApplicationContext(), added);
        // The row moves under an Installed (1) heading and its button offers Open.
        waitUntil(() -> texts(downloaded).containsAll(Arrays.asList("Installed (1)", "Open")));
        assertFalse(apk.exists());
        // it has no launcher activity: Open starts nothing
        row(downloaded, "Skyforge Legends").findViewById(R.id.activity_download_downloaded_item_opeart_btn).performClick();
        // Null: no activity was started.
        assertNull(Shadows.shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void listsShowBothKindsAndDeleteTheChecked() throws Exception {
        // The first app downloads in full before the database is held, so only the second stays
        // waiting.
        BeltatoDownloadModel done = download(1004);
        held = holdDatabase();
        DownloadButton waiting = detailButton(1005);
        waiting.performClick();
        runService();
        openCenter();
        waitUntil(() -> texts(downloaded).contains("Castle Siege Tactics") && texts(downloading).contains("Empire of Sands"));

        // check the downloading row and cancel it
        row(downloading, "Empire of Sands").findViewById(R.id.activity_download_center_downloading_list_item_checkbox).performClick();
        Button cancel = (Button) center.findViewById(R.id.activity_d_center_downloading_onekey_delete);
        // The button counts the checked rows.
        assertEquals("Cancel download(1)", cancel.getText().toString());
        cancel.performClick();
        assertEquals("1 downloads cancelled", ShadowToast.getTextOfLatestToast());
        runService();
        held.endTransaction();
        // The cancel finishes only after the transaction is released, when the download leaves the
        // queue.
        waitUntil(() -> !DownloadRegistry.isQueued(waiting.getDownloadModel().getDownloadUrl()));
        assertEquals(0, downloading.getAdapter().getCount());
        // Cancelling also removes the stored record.
        assertNull(dao.queryByPackage("org.sample.empiresands"));

        // a downloaded row opens the app's detail page from its popup
        View castle = row(downloaded, "Castle Siege Tactics");
        // The child index is used as the position, which holds only while the list shows its first
        // row at child 0.
        downloaded.performItemClick(castle, downloaded.indexOfChild(castle), 0);
        ((DownloadedView) downloaded.getParent().getParent()).detailView.performClick();
        Activity detail = startNext(center);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("Castle Siege Tactics"));

        // check the downloaded row and delete it with its file
        row(downloaded, "Castle Siege Tactics").findViewById(R.id.activity_download_downloaded_item_item_checkbox).performClick();
        center.findViewById(R.id.activity_download_downloaded_onekey_delete).performClick();
        // The toast reports the size of the deleted file.
        assertEquals("1 deleted, 1.62MB freed", ShadowToast.getTextOfLatestToast());
        runService();
        // Deleting removes the file, the stored record and the queued download.
        assertFalse(new File(done.getSavePath()).exists());
        assertNull(dao.queryByPackage("org.sample.castlesiege"));
        assertFalse(DownloadRegistry.isQueued(done.getDownloadUrl()));
        waitUntil(() -> !texts(downloaded).contains("Castle Siege Tactics"));
    }

    @Test
    public void downloadedRowInstallsOrOffersToDropAMissingFile() throws Exception {
        BeltatoDownloadModel model = download(1006);
        openCenter();
        waitUntil(() -> texts(downloaded).contains("Fleet Commander"));
        Button install = (Button) row(downloaded, "Fleet Commander").findViewById(R.id.activity_download_downloaded_item_opeart_btn);
        install.performClick();
        Intent installer = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(new File(model.getSavePath())), installer.getData());

        // the user removed the file: the dialog offers to drop the download
        assertTrue(new File(model.getSavePath()).delete());
        install.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("The package of Fleet Commander is missing. Its download will be removed."));
        dialog.findViewById(R.id.positive_button).performClick();
        runService();
        assertFalse(dialog.isShowing());
        // With the file missing, no installer is started.
        assertNull(Shadows.shadowOf(center).getNextStartedActivity());
        assertFalse(DownloadRegistry.isQueued(model.getDownloadUrl()));
        assertNull(dao.queryByPackage("org.sample.fleetcommander"));
        waitUntil(() -> !texts(downloaded).contains("Fleet Commander"));
    }

    @Test
    public void downloadedPageTakenOutAndPutBackFollowsInstalls() throws Exception {
        download(1007);
        openCenter();
        waitUntil(() -> texts(downloaded).contains("Bubble Party Online"));
        // the pager takes the page out and puts it back, as when it recycles it
        ViewPager pager = (ViewPager) center.findViewById(R.id.common_viewpager_content);
        View page = (View) downloaded.getParent().getParent();
        // Position 1 is the downloaded page; it is removed from the pager and built again, and
        // must still follow installs afterwards.
        pager.getAdapter().destroyItem(pager, 1, page);
        pager.getAdapter().instantiateItem(pager, 1);
        install("org.sample.bubbleparty", "1.0");
        waitUntil(() -> texts(downloaded).contains("Installed (1)"));
        pager.getAdapter().destroyItem(pager, 1, page);
    }

    @Test
    public void waitingRowOffersLaunchOnceItsAppIsInstalled() throws Exception {
        held = holdDatabase();
        DownloadButton button = detailButton(1009);
        button.performClick();
        runService();
        openCenter();
        waitUntil(() -> texts(downloading).contains("Tiny Town Together"));
        install("org.sample.tinytown", "1.0");
        // Checks the drawable's resource id: the waiting row offers launch once its app is
        // installed.
        waitUntil(() -> R.drawable.download_status_launch == Shadows.shadowOf(((ImageView) row(downloading, "Tiny Town Together")
                .findViewById(R.id.activity_download_center_downloading_list_item_opeart_btn)).getDrawable()).getCreatedFromResId());
        held.endTransaction();
        // After release the download runs on and leaves the running tasks.
        waitUntil(() -> !DownloadRegistry.containsTask(button.getDownloadModel().getDownloadUrl()));
    }

    /** The system installs the app and sends the package-added broadcast, which it returns. */
    private Intent install(String pkg, String versionName) {
        // A minimal package record with a source path for the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        Shadows.shadowOf(center.getPackageManager()).installPackage(info);
        // A package-added broadcast with the package: scheme, as the system sends it.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        center.sendBroadcast(added);
        return added;
    }

    /** Downloads the app from its detail page to the end. */
    private static BeltatoDownloadModel download(int appId) throws Exception {
        DownloadButton button = detailButton(appId);
        button.performClick();
        runService();
        // done when the download has also left the running tasks, after its last write
        waitUntil(() -> button.getDownloadModel().getState() == DownloadState.DOWNLOADED
                && !DownloadRegistry.containsTask(button.getDownloadModel().getDownloadUrl()));
        return button.getDownloadModel();
    }

    /** Opens the download center as the drawer's row does. */
    private void openCenter() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with its explicit intent, as the drawer row would start it.
        center = Robolectric.buildActivity(DownloadCenterActivity.class, new Intent(app, DownloadCenterActivity.class)).setup().get();
        downloading = (ListView) center.findViewById(R.id.activity_d_center_downloading_listview);
        downloaded = (ListView) center.findViewById(R.id.activity_download_downloaded_listview);
    }

    /** The shown row of the list that holds the text. */
    private static View row(ListView list, String text) {
        // Searches only the rows now on screen; a row scrolled out of view fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
