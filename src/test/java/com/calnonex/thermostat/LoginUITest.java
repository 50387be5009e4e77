/*
 * Robolectric tests for signing in and out: LoginUI's checks and session storage, the privacy
 * consent dialogs, remember-me across WelcomeUI starts, logout from three screens, the
 * forgot-password link and UserDao's stored logins. account() puts a user with password secret1
 * into the stubbed cloud. logIn() fills the form, sets the remember box, clicks Log in and polls
 * until either an activity has been started or a toast has appeared, returning the started intent
 * or null. Results are read back from shared preferences through SharedPreferenceUtils.
 * hookClock() swaps the RxJava computation scheduler for a TestScheduler, so timed work runs only
 * when a test advances it; it must be installed before the activities that schedule that work are
 * built.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calnonex.beans.User;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.database.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginUITest extends AppTest {

    private static void account(String name) {
        synchronized (cloud) {
            ThermostatCloud.User u = new ThermostatCloud.User();
            // Id and username are both set to name, which is what the session checks below expect
            // in uid and username.
            u.id = name;
            u.username = name;
            u.password = "secret1";
            cloud.users.put(u.id, u);
        }
    }

    /** Types name and password, sets "remember me", clicks Log in; returns the started intent. */
    private static Intent logIn(final Activity login, String name, String pw, boolean remember) throws Exception {
        ((EditText) login.findViewById(R.id.uN)).setText(name);
        ((EditText) login.findViewById(R.id.uP)).setText(pw);
        CheckBox rem = (CheckBox) login.findViewById(R.id.checkBoxRemMe);
        // performClick toggles the box, so clicking only on a mismatch leaves it in the wanted
        // state whatever it started as.
        if (rem.isChecked() != remember) rem.performClick();
        login.findViewById(R.id.buttonLogIn).performClick();
        // Stops on either outcome; a toast left over from earlier would also stop it at once.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        // getNextStartedActivity consumes the intent; null means only a toast came.
        return shadowOf(login).getNextStartedActivity();
    }

    private static TestScheduler hookClock() {
        final TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler gets this same clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        return clock;
    }

    @Test
    public void rightNameAndPasswordOpenDeviceListAndStoreTheSession() throws Exception {
        account("ann");
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        Intent next = logIn(login, "ann", "secret1", true);
        assertEquals(DeviceListUI2.class.getName(), next.getComponent().getClassName());
        // A successful login finishes LoginUI and stores uid, username and remember = 1.
        assertTrue(login.isFinishing());
        assertEquals("ann", SharedPreferenceUtils.getStringData("uid", ""));
        assertEquals("ann", SharedPreferenceUtils.getStringData("username", ""));
        assertEquals(1, SharedPreferenceUtils.getIntData("remember", 0));
    }

    @Test
    public void wrongPasswordAndBlankFieldsAreToastedAndStay() throws Exception {
        account("bob");
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        assertNull(logIn(login, "bob", "wrong1", false));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for a failed login; uid reads as the default.
        assertEquals("", SharedPreferenceUtils.getStringData("uid", ""));
        // Each row holds name, password and the expected toast.
        String[][] blanks = {
                {"bob", "", login.getString(R.string.login_password_cannot_be_blank)},
                {"", "secret1", login.getString(R.string.login_username_cannot_be_blank)},
                {"", "", login.getString(R.string.login_please_enter_username_and_password)},
        };
        for (String[] b : blanks) {
            // Cleared so that logIn waits for this attempt's toast instead of returning on the
            // previous one.
            ShadowToast.reset();
            assertNull(logIn(login, b[0], b[1], false));
            assertEquals(b[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        // On a first start the consent dialog is showing, as a fragment tagged PrivacyDialog.
        DialogFragment privacy = (DialogFragment) login.getFragmentManager().findFragmentByTag("PrivacyDialog");
        assertTrue(privacy.getDialog().isShowing());
        privacy.getDialog().findViewById(R.id.tv_privacy_content).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment content = (DialogFragment) login.getFragmentManager().findFragmentByTag("PrivacyContentDialog");
        assertTrue(content.getDialog().isShowing());
        WebView page = (WebView) content.getDialog().findViewById(R.id.wvPP);
        // The policy text is a bundled asset page in English.
        assertEquals("file:///android_asset/privacy-policy/en.html", shadowOf(page).getLastLoadedUrl());

        // Kept so the dialog can still be checked after agreeing closes it.
        Dialog asked = privacy.getDialog();
        asked.findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(asked.isShowing());
        // Agreeing stores show_privacy = true, and a later LoginUI shows no consent dialog.
        assertTrue(SharedPreferenceUtils.getBooleanData("show_privacy", false));
        Activity again = Robolectric.buildActivity(LoginUI.class).setup().get();
        assertNull(again.getFragmentManager().findFragmentByTag("PrivacyDialog"));
    }

    @Test
    public void rememberMeSkipsLoginOnTheNextStart() throws Exception {
        TestScheduler clock = hookClock();
        account("cat");
        // The remembered login stores what WelcomeUI reads on its next start.
        logIn(Robolectric.buildActivity(LoginUI.class).setup().get(), "cat", "secret1", true);

        final Activity welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        // The remembered path reaches DeviceListUI2 without the clock being advanced.
        waitFor(() -> welcome.isFinishing());
        assertEquals(DeviceListUI2.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // LoginUI shows what was stored; logging in with the box unticked clears the flag
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        assertEquals("cat", ((EditText) login.findViewById(R.id.uN)).getText().toString());
        assertEquals("secret1", ((EditText) login.findViewById(R.id.uP)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.checkBoxRemMe)).isChecked());
        logIn(login, "cat", "secret1", false);
        // A login with the box unticked stores remember = 0 and the password as an empty string.
        assertEquals(0, SharedPreferenceUtils.getIntData("remember", 1));
        assertEquals("", SharedPreferenceUtils.getStringData("password", null)); // not kept unless remembered

        Activity splash = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        // Without a remembered login the splash moves on only once the hooked clock passes 5
        // seconds; then LoginUI is started.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals(LoginUI.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEntriesClearRememberAndOpenLogin() {
        hookClock(); // RoomUI2 polls with Observable.interval
        signIn("LOGOUT1");
        for (Class<? extends Activity> screen : new Class[]{DeviceListUI2.class, ChooseLogoUI.class, RoomUI2.class}) {
            // remember is set to 1 before each screen, so every screen has to clear it itself.
            SharedPreferenceUtils.setIntData("remember", 1);
            ShadowToast.reset();
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.findViewById(R.id.menu_logout).performClick();
            if (screen == RoomUI2.class) { // asks first
                assertNull(shadowOf(a).peekNextStartedActivity());
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            ShadowLooper.idleMainLooper();
            String name = screen.getSimpleName();
            // The screen name leads each message, so a failure shows which screen broke.
            assertEquals(name, a.getString(R.string.public_logout_successfully), ShadowToast.getTextOfLatestToast());
            assertEquals(name, 0, SharedPreferenceUtils.getIntData("remember", 1));
            assertEquals(name, LoginUI.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(name, a.isFinishing());
        }
    }

    @Test
    public void forgotPasswordOpensTheForgetPageInTheAppLanguage() {
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        login.findViewById(R.id.textViewForget).performClick();
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri page = view.getData();
        // The URI string is the failure message; only the path's end and the language parameter,
        // here en, are checked.
        assertTrue(page.toString(), page.getPath().endsWith("/forgetPwd/forget.php"));
        assertEquals("en", page.getQueryParameter("language"));
    }

    @Test
    public void rememberedLoginsComeBackWithTheirValues() {
        // The row is written straight with SQL through DBHelper, so the test covers only UserDao's
        // reading and column mapping.
        new DBHelper(BaseURL.getContext()).getWritableDatabase().execSQL("insert into demo_table"
                + " (user_id, user_name, password, rem, url) values ('7', 'demo', 'secret1', '1', 'http://box')");
        List<User> users = new UserDao(BaseURL.getContext()).queryLoginUsers();
        // The one remembered row comes back with id, name, password and url as inserted.
        assertEquals(1, users.size());
        assertEquals("7", users.get(0).getId());
        assertEquals("demo", users.get(0).getUserName());
        assertEquals("secret1", users.get(0).getPassword());
        assertEquals("http://box", users.get(0).getUrl());
    }
}
