/*
 * Builds the main screen on the server's data and waits for the recommended list before each test.
 * The tests then tap rows, banners and buttons and read the start intents they record. They pull
 * the list to refresh it and fire the banner's alarm. Native graphics gives real bitmaps and text
 * layout, so icon widths and line counts can be checked.
 */
package com.beltato.android.assistant.content.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.global.ImageLoaderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** The home page of the app center, as the main screen shows it, on the replacement server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pictures and text layout, as the device has them
public class AppMainPageViewTest {
    /**
     * Built fresh by openHome before each test.
     */
    private MMainUIActivity main;
    private AppMainPageView home;

    @Before
    public void openHome() throws Exception {
        AppTestSupport.server();
        AppTestSupport.decodeAFileOnTheMainThread();
        main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        // The page is the list's grandparent in the layout.
        home = (AppMainPageView) main.findViewById(R.id.activity_app_center_category_rank_listview).getParent().getParent();
        // Waits for the list to be visible and to hold at least one item beyond headers and
        // footers.
        AppTestSupport.waitUntil(() -> home.listView.getVisibility() == View.VISIBLE && items(home.listView.getRefreshableView()) > 0);
    }

    @Test
    public void recommendedListOpensItsAppsAndPullingRefreshesIt() throws Exception {
        ListView list = home.listView.getRefreshableView();
        // The server's recommended list holds 30 apps.
        assertEquals(30, items(list));
        // The first item's position equals the header count, and child indexes start at the first
        // visible position; with 2 headers and position 0 shown this is child 2.
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(AppTestSupport.texts(first).contains("Dragon Realm Online"));
        Intent detail = tap(first);
        assertEquals(AppDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its app whole, under app_simple_info.
        assertEquals(1001, ((AppInfo) detail.getSerializableExtra("app_simple_info")).getAppId());

        // the user pulls the list down by a row (below the banners, which keep the touch) and lets go
        AppTestSupport.drag(home.listView, 300, 590, 10, 10);
        // Refreshing starts as soon as the finger lifts.
        assertTrue(home.listView.isRefreshing());
        AppTestSupport.waitUntil(() -> !home.listView.isRefreshing());
        // Still 30 after the refresh, so the reload replaces the rows rather than adding to them.
        assertEquals(30, items(list));
    }

    @Test
    public void bannersOpenAnAppAnActivityPageAndALinkAndSlideOnTheirOwn() throws Exception {
        AppMainPageSlidingHeaderView banners = home.slidingHeader;
        assertEquals(3, banners.getChildCount());
        Intent app = tap(banners.getChildAt(0));
        assertEquals(AppDetailInfoActivity.class.getName(), app.getComponent().getClassName());
        // The app banner passes only the id, under app_id.
        assertEquals(1001, app.getIntExtra("app_id", 0));
        Intent active = tap(banners.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW, active.getAction());
        assertEquals(System.getProperty("api.base") + "/files/page/spring-festival.html", active.getDataString());
        Intent link = tap(banners.getChildAt(2));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(System.getProperty("api.base") + "/files/page/weekly-picks.html", link.getDataString());

        // three seconds on, the alarm the header set slides it to the next banner
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Fires the scheduled alarm at once instead of waiting for it.
        Shadows.shadowOf(alarms).fireAlarm(Shadows.shadowOf(alarms).peekNextScheduledAlarm());
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        AppTestSupport.waitUntil(() -> {
            // Each draw moves the slide animation on, so the screen index can reach 1.
            main.getWindow().getDecorView().draw(canvas);
            return banners.getCurrentScreen() == 1;
        });
    }

    @Test
    public void rowShowsItsButtonsWholeWordAndAPictureReadBackFromTheDiskCache() throws Exception {
        waitUntilFirstIconShows(main);
        TextView download = (TextView) main.findViewById(R.id.down_btn);
        assertEquals("Download", download.getText().toString());
        // One line means the word is not broken.
        assertEquals(1, download.getLineCount());
        // a new process: the memory cache is empty, the pictures stay in the cache directory
        Field instance = ImageLoaderHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MMainUIActivity again = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        waitUntilFirstIconShows(again);
    }

    /** Waits for the first row to show the server's icon (72 pixels wide) instead of the loading picture. */
    private static void waitUntilFirstIconShows(MMainUIActivity screen) throws Exception {
        AppTestSupport.waitUntil(() -> {
            ImageView icon = (ImageView) screen.findViewById(R.id.common_adapter_item_icon_view);
            // The server's icon is 72 pixels wide, which tells it from the loading picture.
            return icon != null && icon.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 72;
        });
    }

    /** The other three buttons are followed to their screens in AppCenterScreensTest. */
    @Test
    public void computerButtonOpensTheComputerPlayPage() throws Exception {
        Intent computer = tap(main.findViewById(R.id.navigation_oncomputer_ly));
        assertEquals(ComputerPlayActivity.class.getName(), computer.getComponent().getClassName());
    }

    private Intent tap(View view) {
        view.performClick();
        // Takes the intent the tap recorded; null when it started nothing.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    private static int items(ListView list) {
        // Counts only data rows: 33 rows with 2 headers and 1 footer give 30.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
