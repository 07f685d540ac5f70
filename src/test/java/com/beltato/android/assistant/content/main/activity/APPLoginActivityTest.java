/*
 * Drives the login flow end to end under Robolectric. Each test opens the main screen and takes
 * the drawer's first row to the login screen. It types into the fields, then checks the server's
 * stored account, the toasts shown and the saved preferences. Asynchronous answers are awaited
 * with AppTestSupport.waitUntil, on a screen finishing or on a toast. The main looper is idled
 * after drawer clicks so the row is redrawn before its texts are read.
 */
package com.beltato.android.assistant.content.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beltato.android.assistant.AppTestSupport;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppStoreServer;

/** Register, log in and out through the drawer, against the server's member stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class APPLoginActivityTest {

    @Test
    public void registeredAccountShowsInTheDrawerLogsOutAndLogsInAgain() throws Exception {
        // The server is kept so the new account can be read back from its accounts map; index 2 of
        // the stored array holds the email typed on the register form.
        AppStoreServer server = AppTestSupport.server();
        Activity login = openLogin();
        // The login screen's register button starts the register activity, which startNext brings
        // up from the started intent.
        login.findViewById(R.id.register_user).performClick();
        final Activity register = AppTestSupport.startNext(login);
        type(register, R.id.user_name, "walker");
        type(register, R.id.pwd, "trail42");
        type(register, R.id.re_pwd, "trail42");
        type(register, R.id.email, "walker@example.com");
        register.findViewById(R.id.register).performClick();
        // Registering answers asynchronously; the register screen finishing marks the account as
        // accepted, so the server map is read only after that.
        AppTestSupport.waitUntil(() -> register.isFinishing());
        assertEquals("walker@example.com", server.accounts.get("walker")[2]);

        // registering signs the user in: the main screen's drawer shows the name, until logout; it
        // comes back as the task's top, above which the login screen goes
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, Shadows.shadowOf(register).peekNextStartedActivity().getFlags());
        Activity main = AppTestSupport.startNext(register);
        ListView menu = AppTestSupport.openDrawer(main);
        assertEquals(Arrays.asList("walker", "Log out"), AppTestSupport.texts(menu.getChildAt(0)));
        // The exit text inside the first drawer row logs out; the row then turns into the login
        // row.
        menu.getChildAt(0).findViewById(R.id.menu_exit_tx).performClick();
        // Idling the main looper runs the drawer's redraw before the row's texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Log in", "Tap to log in"), AppTestSupport.texts(menu.getChildAt(0)));

        // The drawer's first row, now showing Log in, opens the login screen again from the same
        // main screen.
        final Activity again = AppTestSupport.fromDrawer(main, 0);
        type(again, R.id.user_name, "walker");
        type(again, R.id.pwd, "trail42");
        again.findViewById(R.id.tx_login).performClick();
        // A successful login finishes the screen, so its finishing is awaited before the toast and
        // the preferences are checked.
        AppTestSupport.waitUntil(() -> again.isFinishing());
        assertEquals(again.getString(R.string.login_result_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("walker", PreferenceUtils.getString(again, "loginResultKeyUserName"));
        // The user name is saved, and the check holds that no saved preference value equals the
        // password.
        assertFalse(PreferenceUtils.getPrefs(again).getAll().containsValue("trail42"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // demo with demo124 is expected to be refused with the password-error toast.
        final Activity login = openLogin();
        type(login, R.id.user_name, "demo");
        type(login, R.id.pwd, "demo124");
        login.findViewById(R.id.tx_login).performClick();
        // The wait is on the toast, not on finishing, since a refused login keeps the screen open.
        AppTestSupport.waitUntil(() -> login.getString(R.string.login_result_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No user name is saved after a refused login.
        assertEquals("", PreferenceUtils.getString(login, "loginResultKeyUserName"));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        // The field checks run on click and show their toast at once, so no waiting is needed
        // here.
        Activity login = openLogin();
        type(login, R.id.pwd, "demo123");
        login.findViewById(R.id.tx_login).performClick();
        // The user name is checked first, so an empty name is reported even though the password is
        // filled.
        assertEquals(login.getString(R.string.register_user_name_et), ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_name, "demo");
        // A password of only a space is refused like an empty one.
        type(login, R.id.pwd, " ");
        login.findViewById(R.id.tx_login).performClick();
        assertEquals(login.getString(R.string.register_pwd_et), ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all, which the test takes as no request having started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The login screen, from the login row of the main screen's drawer. */
    private static Activity openLogin() throws Exception {
        AppTestSupport.server();
        // setup() runs the activity through create, start and resume, so its drawer exists before
        // row 0 is taken.
        return AppTestSupport.fromDrawer(Robolectric.buildActivity(MMainUIActivity.class).setup().get(), 0);
    }

    /**
     * Sets the field's text directly, without key events; the screens read the fields when the
     * button is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
