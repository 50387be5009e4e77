/*
 * Robolectric tests of the user-info screen against the in-memory cloud that AppTest supplies:
 * each test signs in with a box id, drives UserInfoUI through clicks and dialog buttons, then
 * checks the screen's text or the cloud's users and boxes. Results are awaited with waitFor,
 * because the screen's data arrives after setup and clicks return. Cloud fields are read and
 * written inside synchronized (cloud), the monitor that ThermostatCloud's synchronized request
 * handler takes, so a test never meets a half-applied request.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoUITest extends AppTest {

    private static UserInfoUI open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoUI.class);
        return Robolectric.buildActivity(UserInfoUI.class, intent).setup().get();
    }

    private static String text(UserInfoUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    /**
     * False before any dialog exists, so waiting on !loading() also passes when no progress dialog
     * was shown at all.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Returns the newest alert dialog after the click, which is an older one or null if the click
     * opened none.
     */
    private static AlertDialog tap(UserInfoUI ui, int button) {
        ui.findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerOpensInfoAndOkSavesAddressAndPhone() throws Exception {
        signIn("U1");
        ThermostatCloud.User user;
        // Set before the screen opens, so its first load returns these values rather than the
        // empty strings a new User starts with.
        synchronized (cloud) {
            user = cloud.users.get(cloud.boxes.get("U1").owner);
            user.email = "ann@example.org";
            user.address = "1 Main St";
            user.phone = "555-0101";
        }
        // Opens the screen through ChooseLogoUI's drawer entry and starts the exact intent it
        // fired, so what ChooseLogoUI passes is covered too.
        ChooseLogoUI chooser = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        chooser.findViewById(R.id.menu_deviceinfo).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        UserInfoUI ui = Robolectric.buildActivity(UserInfoUI.class, next).setup().get();
        waitFor(() -> "ann@example.org".equals(text(ui, R.id.tvEmail)));
        assertEquals(user.username, text(ui, R.id.tvUN));
        assertEquals("1 Main St", text(ui, R.id.etAdd));
        assertEquals("555-0101", text(ui, R.id.etPhone));
        assertEquals("U1", text(ui, R.id.tvDevNum));

        ((EditText) ui.findViewById(R.id.etAdd)).setText("2 High St");
        ((EditText) ui.findViewById(R.id.etPhone)).setText("555-0202");
        ui.findViewById(R.id.btOK).performClick();
        waitFor(() -> !loading());
        ui.finish();

        // A fresh instance loads again, so these values come from the cloud and not from the
        // edited views of the old screen.
        UserInfoUI again = open();
        waitFor(() -> "2 High St".equals(text(again, R.id.etAdd)));
        assertEquals("555-0202", text(again, R.id.etPhone));
    }

    @Test
    public void addDeviceBindsABoxAndCloses() throws Exception {
        // V2 is not in the cloud yet; the cloud's bind call creates an unknown box before binding
        // it.
        ThermostatCloud.Box mine = signIn("V1");
        UserInfoUI ui = open();
        AlertDialog dialog = tap(ui, R.id.btAddDevice);
        ((EditText) dialog.findViewById(R.id.etAddDeviceName)).setText("Loft");
        ((EditText) dialog.findViewById(R.id.etAddDeviceID)).setText("V2");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        waitFor(ui::isFinishing);
        synchronized (cloud) {
            assertEquals(mine.owner, cloud.boxes.get("V2").owner);
            assertEquals("Loft", cloud.boxes.get("V2").name);
        }
    }

    @Test
    public void removeDeviceUnbindsTheCurrentBoxAfterConfirmation() throws Exception {
        ThermostatCloud.Box mine = signIn("W1");
        UserInfoUI ui = open();
        press(tap(ui, R.id.btRemoveDevice), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ui.isFinishing());
        press(tap(ui, R.id.btRemoveDevice), DialogInterface.BUTTON_POSITIVE);
        waitFor(ui::isFinishing);
        synchronized (cloud) {
            assertNull(mine.owner);
        }
    }

    @Test
    public void removingABoxNoLongerBoundToastsAndStays() throws Exception {
        ThermostatCloud.Box mine = signIn("X1");
        UserInfoUI ui = open();
        synchronized (cloud) {
            // With the owner cleared, the cloud's unbind check fails and replies errorCode 1 with
            // the message Box not bound, which the screen must show as a toast.
            mine.owner = null; // unbound on another phone
        }
        press(tap(ui, R.id.btRemoveDevice), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Box not bound".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        assertFalse(ui.isFinishing());
    }
}
