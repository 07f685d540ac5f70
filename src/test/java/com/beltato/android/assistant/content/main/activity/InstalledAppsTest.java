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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

/** Managing installed apps: update search and lists, the uninstall lists, the package manager. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {
    private Application app;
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
    public void mainScreenSearchesUpdatesAndItsMenuCountsThem() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        install("org.sample.emberknights", 181, "1.8.1", 1048576);
        ActivityController<MMainUIActivity> main = Robolectric.buildActivity(MMainUIActivity.class).setup();
        Intent search = startedService(AppUpdateSearch.class);
        Robolectric.buildService(AppUpdateSearch.class, search).create().get().onStartCommand(search, 0, 1);
        waitUntil(() -> AppUpdateSearch.updates.size() == 1);
        assertEquals("Dragon Realm Online", ((AppSerialInfo) AppUpdateSearch.updates.get(0)).getAppName());

        // back on the main screen, the drawer's installed-apps row counts the updates
        main.pause().resume();
        ListView menu = (ListView) main.get().findViewById(R.id.common_container_nav_drawer_list_view);
        waitUntil(() -> texts(menu.getChildAt(3)).equals(asList("Installed apps", "1")));
    }

    @Test
    public void updateScreenListsNewerVersionsAndUpdatesOne() throws Exception {
        install("org.sample.emberknights", 181, "1.8.1", 1048576);
        Activity screen = open(AppUpdateActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.activity_app_update_listview);
        waitUntil(() -> texts((View) list.getParent()).contains("All apps are up to date"));

        // an older version gets installed; a tap on the empty view asks again
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        row((ViewGroup) list.getParent(), "All apps are up to date").performClick();
        waitUntil(() -> texts(list).contains("Dragon Realm Online"));
        View row = list.getChildAt(0);
        assertEquals(asList("Update", "Dragon Realm Online", "Current: 3.1.0", "New: 3.2.0", "2.29MB"), texts(row));
        list.performItemClick(row, 0, 0);
        assertTrue(texts(row).contains("What's new in 3.2.0: A vast online world of dragons, guilds and weekly raids."));

        row.findViewById(R.id.activity_app_update_list_item_download_btn).performClick();
        Intent start = startedService(BeltatoDownloadService.class);
        assertEquals("download_start", start.getStringExtra("download_action"));
        BeltatoDownloadModel model = start.getParcelableExtra("download_model");
        assertTrue(model.isUpdate());
        assertEquals(apk(1001), model.getDownloadUrl());
    }

    @Test
    public void appManagerUpdatesAllAndListsInstalledAppsWithSizes() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        install("org.sample.skyforge", 200, "2.0.0", 2097152);
        install("org.example.notes", 3, "1.2", 524288);
        Activity manage = open(AppManageActivity.class);
        ListView updates = ((PullToRefreshListView) manage.findViewById(R.id.pull_scroll_list)).getRefreshableView();
        waitUntil(() -> texts(updates).containsAll(asList("Dragon Realm Online", "Skyforge Legends")));
        TextView all = (TextView) manage.findViewById(R.id.activity_app_update_all);
        assertTrue(all.getText().toString().endsWith("(4.39MB)"));
        ((View) all.getParent()).performClick();
        HashSet<String> started = new HashSet<String>();
        for (int i = 0; i < 2; i++) {
            started.add(((BeltatoDownloadModel) startedService(BeltatoDownloadService.class).getParcelableExtra("download_model")).getDownloadUrl());
        }
        assertEquals(new HashSet<String>(asList(apk(1001), apk(1003))), started);

        ListView installed = (ListView) manage.findViewById(R.id.activity_app_uninstall_listview);
        waitUntil(() -> texts(installed).contains("512.0KB"));
        assertEquals(asList("Uninstall", "Notes", "Version: 1.2", "512.0KB"), texts(row(installed, "Notes")));
        uninstallNotes(manage, installed);
    }

    @Test
    public void uninstallScreenListsSizesOpensAndUninstalls() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        install("org.example.notes", 3, "1.2", 524288);
        Activity screen = open(AppUninstallActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.activity_app_uninstall_listview);
        waitUntil(() -> texts(list).containsAll(asList("Version 1.2, 512.0KB", "Version 3.1.0, 3.0MB")));
        View notes = row(list, "Notes");
        list.performItemClick(notes, list.indexOfChild(notes), 0);
        assertEquals(new ComponentName("org.example.notes", "org.example.notes.Main"), Shadows.shadowOf(screen).getNextStartedActivity().getComponent());
        uninstallNotes(screen, list);
    }

    @Test
    public void packageManagerFindsApkFilesInstallsAndDeletesConfirmed() throws Exception {
        install("org.sample.dragonrealm", 300, "3.1.0", 3145728);
        File newer = file(new File(Environment.getExternalStorageDirectory(), "Download/dragon.apk"), 4096);
        packages.setPackageArchiveInfo(newer.getPath(), packageInfo("org.sample.dragonrealm", 320, "3.2.0", "Dragon Realm Online"));
        File broken = file(new File(Environment.getExternalStorageDirectory(), "games/old.apk"), 2048);
        Activity screen = open(PkgManageActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.activity_pkg_manager_listview);
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("Found 2 packages, 6KB"));
        assertTrue(texts(row(list, "Dragon Realm Online")).contains("Update available"));
        assertEquals(asList("old.apk", "Version 1.0", "Size 2.0KB", "Not installed", "Install"), texts(row(list, "old.apk")));

        row(list, "Dragon Realm Online").findViewById(R.id.activity_pkg_manager_item_install_btn).performClick();
        assertEquals(Uri.fromFile(newer), Shadows.shadowOf(screen).getNextStartedActivity().getData());

        Button delete = (Button) screen.findViewById(R.id.activity_pkg_manager_onekey_delete);
        delete.performClick();
        assertEquals("Select at least one package", ShadowToast.getTextOfLatestToast());
        row(list, "old.apk").findViewById(R.id.activity_pkg_manager_item_checkbox).performClick();
        assertEquals("Delete(1)", delete.getText().toString());
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Delete the 1 selected packages?"));
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(broken.exists());
        assertTrue(newer.exists());
        assertEquals("1 deleted, 2.0KB freed", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !texts(list).contains("old.apk"));
    }

    /** Taps uninstall on the notes row, then the system removes the app; the list follows. */
    private void uninstallNotes(Activity screen, ListView list) throws Exception {
        row(list, "Notes").findViewById(R.id.activity_app_uninstall_item_uninstall_btn).performClick();
        Intent uninstall = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:org.example.notes"), uninstall.getData());
        packages.removePackage("org.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, uninstall.getData()));
        waitUntil(() -> !texts(list).contains("Notes"));
        assertTrue(texts(list).contains("org.sample.dragonrealm"));
    }

    /** Installs an app as the system would: in the package manager with its sizes and launcher, then the broadcast. */
    private void install(String name, int versionCode, String versionName, long size) throws Exception {
        PackageStats stats = new PackageStats(name);
        stats.codeSize = size;
        packages.addPackage(packageInfo(name, versionCode, versionName, name.equals("org.example.notes") ? "Notes" : null), stats);
        ComponentName main = new ComponentName(name, name + ".Main");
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
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    private static String apk(int appId) {
        return System.getProperty("api.base") + "/files/apk/" + appId + ".apk";
    }

    /** Opens the screen with the plain intent the drawer's rows build (no row opens the update or app-manager screen). */
    private Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    /** The shown child (a list's row) that holds the text. */
    private static View row(ViewGroup group, String text) {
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
        do {
            intent = Shadows.shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }
}
