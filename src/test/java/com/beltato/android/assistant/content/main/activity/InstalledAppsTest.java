/*
 * Tests the installed-app screens against Robolectric's package manager. install registers a
 * package with its size and launcher activity and announces it by broadcast; the app's lists and
 * drawer counts are then checked. The Before step stores the application and its
 * ShadowPackageManager in fields that all the helpers share. It also waits until the app's cache
 * of installed apps is empty. Update searches are run by hand from the service intent the main
 * screen started, while downloads, settings pages and uninstalls are seen as the intents the
 * screens start. Package-manager tests write real files under external storage.
 */
package com.beltato.android.assistant.content.main.activity;

import static com.beltato.android.assistant.AppTestSupport.texts;
import static com.beltato.android.assistant.AppTestSupport.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.receiver.ApplicationChangeBroadcastReceiver;
import com.beltato.android.assistant.content.main.service.AppUpdateSearch;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

/** Managing installed apps: update search and lists, the uninstall lists, the package manager. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
    /**
     * Set anew before each test and used by install, uninstallNotes and startedService to send
     * broadcasts and read started intents.
     */
    private Application app;
    /**
     * The shadow of the app's package manager, where packages are added and removed as if by the
     * system.
     */
    private ShadowPackageManager packages;

    @Before
    public void startedApp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        packages = Shadows.shadowOf(app.getPackageManager());
        // the app's start fills the cache of installed apps anew (none are installed yet)
        waitUntil(() -> AppContext.cache.isEmpty());
    }

    @Test
    public void drawerRowCountsUpdatesAndItsScreenUpdatesOneAndAll() throws Exception {
        // 3145728 bytes is 3 MB and 2097152 bytes is 2 MB, the code sizes the lists show.
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        install("org.sample.skyforge", 200, "2.0.0", 2097152);
        Activity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        // The main screen starts the update search; here it is run until two updates are found.
        searchUpdates(2);
        // the search answered after the rows were drawn: opening the drawer shows its count
        ListView menu = AppTestSupport.openDrawer(main);
        // Drawer row 3 is Installed apps; its second text is the update count.
        assertEquals(asList("Installed apps", "2"), texts(menu.getChildAt(3)));
        Activity manage = AppTestSupport.fromDrawer(main, 3);
        assertTrue(manage instanceof AppManageActivity);

        ListView updates = ((PullToRefreshListView) manage.findViewById(R.id.pull_scroll_list)).getRefreshableView();
        // The update list fills asynchronously, so both apps must appear before rows are read.
        waitUntil(() -> texts(updates).containsAll(asList("Dragon Realm Online", "Skyforge Legends")));
        View dragon = row(updates, "Dragon Realm Online");
        // Only the first five texts are checked: button, name, current and new versions, and size.
        assertEquals(asList("Update", "Dragon Realm Online", "Current: 3.1.0", "New: 3.2.0", "2.29MB"), texts(dragon).subList(0, 5));
        dragon.findViewById(R.id.activity_app_update_list_item_download_btn).performClick();
        // The download button starts BeltatoDownloadService with a model that is flagged as an
        // update.
        BeltatoDownloadModel model = startedService(BeltatoDownloadService.class).getParcelableExtra("download_model");
        assertTrue(model.isUpdate());
        // The download URL is app 1001's apk on the server, that is base plus /files/apk/1001.apk.
        assertEquals(apk(1001), model.getDownloadUrl());

        TextView all = (TextView) manage.findViewById(R.id.activity_app_update_all);
        // The update-all label ends with the summed size of the two updates.
        assertTrue(all.getText().toString().endsWith("(4.39MB)"));
        ((View) all.getParent()).performClick();
        // Update all starts one download per app; the URLs are compared as a set, so their order
        // does not matter.
        HashSet<String> started = new HashSet<String>();
        for (int i = 0; i < 2; i++) {
            started.add(((BeltatoDownloadModel) startedService(BeltatoDownloadService.class).getParcelableExtra("download_model")).getDownloadUrl());
        }
        // Skyforge's update is app 1003.
        assertEquals(new HashSet<String>(asList(apk(1001), apk(1003))), started);

        // the updates get installed; back on the main screen the search runs again and the count goes
        install("org.sample.dragonrealm", 320, "3.2.0", 3145728);
        install("org.sample.skyforge", 204, "2.0.4", 2097152);
        // Going back starts the main screen anew, and that new activity starts a new search.
        manage.onBackPressed();
        Activity again = AppTestSupport.startNext(manage);
        searchUpdates(0);
        // With no updates, the row shows its title alone, without a count.
        assertEquals(asList("Installed apps"), texts(AppTestSupport.openDrawer(again).getChildAt(3)));
    }

    @Test
    public void drawerRowsScreenListsInstalledAppsWithSizesShowsDetailsAndUninstalls() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        // 524288 bytes is 512 KB, shown below as 512.0KB.
        install("org.example.notes", 3, "1.2", 524288);
        Activity manage = AppTestSupport.fromDrawer(Robolectric.buildActivity(MMainUIActivity.class).setup().get(), 3);
        ((ViewPager) manage.findViewById(R.id.common_viewpager_content)).setCurrentItem(1);
        // Pager page 1 holds the uninstall list.
        ListView installed = (ListView) manage.findViewById(R.id.activity_app_uninstall_listview);
        // The size text appears once the sizes are read: 524288 / 1024 gives 512.0KB.
        waitUntil(() -> texts(installed).contains("512.0KB"));
        // A package with a label shows it, while the dragon realm package has none and shows its
        // package name; its 3145728 bytes show as 3.0MB.
        assertEquals(asList("Uninstall", "Notes", "Version: 1.2", "512.0KB"), texts(row(installed, "Notes")));
        assertTrue(texts(row(installed, "org.sample.dragonrealm")).contains("3.0MB"));
        View notes = row(installed, "Notes");
        // Tapping a row opens the system's app details screen for that package URI.
        installed.performItemClick(notes, installed.indexOfChild(notes), 0);
        Intent details = Shadows.shadowOf(manage).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), details.getData());
        uninstallNotes(manage, installed);
    }

    @Test
    public void updatedAppStaysOnceInTheUninstallLists() throws Exception {
        install("org.example.notes", 3, "1.2", 524288);
        Activity manage = AppTestSupport.fromDrawer(Robolectric.buildActivity(MMainUIActivity.class).setup().get(), 3);
        ((ViewPager) manage.findViewById(R.id.common_viewpager_content)).setCurrentItem(1);
        ListView installed = (ListView) manage.findViewById(R.id.activity_app_uninstall_listview);
        waitUntil(() -> texts(installed).contains("Notes"));
        // A separate AppUninstallActivity shows the same list; both must stay at one entry.
        ListView other = (ListView) Robolectric.buildActivity(AppUninstallActivity.class).setup().get()
                .findViewById(R.id.activity_app_uninstall_listview);
        waitUntil(() -> other.getCount() == 1);
        // an update: the removal that is half of it keeps the entry, then the new version is added
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // Version 4 arrives through install's ADDED broadcast, after the replacing removal.
        install("org.example.notes", 4, "1.3", 524288);
        waitUntil(() -> texts(installed).contains("Version: 1.3"));
        // One row remains in each list after the new version shows.
        assertEquals(1, installed.getCount());
        assertEquals(1, other.getCount());
    }

    @Test
    public void packageManagerFindsApkFilesInstallsAndDeletesConfirmed() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        // A 4096-byte apk that the package manager reads as version 320 of the installed dragon
        // realm package, so it counts as an update.
        File newer = file(new File(Environment.getExternalStorageDirectory(), "Download/dragon.apk"), 4096);
        packages.setPackageArchiveInfo(newer.getPath(), packageInfo("org.sample.dragonrealm", 320, "3.2.0", "Dragon Realm Online"));
        // old.apk gets no archive info, and is listed by its file name and as not installed.
        File broken = file(new File(Environment.getExternalStorageDirectory(), "games/old.apk"), 2048);
        Activity screen = AppTestSupport.fromDrawer(Robolectric.buildActivity(MMainUIActivity.class).setup().get(), 4);
        ListView list = (ListView) screen.findViewById(R.id.activity_pkg_manager_listview);
        // The summary sums both files: 4096 + 2048 = 6144 bytes, shown as 6KB.
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Found 2 packages, 6KB"));
        assertTrue(texts(row(list, "Dragon Realm Online")).contains("Update available"));
        assertEquals(asList("old.apk", "Version 1.0", "Size 2.0KB", "Not installed", "Install"), texts(row(list, "old.apk")));

        row(list, "Dragon Realm Online").findViewById(R.id.activity_pkg_manager_item_install_btn).performClick();
        // Install starts an activity whose data is the apk's file URI.
        assertEquals(Uri.fromFile(newer), Shadows.shadowOf(screen).getNextStartedActivity().getData());

        Button delete = (Button) screen.findViewById(R.id.activity_pkg_manager_onekey_delete);
        // With nothing checked, delete only shows a warning toast.
        delete.performClick();
        assertEquals("Select at least one package", ShadowToast.getTextOfLatestToast());
        row(list, "old.apk").findViewById(R.id.activity_pkg_manager_item_checkbox).performClick();
        // The button label shows the checked count.
        assertEquals("Delete(1)", delete.getText().toString());
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Delete the 1 selected packages?"));
        // Confirming deletes only the checked old.apk; the unchecked newer file stays.
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(broken.exists());
        assertTrue(newer.exists());
        // 2048 bytes freed are shown as 2.0KB.
        assertEquals("1 deleted, 2.0KB freed", ShadowToast.getTextOfLatestToast());
        // The deleted package leaves the list once it is rescanned.
        waitUntil(() -> !texts(list).contains("old.apk"));
    }

    @Test
    public void packageManagerEndsItsScanWhenStorageIsNotThere() throws Exception {
        Activity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        // the storage is unmounted: its root is not there to list
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The storage root is moved to a directory that is never created, so the scan has nothing
        // to list and reports zero.
        ShadowEnvironment.setExternalStorageDirectory(new File(Environment.getExternalStorageDirectory(), "gone").toPath());
        Activity screen = AppTestSupport.fromDrawer(main, 4);
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Found 0 packages, 0B"));
    }

    /** Taps uninstall on the notes row, then the system removes the app; the list follows. */
    private void uninstallNotes(Activity screen, ListView list) throws Exception {
        // The uninstall button starts the system's delete action for the package URI.
        row(list, "Notes").findViewById(R.id.activity_app_uninstall_item_uninstall_btn).performClick();
        Intent uninstall = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), uninstall.getData());
        // The package is removed from the package manager before the broadcast, as the system
        // does, so the reloaded list no longer finds it.
        packages.removePackage("org.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, uninstall.getData()));
        waitUntil(() -> !texts(list).contains("Notes"));
        // The other app stays, shown by its package name since it has no label.
        assertTrue(texts(list).contains("org.sample.dragonrealm"));
    }

    /** Installs an app as the system would: in the package manager with its sizes and launcher, then the broadcast. */
    private void install(String name, int versionCode, String versionName, long size) throws Exception {
        // codeSize is the size the lists show for the package.
        PackageStats stats = new PackageStats(name);
        stats.codeSize = size;
        // Only the notes package gets a label; the others have a null label and show their package
        // name.
        packages.addPackage(packageInfo(name, versionCode, versionName, name.equals("org.example.notes") ? "Notes" : null), stats);
        ComponentName main = new ComponentName(name, name + ".Main");
        // The MAIN/LAUNCHER filter on name.Main gives the package a launcher entry, as an
        // installed app would have.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name));
        app.sendBroadcast(added);
        // Robolectric registers the manifest's receiver without its data scheme, so it is handed the broadcast here
        new ApplicationChangeBroadcastReceiver().onReceive(app, added);
    }

    private static PackageInfo packageInfo(String name, int versionCode, String versionName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
        info.applicationInfo.flags = 1 << 23; // ApplicationInfo.FLAG_INSTALLED (API 17)
        return info;
    }

    private static File file(File file, int size) throws Exception {
        // Parent directories are created so the file can be written under external storage.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // size zero bytes are written, giving the file that length.
        out.write(new byte[size]);
        out.close();
        return file;
    }

    private static String apk(int appId) {
        // Matches the URL the update models carry, built from the current api.base.
        return System.getProperty("api.base") + "/files/apk/" + appId + ".apk";
    }

    /** Runs the update search that the main screen started, until it has found the number of updates. */
    private void searchUpdates(int count) throws Exception {
        // The intent the main screen started is delivered to a service built here, since
        // Robolectric does not run started services.
        Intent search = startedService(AppUpdateSearch.class);
        Robolectric.buildService(AppUpdateSearch.class, search).create().get().onStartCommand(search, 0, 1);
        // updates is static state on AppUpdateSearch, so the found count is read from the class.
        waitUntil(() -> AppUpdateSearch.updates.size() == count);
    }

    /** The shown child (a list's row) that holds the text. */
    private static View row(ViewGroup group, String text) {
        // Only children currently drawn are searched; a row scrolled off is not found, and the
        // test fails.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The next service intent the app started of the type (the Application starts another). */
    private Intent startedService(Class<? extends Service> type) {
        Intent intent;
        // Started-service intents are taken in order; those for other services are consumed and
        // dropped until one of this type comes up.
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }
}
