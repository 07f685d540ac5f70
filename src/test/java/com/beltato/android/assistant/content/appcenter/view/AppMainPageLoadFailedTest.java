/*
 * Points api.base at an address with no server, then builds the main screen and waits for the
 * load-failed view. It restores the real address and taps that view, then checks that the list
 * loads and the failed view is gone. A second start on the bad address must show the saved list
 * and a failure toast. The real address is put back in all cases so other tests in the JVM reach
 * the server.
 */
package com.beltato.android.assistant.content.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * With the server out of reach the home page shows the load-failed view; tapping it loads once the server
 * answers. Later, out of reach again, it shows the copy it saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMainPageLoadFailedTest {

    @Test
    public void failedLoadShowsReloadThatLoadsOnceTheServerAnswersThenTheSavedCopyShowsOffline() throws Exception {
        AppTestSupport.server();
        // The server is started first so this is the real address to restore.
        String base = System.getProperty("api.base");
        // Loopback port 1, where the test expects no server to answer.
        System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            MMainUIActivity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
            View list = main.findViewById(R.id.activity_app_center_category_rank_listview);
            // A one-element array lets the lambda keep the view it found, as captured locals must
            // be effectively final.
            View[] failed = new View[1];
            AppTestSupport.waitUntil(() -> (failed[0] = shown(main.getWindow().getDecorView(), "Loading failed")) != null);
            assertFalse(list.isShown());

            System.setProperty("api.base", base);
            ((View) failed[0].getParent()).performClick();
            AppTestSupport.waitUntil(() -> list.isShown() && AppTestSupport.texts(list).contains("Dragon Realm Online"));
            // After a good reload the failed view is gone, not just hidden.
            assertEquals(View.GONE, ((View) failed[0].getParent()).getVisibility());

            // started again out of reach, the home page shows the copy it saved and says the update failed
            System.setProperty("api.base", "http://127.0.0.1:1");
            MMainUIActivity again = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
            // Unlike the first start, this one has a saved copy, so only a toast reports the
            // failure.
            AppTestSupport.waitUntil(() -> "Loading failed. Please try again".equals(ShadowToast.getTextOfLatestToast()));
            View saved = again.findViewById(R.id.activity_app_center_category_rank_listview);
            // The saved list shows at once, filled without the server.
            assertTrue(saved.isShown() && AppTestSupport.texts(saved).contains("Dragon Realm Online"));
        } finally {
            System.setProperty("api.base", base);
        }
    }

    /**
     * Needs the view and all its ancestors visible, and an exact text match.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
