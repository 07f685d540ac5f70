/*
 * Walks through the app's start and the navigation drawer on the main screen. The first test
 * follows a first run from the splash through the guide to the main screen. It checks that the
 * server records one start report for the app's package, and that a second splash then goes
 * straight to the main screen. The other tests check that a drawer tap starts its screen only
 * after the drawer has closed. They also check that showing the options menu again adds no
 * duplicate entries, both on the main screen and on a screen opened from the drawer.
 */
package com.beltato.android.assistant.content.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewConfiguration;

import server.AppStoreServer;

/** The app's start (splash, first-run guide, main screen) and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesThroughGuideToMainScreenWithServersApps() throws Exception {
        // The server is kept so the start reports it records can be read.
        AppStoreServer server = AppTestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper 1.5 s so the splash's delayed start of the next screen runs.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Activity guide = AppTestSupport.startNext(splash);
        assertTrue(guide instanceof GuideActivity);
        // The splash must be finishing once it has handed over to the guide.
        assertTrue(splash.isFinishing());

        // the finish button sits on the guide's last page
        ViewGroup pages = (ViewGroup) guide.findViewById(R.id.activity_guide_sliding_view);
        // The guide's last page is the sliding view's last child, and that page holds the finish
        // button.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.activity_guide_sliding_item_ok_btn).performClick();
        final Activity main = AppTestSupport.startNext(guide);
        assertTrue(main instanceof MMainUIActivity);
        assertTrue(guide.isFinishing());
        // the system destroys the finished guide once the main screen shows: the main screen's loading goes on
        new Instrumentation().callActivityOnDestroy(guide);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(main.getWindow().getDecorView()).contains("Dragon Realm Online"));
        // Exactly one start report is expected for this first run.
        AppTestSupport.waitUntil(() -> server.openStarts.size() == 1);
        assertEquals("com.beltato.android.assistant", server.openStarts.get(0).get("packageName"));

        // a later start goes straight to the main screen
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // With the guide already done, the same 1.5 s wait leads directly to the main screen.
        assertTrue(AppTestSupport.startNext(again) instanceof MMainUIActivity);
    }

    @Test
    public void drawerEntryOpensItsScreenOnceTheDrawerHasClosed() throws Exception {
        MMainUIActivity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.common_container_drawer_layout);
        ListView menu = (ListView) main.findViewById(R.id.common_container_nav_drawer_list_view);
        drawer.openDrawer(menu);
        AppTestSupport.animate(main);
        assertTrue(drawer.isDrawerOpen(menu));

        // The tap lands while the drawer is open, and the check below shows nothing is started
        // yet; the screen starts only after the drawer has closed.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
        AppTestSupport.animate(main);
        assertTrue(!drawer.isDrawerOpen(menu));
        assertTrue(AppTestSupport.startNext(main) instanceof DownloadCenterActivity);
    }

    @Test
    public void optionsMenuShownAgainHoldsItsEntriesOnce() throws Exception {
        // a device with a menu key prepares the options menu each time the key shows it
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        MMainUIActivity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        AppTestSupport.openDrawer(main);
        assertEquals(1, menuShownTwice(main).size());
        // fromDrawer(main, 3) is the screen opened from drawer row 3, and its menu must also hold
        // one entry after two shows.
        assertEquals(1, menuShownTwice(AppTestSupport.fromDrawer(main, 3)).size());
    }

    /** Shows and closes the options menu twice; the entries that the action bar then holds. */
    private static Menu menuShownTwice(Activity activity) {
        for (int i = 0; i < 2; i++) {
            activity.openOptionsMenu();
            // Idling after each open and each close lets the queued menu work run before the next
            // step.
            ShadowLooper.idleMainLooper();
            activity.closeOptionsMenu();
            ShadowLooper.idleMainLooper();
        }
        // The menu is read from the ActionMenuView found in the window, which is what the action
        // bar shows.
        return ((ActionMenuView) AppTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof ActionMenuView)).getMenu();
    }
}
