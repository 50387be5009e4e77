/*
 * Drives the registration screen through Robolectric against the in-process `cloud` stub.
 * `openRegister` reaches RegisterUI only through LoginUI's Register button, and `submit` fills
 * every form field and presses Register. The first test creates an account, checks each stored
 * field under the `cloud` lock, and then logs in with it on the same LoginUI instance. The second
 * test feeds invalid forms that must be refused locally with a toast and no request. It then
 * submits a name the cloud already holds, whose refusal must be toasted while the form stays open.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calnonex.database.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterUITest extends AppTest {

    /** Opens RegisterUI the way the user does: the Register button of LoginUI. */
    private static Activity[] openRegister() {
        SharedPreferenceUtils.setBooleanData("show_privacy", true);
        Activity login = Robolectric.buildActivity(LoginUI.class).setup().get();
        login.findViewById(R.id.buttonRegister).performClick();
        // getNextStartedActivity consumes the intent the shadow recorded, and the assert makes a
        // wrong target fail here rather than later in setup.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterUI.class.getName(), next.getComponent().getClassName());
        // Returns both screens: index 0 is the LoginUI that stays alive so a test can log in on it
        // afterwards, and index 1 is RegisterUI built from the very intent the button started, so
        // its extras reach the form.
        return new Activity[]{login, Robolectric.buildActivity(RegisterUI.class, next).setup().get()};
    }

    /**
     * Every field is overwritten on each call, so a reused screen never keeps a value from an
     * earlier submission; phone and city are fixed because no test varies them.
     */
    private static void submit(Activity register, String user, String pw, String email) {
        ((EditText) register.findViewById(R.id.etUserName)).setText(user);
        ((EditText) register.findViewById(R.id.etPassword)).setText(pw);
        ((EditText) register.findViewById(R.id.etEmail)).setText(email);
        ((EditText) register.findViewById(R.id.etPhone)).setText("5550100");
        ((EditText) register.findViewById(R.id.etCity)).setText("Lyon");
        // The click runs the input checks and, only when they pass, the request; the result
        // arrives asynchronously, so callers wait or read the latest toast.
        register.findViewById(R.id.btRegister).performClick();
    }

    @Test
    public void newAccountIsCreatedAndLogsIn() throws Exception {
        Activity[] screens = openRegister();
        final Activity register = screens[1];
        submit(register, "new_user1", "pass123", "new.user@mail.example");
        // RegisterUI finishing is the sign that the cloud accepted the account; only then is the
        // success toast checked.
        waitFor(() -> register.isFinishing());
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // The stub's user map is read under its lock because the request was served on another
        // thread.
        synchronized (cloud) {
            ThermostatCloud.User u = null;
            // Users are keyed by id, not by name, so the loop searches by username; if none
            // matches, u stays null and the next line throws.
            for (ThermostatCloud.User x : cloud.users.values()) if (x.username.equals("new_user1")) u = x;
            assertEquals("pass123", u.password);
            assertEquals("new.user@mail.example", u.email);
            assertEquals("5550100", u.phone);
            assertEquals("Lyon", u.city);
        }

        // back on LoginUI, the new name and password log in
        final Activity login = screens[0];
        ((EditText) login.findViewById(R.id.uN)).setText("new_user1");
        ((EditText) login.findViewById(R.id.uP)).setText("pass123");
        login.findViewById(R.id.buttonLogIn).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity below still finds it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DeviceListUI2.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedBeforeTheCloudAndCloudErrorsAreToasted() throws Exception {
        // Seeds an account whose name the last submission reuses; the id key itself is arbitrary.
        synchronized (cloud) {
            ThermostatCloud.User taken = new ThermostatCloud.User();
            taken.id = "taken";
            taken.username = "taken_name";
            taken.password = "secret1";
            cloud.users.put(taken.id, taken);
        }
        // Counted after the seed, so the final compare sees only accounts the form might have
        // created.
        int before = cloud.users.size();
        Activity register = openRegister()[1];
        String user = "Username must be a group of alphabet, digit or underscore, length from 4 to 25 bytes.";
        String pw = "Password must be a group of alphabet or digit, length from 6 to 40 bytes.";
        // Each row is user, password, email and the expected toast, with valid fields before the
        // faulty one, so the checks run in the order username, password, email: "abc" has 3
        // characters and the alphabet 26, outside 4 to 25; the hyphen and the underscore break the
        // allowed sets; "pass1" has 5, below 6.
        String[][] refusals = {
                {"", "pass123", "a@mail.example", "please input username"},
                {"abc", "pass123", "a@mail.example", user},
                {"abcdefghijklmnopqrstuvwxyz", "pass123", "a@mail.example", user},
                {"bad-name", "pass123", "a@mail.example", user},
                {"good_name", "", "a@mail.example", "please input password..."},
                {"good_name", "pass1", "a@mail.example", pw},
                {"good_name", "pass_123", "a@mail.example", pw},
                {"good_name", "pass123", "", "please input email"},
                {"good_name", "pass123", "a.mail.example", "Email format error."},
        };
        for (String[] r : refusals) {
            submit(register, r[0], r[1], r[2]);
            // The row's inputs form the assertion message, so a failure names its case.
            assertEquals(r[0] + "/" + r[1] + "/" + r[2], r[3], ShadowToast.getTextOfLatestToast());
        }
        // nothing was sent: no loading dialog, no account
        assertNull(ShadowDialog.getLatestDialog());
        // Gives any request that should not have been sent time to reach the stub before the user
        // count is compared.
        Thread.sleep(300);
        assertEquals(before, cloud.users.size());
        assertFalse(register.isFinishing());

        // the cloud's refusal is toasted and the form stays
        submit(register, "taken_name", "pass123", "a@mail.example");
        waitFor(() -> "Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The loading dialog shown for this request is the latest dialog, and it must be hidden
        // once the error is toasted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
