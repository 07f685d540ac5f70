/*
 * Opens each app-center browsing screen the way the app reaches it, mostly through a navigation
 * button on the main activity. It then checks the rows its lists show from the server started
 * before each test. Screens that nothing in the app starts are built directly, with the intent
 * extras their own code reads. The helpers share one pattern: list finds a page's pull-to-refresh
 * list and waits until it holds a given number of apps, row maps an app index to a drawn child
 * past headers and scrolling, and openDetail and openedApp read back the intent a row tap starts.
 * Some tests swap the api.base system property to make requests fail, and restore it afterwards.
 */
package com.beltato.android.assistant.content.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.activity.TypedAppListActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app center's browsing screens, opened as the app opens them, on the replacement server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppCenterScreensTest {

    @Before
    public void startServer() throws Exception {
        // Every test reads its lists from this server, so it is obtained before each one.
        AppTestSupport.server();
    }

    @Test
    public void rankingsSortAllAppsByTabAndLoadTheNextPageAtTheEnd() throws Exception {
        AppSortActivity sort = (AppSortActivity) fromHome(R.id.navigation_sort_ly);
        // The first page holds the newest apps; its list is awaited at 20 items, the size of one
        // loaded page.
        ListView newest = list((View) sort.pages.get(0), 20);
        assertTrue(AppTestSupport.texts(row(newest, 0)).contains("Daily Brief News"));
        // the user swipes up slowly until the list's end shows and lets go
        for (int i = 0; i < 20 && newest.getLastVisiblePosition() < newest.getCount() - 1; i++) {
            // At most 20 swipes are made, and they stop once the last position is visible; each
            // idle lets the scroll and any load it triggers run.
            AppTestSupport.drag(newest, 400, 100, 10, 200);
            ShadowLooper.idleMainLooper();
        }
        // Reaching the end loads the next page: the 20 first-page items plus 16 more make 36.
        AppTestSupport.waitUntil(() -> items(newest) == 36);

        // Tapping the tab label switches to page 1, whose own list is then awaited.
        tap(sort, "This week");
        ListView week = list((View) sort.pages.get(1), 20);
        assertTrue(AppTestSupport.texts(row(week, 0)).contains("Dragon Realm Online"));
        // The weekly list's first row opens the detail of the same app it shows.
        assertEquals("Dragon Realm Online", openedApp(sort, week, 0));
    }

    @Test
    public void categoriesOpenTheTypesRanksByTabAndTheTypedList() throws Exception {
        AppCategoryAcivity categories = (AppCategoryAcivity) fromHome(R.id.navigation_classify_ly);
        ViewGroup onlineGames = (ViewGroup) categories.findViewById(R.id.net_game_gv);
        // The online-games grid must be shown and hold its three types before a cell is clicked.
        AppTestSupport.waitUntil(() -> onlineGames.isShown() && onlineGames.getChildCount() == 3);
        assertTrue(AppTestSupport.texts(onlineGames.getChildAt(0)).contains("Role-playing"));
        ((AdapterView<?>) onlineGames).performItemClick(onlineGames.getChildAt(0), 0, 0);
        // Clicking a type opens AppClassifyActivity for it; startNext follows the started intent.
        AppClassifyActivity rolePlaying = (AppClassifyActivity) AppTestSupport.startNext(categories);
        ListView newest = list((View) rolePlaying.fragments.get(0), 3);
        assertTrue(AppTestSupport.texts(row(newest, 0)).contains("Dragon Realm Online"));
        // The all-time tab is the third fragment, index 2.
        rolePlaying.findViewById(R.id.sort_tab_total_tv).performClick();
        ListView allTime = list((View) rolePlaying.fragments.get(2), 3);
        // The third row of the all-time list opens the detail of app 1003.
        assertEquals(1003, openDetail(rolePlaying, allTime, 2).getIntExtra("app_id", 0));
        // the action bar's list switches the shown tab to another type of the parent
        rolePlaying.getSupportActionBar().setSelectedNavigationItem(3);
        // The fragment's existing ListView is polled, since switching type reloads the same list
        // with another type's apps.
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(row(allTime, 0)).contains("Bubble Party Online"));

        // The all-online-games text opens the same activity for the whole group; its newest page
        // holds 9 apps.
        categories.findViewById(R.id.all_net_game_tv).performClick();
        AppClassifyActivity allOnline = (AppClassifyActivity) AppTestSupport.startNext(categories);
        list((View) allOnline.fragments.get(0), 9);

        // nothing in the app starts the typed list: it is built with the type item its own code reads
        Intent typed = new Intent(categories, TypedAppListActivity.class)
                .putExtra("app_type_item", (AppTypeItem) categories.netGameList.get(1));
        // The intent carries the second online-game type from the categories screen's own list, so
        // its name becomes the title.
        TypedAppListActivity strategy = Robolectric.buildActivity(TypedAppListActivity.class, typed).setup().get();
        // The typed list has no pager, so its list is searched for from the window's decor view.
        ListView apps = list(strategy.getWindow().getDecorView(), 3);
        assertEquals("Strategy", strategy.getTitle().toString());
        assertTrue(AppTestSupport.texts(row(apps, 0)).contains("Castle Siege Tactics"));
        assertEquals("Fleet Commander", openedApp(strategy, apps, 2));
    }

    @Test
    public void eachCategoryGroupsItemsAndAllButtonOpenThatGroup() throws Exception {
        AppCategoryAcivity categories = (AppCategoryAcivity) fromHome(R.id.navigation_classify_ly);
        // Each entry holds a group's grid, its all button and the type id expected first in the
        // parent list the opened screen receives.
        int[][] groups = {{R.id.net_game_gv, R.id.all_net_game_tv, 225}, {R.id.single_game_gv, R.id.all_single_game_tv, 247},
                {R.id.soft_app_gv, R.id.all_soft_app_tv, 218}};
        // The software grid's 5 cells are awaited before the card and education cells are read.
        AppTestSupport.waitUntil(() -> ((ViewGroup) categories.findViewById(R.id.soft_app_gv)).getChildCount() == 5);
        // a type without apps shows its name alone
        assertEquals(Arrays.asList("Card"), AppTestSupport.texts(((ViewGroup) categories.findViewById(R.id.single_game_gv)).getChildAt(3)));
        assertEquals(Arrays.asList("Education"), AppTestSupport.texts(((ViewGroup) categories.findViewById(R.id.soft_app_gv)).getChildAt(4)));
        for (int[] group : groups) {
            AdapterView<?> grid = (AdapterView<?>) categories.findViewById(group[0]);
            // A tap on the second cell passes the group's parent list and, under seleted_item, the
            // index of the tapped type in it.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            // getNextStartedActivity consumes the intent, so the all button's intent read below is
            // its own.
            Intent item = Shadows.shadowOf(categories).getNextStartedActivity();
            List<AppTypeItem> types = item.getParcelableArrayListExtra("parent_apptype");
            assertEquals(group[2], types.get(0).getTypeId());
            // seleted_item indexes the passed list and must land on the type shown at grid
            // position 1.
            assertEquals(((AppTypeItem) grid.getItemAtPosition(1)).getTypeId(), types.get(item.getIntExtra("seleted_item", -1)).getTypeId());
            categories.findViewById(group[1]).performClick();
            Intent all = Shadows.shadowOf(categories).getNextStartedActivity();
            assertEquals(group[2], ((AppTypeItem) all.getParcelableArrayListExtra("parent_apptype").get(0)).getTypeId());
            // The all button passes the same parent list with index 0, its first entry.
            assertEquals(0, all.getIntExtra("seleted_item", -1));
        }
    }

    @Test
    public void typedListRetriesAFailedFirstPageAndLoadsTheNextPageAfterAFailedOrUnreadableAnswer() throws Exception {
        AppTypeItem all = new AppTypeItem();
        all.setTypeName("All"); // type 0: every app, two pages
        // The base is kept so each failure can be staged by swapping api.base and then undone,
        // also in the finally block so later tests see the original address.
        String base = System.getProperty("api.base");
        try {
            // the first page is not JSON: the list offers to try again
            System.setProperty("api.base", base + "/files/page/down");
            // The first request starts during setup, so api.base must already point at the
            // non-JSON page.
            TypedAppListActivity typed = Robolectric.buildActivity(TypedAppListActivity.class,
                    new Intent().putExtra("app_type_item", all)).setup().get();
            View decor = typed.getWindow().getDecorView();
            // The retry target is the parent of the Loading failed text, the view that takes the
            // click.
            View failed = (View) AppTestSupport.find(decor, v -> v instanceof TextView && "Loading failed".equals(((TextView) v).getText().toString())).getParent();
            AppTestSupport.waitUntil(failed::isShown);
            // The base is restored before the click, so the retry reaches the real first page.
            System.setProperty("api.base", base);
            failed.performClick();
            // A successful retry shows the first page's 20 apps.
            ListView apps = list(decor, 20);
            PullToRefreshListView pull = (PullToRefreshListView) AppTestSupport.find(decor, v -> v instanceof PullToRefreshListView);
            // the next page first meets a missing address, then a page that is not JSON
            for (String broken : new String[] {base + "/missing", base + "/files/page/down"}) {
                System.setProperty("api.base", broken);
                // Clearing the toasts makes the wait below see only this attempt's toast.
                ShadowToast.reset();
                scrollToEnd(apps);
                // An attempt counts as ended once a toast shows and the list has stopped
                // refreshing; only then is the next address tried.
                AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !pull.isRefreshing());
            }
            System.setProperty("api.base", base);
            scrollToEnd(apps);
            // 36 items, both full pages, show that the failed attempts left the next page still to
            // load.
            AppTestSupport.waitUntil(() -> items(apps) == 36);
        } finally {
            System.setProperty("api.base", base);
        }
    }

    @Test
    public void hotGamesShowATabPerOnlineGameTypeAndItsPage() throws Exception {
        // nothing in the app starts the hot games screen: it is built as it is declared
        AppHotGameActivity hot = Robolectric.buildActivity(AppHotGameActivity.class).setup().get();
        // Four fragments are expected, one per tab: All plus the three online-game types.
        AppTestSupport.waitUntil(() -> hot.fragments.size() == 4);
        ViewGroup tabs = (ViewGroup) hot.findViewById(R.id.common_horizontal_scroll_container);
        assertEquals(Arrays.asList("All", "Role-playing", "Strategy", "Party"), AppTestSupport.texts(tabs));
        ListView all = list((View) hot.fragments.get(0), 9);
        assertTrue(AppTestSupport.texts(row(all, 0)).contains("Dragon Realm Online"));

        // The third tab, Strategy, belongs to fragment 2.
        tabs.getChildAt(2).performClick();
        ListView strategy = list((View) hot.fragments.get(2), 3);
        // The first Strategy row opens the detail of app 1004.
        assertEquals(1004, openDetail(hot, strategy, 0).getIntExtra("app_id", 0));
        // The tapped tab's text colour becomes 0xFFFFFFFF, opaque white, once it is the selected
        // one.
        AppTestSupport.waitUntil(() -> ((TextView) tabs.getChildAt(2)).getCurrentTextColor() == 0xFFFFFFFF);
    }

    @Test
    public void scriptsListTheScriptTypeByTab() throws Exception {
        AppScriptActivity scripts = (AppScriptActivity) fromHome(R.id.navigation_script_ly);
        // Each script page is awaited at 6 apps.
        ListView newest = list((View) scripts.pages.get(0), 6);
        assertTrue(AppTestSupport.texts(row(newest, 0)).contains("Dragon Realm Auto Quest"));
        // The All time label switches to page 2.
        tap(scripts, "All time");
        ListView allTime = list((View) scripts.pages.get(2), 6);
        assertEquals("Tap Recorder", openedApp(scripts, allTime, 0));
    }

    @Test
    public void marqueePagesShowTheBannerImagesFromTheGivenPosition() throws Exception {
        // The banner images are served from the server's files; the activity loads each one.
        String base = System.getProperty("api.base") + "/files/banner/";
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(base + "1.png", base + "2.png", base + "3.png"));
        // nothing in the app starts the marquee page: it is built with the extras its own code reads
        Intent intent = new Intent().putStringArrayListExtra("imageurls", urls).putExtra("position", 1);
        Activity marquee = Robolectric.buildActivity(MarqueeLoopAcvtivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) marquee.findViewById(R.id.viewPager);
        // The position extra of 1 makes the pager open on the second image.
        assertEquals(1, pager.getCurrentItem());
        // The indicator group holds one child per image, 3 here.
        assertEquals(3, ((ViewGroup) marquee.findViewById(R.id.viewGroup)).getChildCount());
        // Done only when all 3 pages exist and each page's image shows a decoded BitmapDrawable.
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (!(((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) return false;
            }
            return pager.getChildCount() == 3;
        });
    }

    private static Activity fromHome(int navigationButton) throws Exception {
        // A fresh main activity is built on each call; the activity its navigation button starts
        // is returned.
        MMainUIActivity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        main.findViewById(navigationButton).performClick();
        return AppTestSupport.startNext(main);
    }

    /** The page's list once it shows the given number of apps. */
    private static ListView list(View page, int count) throws Exception {
        // The page's view tree is searched for the pull-to-refresh wrapper, whose inner ListView
        // holds the rows.
        PullToRefreshListView found = (PullToRefreshListView) AppTestSupport.find(page, v -> v instanceof PullToRefreshListView);
        ListView list = found.getRefreshableView();
        // isShown excludes pages not yet on screen, and more than one drawn child means rows are
        // laid out and not only one view.
        AppTestSupport.waitUntil(() -> found.isShown() && items(list) == count && list.getChildCount() > 1);
        return list;
    }

    /** The user scrolls back a little, then swipes up until the list's end shows. */
    private static void scrollToEnd(ListView list) {
        // The short backward drag moves the list off its end first, so the swipes below reach the
        // end anew.
        AppTestSupport.drag(list, 200, 300, 5, 50);
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            AppTestSupport.drag(list, 400, 100, 10, 200);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void tap(Activity activity, String text) {
        // Clicks the view whose text is exactly the given label, such as a tab title.
        AppTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
    }

    private static int items(ListView list) {
        // Counts adapter items only: with one header and one footer, a count of 22 gives 20 apps.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // Child index is headers plus index minus the first visible position, so with 1 header,
        // index 0 and nothing scrolled this is child 1; a row scrolled off gives null.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /** Taps the row as a finger does (its own click listener, else the list's) and returns the detail intent. */
    private static Intent openDetail(Activity activity, ListView list, int index) {
        // The adapter position includes the headers, as performItemClick expects.
        int position = list.getHeaderViewsCount() + index;
        View row = row(list, index);
        // performClick returns false when the row has no click listener of its own; then the
        // list's item-click handler gets the row.
        if (!row.performClick()) list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        // The tap must start AppDetailInfoActivity, or the test fails here.
        assertEquals(AppDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static String openedApp(Activity activity, ListView list, int index) {
        // The detail intent carries the tapped app's AppInfo, serialized under app_simple_info;
        // its name identifies the app.
        return ((AppInfo) openDetail(activity, list, index).getSerializableExtra("app_simple_info")).getAppName();
    }
}
