/*
 * Opens an app's detail page the way the home list does: it waits for the list and taps the row,
 * then builds the started activity. The tests then check the details, the screenshot preview and
 * the comments against the shared server. The server keeps comments for the whole JVM, and the
 * method order puts the sending test after those that expect two comments. Each helper waits for
 * the screen it opens to fill before returning.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.AppDetailPreviewSlidingView;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppStoreServer;

/** The detail page of an app that the home list opens, its screenshot preview and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server keeps the sent comments: that test runs last
public class AppDetailInfoActivityTest {

    @Test
    public void detailShowsTheServersApp() throws Exception {
        Activity detail = openDetail();
        List<String> texts = AppTestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Role-playing", "Comments (2)",
                "Version 3.2.0", "Size 2.3MB", "980k+ downloads", "A vast online world of dragons, guilds and weekly raids.",
                "Dragon Realm Auto Quest", "Tap Recorder")));
        // One child per screenshot of the server's app.
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.activity_app_detail_info_preview)).getChildCount());

        // the description opens in full and closes again
        TextView description = (TextView) detail.findViewById(R.id.activity_app_detail_info_description);
        // The expand control toggles the description between no line limit and three lines.
        detail.findViewById(R.id.activity_app_detail_info_expand).performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        detail.findViewById(R.id.activity_app_detail_info_expand).performClick();
        assertEquals(3, description.getMaxLines());
    }

    @Test
    public void screenshotOpensThePreviewAtItAndPagesThere() throws Exception {
        Activity detail = openDetail();
        ((ViewGroup) detail.findViewById(R.id.activity_app_detail_info_preview)).getChildAt(2).performClick();
        final Activity preview = AppTestSupport.startNext(detail);
        final AppDetailPreviewSlidingView pages =
                (AppDetailPreviewSlidingView) preview.findViewById(R.id.activity_app_detail_lardge_preview);
        assertEquals(4, pages.getPageCount());
        // The preview starts on the tapped screenshot, not on the first.
        assertEquals(2, pages.getCurrentScreen());

        // a swipe to the left shows the next screenshot
        long t = SystemClock.uptimeMillis();
        // A 200-pixel leftward swipe in 50 ms, from x 300 to 100, pages forward one screen.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        AppTestSupport.waitUntil(() -> {
            // Nothing draws the view here, so the scroll is advanced by hand on each pass.
            pages.computeScroll();
            return pages.getCurrentScreen() == 3;
        });

        // a tap on the screenshot closes the preview
        pages.getChildAt(3).performClick();
        // The tap finishes the preview activity rather than starting another.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void sentCommentsAreStoredCountedAndListedFirst() throws Exception {
        AppStoreServer server = AppTestSupport.server();
        final Activity detail = openComments();
        // Counted after opening, so the result holds whatever earlier runs stored.
        int stored = server.comments.size();
        Dialog dialog = writeComment(detail, "Raids are great fun with my guild.");
        // The tab's count rises from 2 to 3 only when the page has taken in the sent comment.
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "Comments (3)") != null);
        // The newest stored comment is the last entry, keyed CommentContent.
        assertEquals("Raids are great fun with my guild.", server.comments.get(server.comments.size() - 1).get("CommentContent"));
        assertFalse(dialog.isShowing());
        List<String> texts = AppTestSupport.texts(detail.findViewById(R.id.app_detail_comment_list));
        // The sent comment appears above the server's earlier one in the list.
        assertTrue(texts.toString(), texts.indexOf("Raids are great fun with my guild.") < texts.indexOf("Great graphics, smooth on my phone."));

        // each further comment counts on from the last
        writeComment(detail, "Weekly raids keep me coming back.");
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "Comments (4)") != null);
        writeComment(detail, "The guild chat could be bigger.");
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "Comments (5)") != null);
        // Three comments sent, three more stored.
        assertEquals(stored + 3, server.comments.size());
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(detail.findViewById(R.id.app_detail_comment_list)).contains("The guild chat could be bigger."));
        // Two original comments plus three sent give five adapter rows.
        assertEquals(5, ((AbsListView) detail.findViewById(R.id.app_detail_comment_list)).getAdapter().getCount());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        AppStoreServer server = AppTestSupport.server();
        Activity detail = openComments();
        int stored = server.comments.size();
        Dialog dialog = writeComment(detail, "");
        // An empty text is refused with a toast, before anything is sent.
        assertEquals(detail.getString(R.string.aap_detail_info_comment_dialog_et_null), ShadowToast.getTextOfLatestToast());
        // The dialog stays open so the user can type again.
        assertTrue(dialog.isShowing());
        assertEquals(stored, server.comments.size());
    }

    /** Taps the comments page's write button, types the text and taps send. */
    private static Dialog writeComment(Activity detail, String text) {
        // The write button opens the dialog; the latest dialog is taken as that one.
        detail.findViewById(R.id.app_detail_comment_write).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_et)).setText(text);
        dialog.findViewById(R.id.comment_commit).performClick();
        return dialog;
    }

    /** Opens the detail and its comments tab, and waits for the app's comments. */
    private static Activity openComments() throws Exception {
        final Activity detail = openDetail();
        // The tab's label carries the comment count; tapping it loads the comments.
        find(detail.getWindow().getDecorView(), "Comments (2)").performClick();
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "Great graphics, smooth on my phone.") != null);
        return detail;
    }

    /** Opens the detail as the home list does: a tap on its first app. */
    private static Activity openDetail() throws Exception {
        AppTestSupport.server();
        final Activity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> find(main.getWindow().getDecorView(), "Dragon Realm Online") != null);
        View row = find(main.getWindow().getDecorView(), "Dragon Realm Online");
        // Climbs from the title text to the view whose parent is the list, the row that takes the
        // click; a text outside any list would run off the top of the tree.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        final Activity detail = AppTestSupport.startNext(main);
        // The title is filled after the activity is up, so it is awaited before the tests read the
        // page.
        AppTestSupport.waitUntil(() -> "Dragon Realm Online".equals(
                ((TextView) detail.findViewById(R.id.activity_app_detail_info_title)).getText().toString()));
        return detail;
    }

    /**
     * Exact text match; only the text view's own visibility flag is checked, so text under a
     * hidden parent can still be found.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
