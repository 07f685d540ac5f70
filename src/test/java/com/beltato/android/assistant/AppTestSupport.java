/*
 * Static helpers for the Robolectric tests and the start command. server() starts one server per
 * JVM and sets the api.base property once, before any activity is built. waitUntil drives the main
 * looper while background threads run, startNext turns the last recorded start intent into a live
 * activity, and animate and fromDrawer draw frames so drawer animations finish. texts and find
 * walk the view tree depth first, parent before children.
 */
package com.beltato.android.assistant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import server.AppStoreServer;

/** Shared by the tests and the start command: the replacement server, waiting on the app's work, reading the screen. */
public final class AppTestSupport {
    /**
     * Null until the first server() call that finds api.base unset; it stays null when api.base
     * was given from outside.
     */
    private static AppStoreServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement server once per JVM on a free port and points api.base at it, unless api.base is given. */
    public static synchronized AppStoreServer server() throws java.io.IOException {
        // The property is set only here, so later calls return the same instance; with api.base
        // given beforehand no server starts and null is returned.
        if (server == null && System.getProperty("api.base") == null) {
            server = AppStoreServer.start(0);
            System.setProperty("api.base", server.baseUrl());
        }
        return server;
    }

    /**
     * Under native graphics, decodes a file once on the main thread before the app's image workers do: the native
     * runtime sets itself up on its first file decode, and set up on a worker it can fail and abort the JVM.
     */
    public static void decodeAFileOnTheMainThread() throws java.io.IOException {
        // The bitmap is written to a real PNG because it is the first file decode that sets the
        // native runtime up.
        File png = File.createTempFile("blank", ".png");
        FileOutputStream out = new FileOutputStream(png);
        try {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // Only the decode matters; its bitmap is dropped and the file removed.
        BitmapFactory.decodeFile(png.getPath());
        png.delete();
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, while worker threads do their part. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 60 seconds, not looper time.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Runs tasks due in the next 50 ms of looper clock, so posted results and delayed
            // tasks are handled before the condition is read.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a false result, so a condition that turns true on
            // the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Real time for the worker threads before the next pass.
            Thread.sleep(20);
        }
    }

    /** Builds and shows the activity that the given one started last, as the system would; null when it started none. */
    public static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call gives an older
        // start or null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Assumes an explicit intent: the class is loaded by the component's name, and an intent
        // without a component fails here.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation to resumed and visible, with the intent as its
        // own.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Draws the window frame by frame for a second: a drawer's animation moves only while the window is drawn. */
    public static void animate(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames 16 ms apart move the looper clock by 960 ms.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    /** Opens the host's drawer, taps the given row and builds the screen it starts once the drawer has closed. */
    public static Activity fromDrawer(Activity host, int row) throws Exception {
        ListView menu = openDrawer(host);
        // The row is also used as the position and the id, which matches only while the list shows
        // its first item at child 0.
        menu.performItemClick(menu.getChildAt(row), row, row);
        AppTestSupport.animate(host);
        return AppTestSupport.startNext(host);
    }

    /**
     * Finds the drawer's list, opens the drawer on it and draws frames so it is fully open before
     * the list is returned.
     */
    public static ListView openDrawer(Activity host) {
        ListView menu = (ListView) host.findViewById(R.id.common_container_nav_drawer_list_view);
        ((DrawerLayout) host.findViewById(R.id.common_container_drawer_layout)).openDrawer(menu);
        AppTestSupport.animate(host);
        return menu;
    }

    /** A finger pressed at fromY, moved to toY in even steps stepMillis apart, and lifted one step later. */
    public static void drag(View view, float fromY, float toY, int steps, long stepMillis) {
        // All events share this down time; each move is stamped stepMillis after the one before.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            // Evenly spaced: from 300 to 590 in 10 steps gives 329 on the first move and 590 on
            // the tenth, at t+10 to t+100 for 10 ms steps; the lift then comes at t+110.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * stepMillis, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 1) * stepMillis, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // An invisible or gone view hides its whole subtree, so none of its children are read.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out; a view's own text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view, in screen order, that passes the test; null when none does. */
    public static View find(View view, Predicate<View> test) {
        // Unlike texts, this test sees every view, hidden or not, and the root is tried before its
        // children.
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** Draws the window as it is laid out into a PNG file. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Same layout precondition as animate; one draw of the window as it stands.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(path);
        // Overwrites an existing file; the parent directory must exist.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
