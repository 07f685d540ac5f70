/*
 * Exercises the computer link that USB state broadcasts drive, with every file under the
 * BeltatoAssistant folder on external storage. A connect broadcast makes the app write a config
 * file and an export of the installed apps, as an XML list and a zip with icons, and the test
 * reads these files back. The computer-play page must switch between its connected and
 * disconnected layouts as connect and unplug broadcasts arrive. The last test holds the download
 * database from DownloadJobTest, releasing it with endTransaction(), so each download is still in
 * progress when the broadcasts arrive. It then checks that battery changes leave a download
 * running while a connection pauses one.
 */
package com.beltato.android.assistant.content.main.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.beltato.android.assistant.content.main.service.UsbStateService;
import com.beltato.android.assistant.kitset.download.DownloadJobTest;
import com.beltato.android.assistant.kitset.download.DownloadState;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The computer link: USB state broadcasts, the export that the computer reads, the computer-play page. */
@RunWith(RobolectricTestRunner.class)
public class ComputerLinkTest {
    /**
     * The folder that the export writes to; the file names below are relative to it.
     */
    private final File base = new File(Environment.getExternalStorageDirectory(), "BeltatoAssistant");

    @Test
    public void usbConnectionExportsTheInstalledApps() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.sample.notes";
        app.versionName = "2.1";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.sourceDir = "/data/app/notes.apk";
        // nonLocalizedLabel gives the label that the export writes as ApkName.
        app.applicationInfo.nonLocalizedLabel = "Notes";
        // installPackage makes the shadow package manager report the app as installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // an app may declare no version name
        PackageInfo unnamed = new PackageInfo();
        unnamed.packageName = "org.sample.clock";
        unnamed.applicationInfo = new ApplicationInfo();
        unnamed.applicationInfo.packageName = unnamed.packageName;
        unnamed.applicationInfo.sourceDir = "/data/app/clock.apk";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unnamed);

        // The app treats this custom action string as a USB connection.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("USB_CONNECT_ACTION"));
        final File zip = new File(base, "UpLoadDatas.zip");
        // ZipComplete set to 1 in the config marks the end of the export, so the checks wait on it
        // rather than on the zip file.
        AppTestSupport.waitUntil(() -> read(new File(base, "ConfigInfo.xml")).contains("<ZipComplete>1</ZipComplete>"));

        String config = read(new File(base, "ConfigInfo.xml"));
        assertTrue(config, config.contains("<UsbConfig>1</UsbConfig>"));
        String infos = read(new File(base, "UpLoadDatas/AppInfos.xml"));
        assertTrue(infos, infos.contains("<ApkName>Notes</ApkName>"));
        assertTrue(infos, infos.contains("<Version>2.1</Version>"));
        assertTrue(infos, infos.contains("<PakageName>org.sample.notes</PakageName>"));
        // The clock app has no version name and must still appear in the list.
        assertTrue(infos, infos.contains("<PakageName>org.sample.clock</PakageName>"));
        // The file must end with the closing tag, which shows it was written in full.
        assertTrue(infos, infos.endsWith("</AppInfos>"));
        ZipFile entries = new ZipFile(zip);
        try {
            // Icons are stored under the bare package name, with no extension.
            assertTrue(entries.getEntry("UpLoadDatas/Icons/org.sample.notes") != null);
            assertTrue(entries.getEntry("UpLoadDatas/AppInfos.xml") != null);
        } finally {
            // Closing in finally releases the zip even when an assertion fails.
            entries.close();
        }
    }

    @Test
    public void computerPlayPageFollowsTheUsbState() throws Exception {
        // The service is started first, so the broadcasts below reach a running UsbStateService.
        Robolectric.buildService(UsbStateService.class).create().startCommand(0, 1);
        ComputerPlayActivity page = Robolectric.buildActivity(ComputerPlayActivity.class).setup().get();
        View connected = page.findViewById(R.id.connect_layout);
        // With no connection broadcast yet, the connected layout stays hidden.
        assertEquals(View.GONE, connected.getVisibility());

        page.sendBroadcast(new Intent("USB_CONNECT_ACTION"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, connected.getVisibility());

        // unplugging: the battery is no longer powered by the cable
        page.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0));
        // Idling delivers the broadcast on the main looper before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, connected.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.disconnect_layout).getVisibility());
    }

    @Test
    public void batteryChangesLeaveADownloadRunningWhileAConnectionPausesOne() throws Exception {
        Robolectric.buildService(UsbStateService.class).create().startCommand(0, 1);
        SQLiteDatabase held = DownloadJobTest.holdDatabase();
        // App 1003's download starts while the database is held, so it stays in progress through
        // the battery changes.
        DownloadButton running = startDownload(1003);
        // on battery the level drops; each change rewrites the computer's config
        final File config = new File(base, "ConfigInfo.xml");
        // Sends three levels, 80, 79 and 78, each on battery power.
        for (int level = 80; level > 77; level--) {
            // Deleting the config first means the wait below passes only on the file rewritten for
            // this change.
            config.delete();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 0).putExtra("level", level));
            // The closing tag shows the rewrite is complete, not half written.
            AppTestSupport.waitUntil(() -> read(config).contains("</ConfigInfo>"));
        }
        // Releasing the database lets the download finish, and it must end as downloaded and be
        // gone from the registry.
        held.endTransaction();
        AppTestSupport.waitUntil(() -> running.getDownloadModel().getState() == DownloadState.DOWNLOADED
                && !DownloadRegistry.containsTask(running.getDownloadModel().getDownloadUrl()));

        held = DownloadJobTest.holdDatabase();
        DownloadButton paused = startDownload(1002);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("USB_CONNECT_ACTION"));
        // A connection moves the held download to PAUSEING, and it reaches PAUSE only once the
        // database is released.
        AppTestSupport.waitUntil(() -> paused.getDownloadModel().getState() == DownloadState.PAUSEING);
        held.endTransaction();
        AppTestSupport.waitUntil(() -> paused.getDownloadModel().getState() == DownloadState.PAUSE);
        // The paused download leaves no file at its save path.
        assertFalse(new File(paused.getDownloadModel().getSavePath()).exists());
    }

    /** Taps the download button of the app's detail page; the service takes it up. */
    private static DownloadButton startDownload(int appId) throws Exception {
        DownloadButton button = DownloadJobTest.detailButton(appId);
        button.performClick();
        // The click queues the request, and runService() lets the download service take it up.
        DownloadJobTest.runService();
        return button;
    }

    private static String read(File file) throws Exception {
        // A missing file reads as an empty string, so the waits can check a file before it has
        // been written.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }
}
