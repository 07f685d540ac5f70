/*
 * Checks two paths from the settings screen, which both tests reach by opening the download
 * center's drawer and tapping its sixth row. One test turns on the image-on-wifi-only switch,
 * confirms the value is in the shared preferences, and then sees the main screen's list keep its
 * placeholder bitmap. The other test fills in the feedback form and finds the content and contact
 * in the last feedback the server stored. The helpers find a preference by its key, or by its
 * having an intent, rather than by position.
 */
package com.beltato.android.assistant.content.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.BitmapUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppStoreServer;

/** The settings screen that the drawer opens: a stored switch and its user, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsActivityTest {

    @Test
    public void imagesOnWifiOnlyKeepsTheHomeListToItsPlaceholderOnMobileData() throws Exception {
        AppTestSupport.server();
        PreferenceActivity settings = openSettings();
        // Clicking the switch's row toggles it, and the value is then read back under the same key
        // from the named preferences file.
        click(settings, "show_image_only_with_wifi");
        assertTrue(settings.getSharedPreferences("beltato_mobile_name", 0).getBoolean("show_image_only_with_wifi", false));

        // the home list, shown next on Robolectric's mobile network, loads no image
        final Activity main = Robolectric.buildActivity(MMainUIActivity.class).setup().get();
        // Waits for an app's name to appear so the list rows, and their image views, exist before
        // the image is read.
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(main.getWindow().getDecorView()).contains("Dragon Realm Online"));
        ImageView image = (ImageView) main.findViewById(R.id.app_main_page_content_item_introduce_img);
        // assertSame compares references, so the row must show the very bitmap cached for the
        // placeholder resource.
        assertSame(BitmapUtils.getCachedResource(main, R.drawable.img_economize_app_main_page_item),
                ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void feedbackFormPostsFeedbackThatTheServerStores() throws Exception {
        AppStoreServer server = AppTestSupport.server();
        PreferenceActivity settings = openSettings();
        // A null key picks the preference that starts an activity of its own, here the feedback
        // form.
        click(settings, null);
        Activity feedback = AppTestSupport.startNext(settings);
        ((EditText) feedback.findViewById(R.id.activity_feedback_content_edt)).setText("Search could suggest scripts too.");
        ((EditText) feedback.findViewById(R.id.activity_feedback_contact_edt)).setText("me@example.com");
        feedback.findViewById(R.id.activity_feedback_submit_btn).performClick();
        AppTestSupport.waitUntil(() -> feedback.getString(R.string.common_message_feedback_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Reads the last stored entry, so feedback stored earlier does not affect the check.
        Map<String, String> stored = server.feedback.get(server.feedback.size() - 1);
        assertEquals("Search could suggest scripts too.", stored.get("Content"));
        assertEquals("me@example.com", stored.get("Contact"));
    }

    /** Taps the preference with the key, or the one that starts an activity of its own when the key is null. */
    private static void click(PreferenceActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            // With a null key, the first preference that carries an intent is chosen; otherwise
            // the key must match exactly.
            if (key == null ? preference.getIntent() != null : key.equals(preference.getKey())) {
                // No view is passed, so only the position and id reach the list's click handling.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Opens settings from the drawer's settings row of the download center, a screen without images. */
    private static PreferenceActivity openSettings() throws Exception {
        // setup() runs the full lifecycle, so the drawer and its list exist and are laid out.
        Activity host = Robolectric.buildActivity(DownloadCenterActivity.class).setup().get();
        ListView menu = (ListView) host.findViewById(R.id.common_container_nav_drawer_list_view);
        DrawerLayout drawer = (DrawerLayout) host.findViewById(R.id.common_container_drawer_layout);
        // The drawer is opened and its animation run first, so the menu's rows exist as child
        // views for the tap.
        drawer.openDrawer(menu);
        AppTestSupport.animate(host);
        // Row 5 is the sixth entry, and the cast below fails with a ClassCastException if the
        // screen it starts is not a PreferenceActivity.
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        // The second animation lets the drawer close, and only then is the tapped entry's screen
        // started.
        AppTestSupport.animate(host);
        return (PreferenceActivity) AppTestSupport.startNext(host);
    }
}
