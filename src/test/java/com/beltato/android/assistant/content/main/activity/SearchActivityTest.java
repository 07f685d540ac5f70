/*
 * Drives the search screen under Robolectric against the test server started in setUp and checks
 * each user path end to end: the hot-word tiles, typed suggestions, the paged result list and the
 * detail screen it opens, the stored search history, the empty-query and no-match cases, and the
 * drawer's swap of the action bar. Each test opens a new SearchActivity, either through the main
 * screen's search bar or directly with open(). The shared field always points at the screen opened
 * last, and the helpers below act on that screen. The helpers type text, wait for suggestions or
 * results, and read or tap rows by their shown text rather than by position, so the checks follow
 * the server's data and order.
 */
package com.beltato.android.assistant.content.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.search.ui.HotWordsController;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Search on the replacement server's data: hot words, suggestions, results with paging, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Set by open() or by the first test's launch; every helper reads its views from this field,
     * so a second open() replaces the screen they act on.
     */
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        // Called before any activity is built in this class, so the screens' first requests
        // already go to the test server.
        AppTestSupport.server();
        // the hot words are fetched once per process; each test is a fresh start of the app
        ReflectionHelpers.setStaticField(HotWordsController.class, "firstRequest", true);
    }

    @Test
    public void openedFromMainScreenShowsHotWordsAndATapSearchesOne() throws Exception {
        // setup() runs the whole start-up lifecycle, so the action bar's custom view with the
        // search field exists before the click.
        MMainUIActivity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        // A click on the main screen's search field starts the search screen, and startNext
        // returns that started activity.
        main.getSupportActionBar().getCustomView().findViewById(R.id.search_et).performClick();
        search = (SearchActivity) AppTestSupport.startNext(main);
        final View hotWords = search.findViewById(R.id.activity_search_hotwords_box);
        // Waits for all eight tiles, because they fill in only once the hot words arrive, not
        // during setup.
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(hotWords).size() == 8);
        assertEquals(Arrays.asList("Dragon", "Turbo", "Puzzle", "Ninja", "Photo", "News", "Castle", "Script"),
                AppTestSupport.texts(hotWords));

        // A tapped tile puts its word into the search field and runs the search, as the two checks
        // below confirm.
        tapText(hotWords, "Turbo");
        waitForResults();
        assertEquals("Turbo", edit().getText().toString());
        // names() puts the header's count first, so one match reads as the header plus one app
        // name.
        assertEquals(Arrays.asList("1 results", "Turbo Drift"), names());
    }

    @Test
    public void hotWordsKeptFromAnEarlierStartGiveWayToTheFetchedOnesAndStayShown() throws Exception {
        // Stores a cached hot-word response before the screen opens, so the screen starts from
        // these five words; the wait below passes only once the fetched list, which contains
        // Dragon, has replaced them.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "HOST_WORDS", "{\"isok\":true,\"hotlist\":["
                + "{\"hotname\":\"Chess\"},{\"hotname\":\"Farm\"},{\"hotname\":\"Maps\"},{\"hotname\":\"Music\"},"
                + "{\"hotname\":\"Racing\"}]}"); // five words: two rows, as the server's eight
        open();
        ViewGroup box = (ViewGroup) search.findViewById(R.id.activity_search_hotwords_box);
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(box).contains("Dragon"));
        // Kept so that an identity check can show a later relayout does not rebuild the box's
        // tiles.
        View first = box.getChildAt(0);
        box.requestLayout(); // a later layout pass keeps the tiles
        // Runs the main looper for 50 ms so the requested layout pass actually happens before the
        // checks.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(first == box.getChildAt(0));
        assertEquals(8, box.getChildCount());
        for (int i = 0; i < 8; i++) {
            // Every one of the eight tiles must have been measured and laid out with a nonzero
            // width and height.
            assertTrue(box.getChildAt(i).getWidth() > 0 && box.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void typingShowsSuggestionsAndPickingOneSearchesIt() throws Exception {
        open();
        type("d");
        type("dr"); // by name or by the words' initials, in the server's order
        // list() unwraps the pull-to-refresh wrapper to reach the ListView whose items are the
        // suggestion strings.
        ListView suggestions = list(search.getSuggestListView());
        assertEquals(Arrays.asList("Dragon Realm Online", "Desert Rally", "Dragon Realm Auto Quest"),
                AppTestSupport.texts(suggestions));

        // pick() finds the row by its text, so the check does not depend on the suggestion's
        // position.
        pick(suggestions, "Desert Rally");
        waitForResults();
        assertEquals(Arrays.asList("1 results", "Desert Rally"), names());
    }

    @Test
    public void resultsPageOnScrollAndOneOpensItsDetail() throws Exception {
        open();
        type("e");
        // A single letter matches enough apps to fill a first page and a second one.
        search.findViewById(R.id.activity_seach_btn).performClick();
        waitForResults();
        final ListView results = list(search.getResultListView());
        // The header counts the apps loaded so far, 20 after the first page.
        assertEquals("20 results", names().get(0));

        // the user scrolls to the end of the list: the second page (13 more) joins it
        AppTestSupport.waitUntil(() -> {
            // a slow upward drag, which ends with the list's scroll state back at idle
            AppTestSupport.drag(results, 300, 100, 20, 1000);
            // The drag is repeated until an app that only the second page holds appears, since one
            // drag may not reach the list's end.
            return names().contains("Fleet Route Script");
        });
        // 20 from the first page plus 13 from the second gives the header's 33.
        assertEquals("33 results", names().get(0));

        pick(results, "Ember Knights");
        // Robolectric only records the started intent and does not run it, so the detail screen is
        // checked through the intent's component and extras.
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(AppDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the tapped app as a serializable extra under app_simple_info.
        assertEquals("Ember Knights", ((AppInfo) next.getSerializableExtra("app_simple_info")).getAppName());
    }

    @Test
    public void searchedWordGoesIntoHistoryAndClearingEmptiesIt() throws Exception {
        open();
        View history = search.findViewById(R.id.search_history_ly);
        // On a fresh start with nothing searched, the whole history section is hidden.
        assertEquals(View.GONE, history.getVisibility());
        type("Ninja");
        search.findViewById(R.id.activity_seach_btn).performClick();
        waitForResults();

        // The history is checked on a newly opened screen, which must show the word stored by the
        // search above.
        open();
        history = search.findViewById(R.id.search_history_ly);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(Arrays.asList("Ninja"), AppTestSupport.texts(search.findViewById(R.id.activity_search_history_box)));

        // Clearing hides the section at once on this screen, and the reopen below checks that the
        // stored history is empty too.
        search.findViewById(R.id.search_clear_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
        open();
        assertEquals(View.GONE, search.findViewById(R.id.search_history_ly).getVisibility());
    }

    @Test
    public void emptyQueryIsRefusedAndAQueryWithNoMatchShowsTheEmptyState() throws Exception {
        open();
        // With the field still empty, the search is refused with a toast.
        search.findViewById(R.id.activity_seach_btn).performClick();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());

        type("zzz");
        search.findViewById(R.id.activity_seach_btn).performClick();
        // A query with no match must end with the empty view visible and the result list hidden.
        AppTestSupport.waitUntil(() -> search.getNoDataView().getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Nothing here yet"), AppTestSupport.texts(search.getNoDataView()));
        assertEquals(View.GONE, search.getResultListView().getVisibility());
    }

    @Test
    public void drawerSwapsTheSearchBarForTheMainMenuAndBack() throws Exception {
        open();
        DrawerLayout drawer = (DrawerLayout) search.findViewById(R.id.common_container_drawer_layout);
        View searchBar = search.getSupportActionBar().getCustomView();
        // With the drawer open, the search bar is hidden and the main menu's search item is shown,
        // but menu_qrcode is absent on this screen.
        drawer.openDrawer(Gravity.LEFT);
        // animate() lets the drawer's slide run to its end, so the visibility checks see the final
        // state.
        AppTestSupport.animate(search);
        assertFalse(searchBar.isShown());
        assertTrue(search.findViewById(R.id.menu_search).isShown());
        assertEquals(null, search.findViewById(R.id.menu_qrcode));
        drawer.closeDrawer(Gravity.LEFT);
        AppTestSupport.animate(search);
        assertTrue(searchBar.isShown());
    }

    /** Opens the search screen with the intent that the main screen's search bar builds. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // The empty search_key extra matches what the main screen's search bar sends, so the
        // screen opens with an empty field.
        search = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("search_key", "")).setup().get();
    }

    private EditText edit() {
        return (EditText) search.findViewById(R.id.search_et);
    }

    /** Types into the search bar and waits for the suggestions it brings. */
    private void type(String text) throws Exception {
        edit().setText(text);
        // The wait checks only that the list is visible, so once the list is already showing the
        // condition holds at once.
        AppTestSupport.waitUntil(() -> search.getSuggestListView().getVisibility() == View.VISIBLE);
    }

    private void waitForResults() throws Exception {
        // Both a visible list and more than three laid-out children are required, so rows have
        // actually been drawn and not just the list shown.
        AppTestSupport.waitUntil(() -> search.getResultListView().getVisibility() == View.VISIBLE
                && list(search.getResultListView()).getChildCount() > 3);
    }

    /** The result list's header and the names of its apps, in order. */
    private List<String> names() {
        ListView results = list(search.getResultListView());
        List<String> out = new ArrayList<String>();
        // The header text goes first, so callers compare the count and the names in one list.
        out.add(((TextView) search.findViewById(R.id.search_down_num_tv)).getText().toString());
        for (int i = 0; i < results.getCount(); i++) {
            Object o = results.getItemAtPosition(i);
            // Items that are not AppInfo, such as any header or footer rows, are skipped.
            if (o instanceof AppInfo) {
                out.add(((AppInfo) o).getAppName());
            }
        }
        return out;
    }

    private static ListView list(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    /** Taps the list row that shows the given suggestion or app. */
    private static void pick(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            // A row matches when its item is the suggestion string itself or an app with that
            // name.
            if (text.equals(o) || o instanceof AppInfo && text.equals(((AppInfo) o).getAppName())) {
                // Selecting the row scrolls it into view, and idling the looper lays it out, so
                // its child view exists for the click.
                list.setSelection(i);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // Child views count from the first visible row, so the position is shifted by
                // getFirstVisiblePosition(); for example, position 25 with row 20 first visible is
                // child 5.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // A missing row fails the test instead of letting it pass without a tap.
        throw new AssertionError(text + " not listed");
    }

    private static void tapText(View view, String text) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // A tile matches when any text inside it equals the word, and the tile itself is
            // clicked.
            if (AppTestSupport.texts(child).contains(text)) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }
}
