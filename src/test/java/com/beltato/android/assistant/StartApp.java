/*
 * Runs the app from its splash activity against the server, following each activity it starts.
 * Guide screens are paged to the end and their button tapped, until the main screen is reached. It
 * then waits for the list to fill, prints every shown text and writes a screenshot.
 */
package com.beltato.android.assistant;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.android.assistant.content.main.activity.GuideActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.content.main.activity.SplashActivity;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonSlidingView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: runs the app as a launcher tap would, against the
 * replacement server, prints what the main screen shows and draws it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server comes first so api.base is set before any activity reads its address.
        AppTestSupport.server();
        // Needed under native graphics before the app's image workers decode anything.
        AppTestSupport.decodeAFileOnTheMainThread();
        System.out.println("server: " + System.getProperty("api.base"));
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass waits for the shown activity to start another and builds that one, however
        // many screens come before the main one.
        while (!(current instanceof MMainUIActivity)) {
            System.out.println("showing " + current.getClass().getSimpleName());
            final Activity shown = current;
            if (shown instanceof GuideActivity) {
                // the user pages to the guide's last page and taps its button
                CommonSlidingView pages = (CommonSlidingView) shown.findViewById(R.id.activity_guide_sliding_view);
                // Jumps straight to the last page; the button is tapped in the wait below, once it
                // is shown.
                pages.setCurrentScreen(pages.getPageCount() - 1);
                // tapVisible returns false until a shown button has taken the click, so the wait
                // repeats the tap until it lands.
                AppTestSupport.waitUntil(() -> tapVisible(shown.getWindow().getDecorView(),
                        R.id.activity_guide_sliding_item_ok_btn));
            }
            // peek leaves the intent in place, so startNext can still take it.
            AppTestSupport.waitUntil(() -> Shadows.shadowOf(shown).peekNextStartedActivity() != null);
            current = AppTestSupport.startNext(shown);
        }
        final Activity main = current;
        // the recommended list has arrived when its first app shows
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(main.getWindow().getDecorView()).size() > 5);
        System.out.println("showing MMainUIActivity:");
        List<String> texts = AppTestSupport.texts(main.getWindow().getDecorView());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File shot = AppTestSupport.screenshot(main, "target/main-screen.png");
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }

    /**
     * Depth first; it returns true only when a shown view with the id has a click listener, since
     * performClick reports that, and the search stops at the first such view.
     */
    private static boolean tapVisible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // isShown also requires every ancestor to be visible, not just the view itself.
        if (view.getId() == id && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapVisible(((ViewGroup) view).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
