/*
 * Tests ThermostatSettingUI against the `cloud` stub: it loads a thermostat's settings into two
 * spinners and three checkboxes, and Confirm writes them back. The first test opens it from
 * RoomUI2's settings menu with the room's computation scheduler on a TestScheduler. It checks that
 * the saved values return on the next open and that the room's next poll shows the new unit. The
 * other tests cover the °C and °F boxes staying exclusive, a refused write, and a curve sent with
 * a point under a comma locale.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThermostatSettingUITest extends AppTest {

    private static Spinner spinner(Activity a, int id) {
        return (Spinner) a.findViewById(id);
    }

    private static CheckBox box(Activity a, int id) {
        return (CheckBox) a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmSavesSettingsAndRoomUsesNewUnit() throws Exception {
        final TestScheduler clock = new TestScheduler();
        // The hook makes RoomUI2's poll wait for triggerActions, so each room refresh in this test
        // happens only where that is called.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        final ThermostatCloud.Thermostat t = signIn("S1").thermostats.get(0);
        synchronized (cloud) {
            t.temp_control_mode = 2;
            // The curve spinner moves in steps of 0.5: "2.5" selects position 5, and position 3
            // later saves "1.5".
            t.climatic_curve = "2.5";
            t.temp_adjustable = 0;
            t.current_temp = "20.0";
        }
        ActivityController<RoomUI2> room = Robolectric.buildActivity(RoomUI2.class).setup();
        final Activity r = room.get();
        // triggerActions runs the due load, and waitFor lets its reply reach the views.
        clock.triggerActions();
        waitFor(() -> text(r, R.id.tvTempOutUnit).equals("°C"));
        r.findViewById(R.id.menu_settings).performClick();
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(ThermostatSettingUI.class.getName(), open.getComponent().getClassName());
        // The room is paused and stopped while the settings screen is in use, as when the user
        // leaves it.
        room.pause().stop();

        // Built from the intent the menu started, so the settings screen gets whatever the room
        // passed.
        final Activity ui = Robolectric.buildActivity(ThermostatSettingUI.class, open).setup().get();
        waitFor(() -> spinner(ui, R.id.spTemperatureControlMode).getSelectedItemPosition() == 2);
        assertEquals(5, spinner(ui, R.id.spClimateCurve).getSelectedItemPosition());
        assertFalse(box(ui, R.id.cbTempAdjustable).isChecked());
        assertTrue(box(ui, R.id.cbCen).isChecked());
        assertFalse(box(ui, R.id.cbFah).isChecked());

        spinner(ui, R.id.spTemperatureControlMode).setSelection(1);
        spinner(ui, R.id.spClimateCurve).setSelection(3);
        box(ui, R.id.cbTempAdjustable).performClick();
        // Ticking °F unticks °C; together with mode 1, curve position 3 and adjustable ticked,
        // Confirm sends all four changes.
        box(ui, R.id.cbFah).performClick();
        assertFalse(box(ui, R.id.cbCen).isChecked());
        ui.findViewById(R.id.btConfirm).performClick();
        // The progress dialog closing marks the write as done, and the stub is then read under its
        // lock.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        synchronized (cloud) {
            assertEquals(1, t.temp_control_mode);
            assertEquals("1.5", t.climatic_curve);
            assertEquals(1, t.temp_adjustable);
            assertEquals(1, t.unit);
        }

        // shown on the next open
        final Activity again = Robolectric.buildActivity(ThermostatSettingUI.class, open).setup().get();
        // A new instance from the same intent reloads from the stub, so the saved values must come
        // back.
        waitFor(() -> spinner(again, R.id.spTemperatureControlMode).getSelectedItemPosition() == 1);
        assertEquals(3, spinner(again, R.id.spClimateCurve).getSelectedItemPosition());
        assertTrue(box(again, R.id.cbTempAdjustable).isChecked());
        assertTrue(box(again, R.id.cbFah).isChecked());
        assertFalse(box(again, R.id.cbCen).isChecked());

        // back in the room, the next poll shows °F
        room.restart().resume();
        // The room was restarted and resumed, so its poll runs again; triggerActions fires it, and
        // 20.0 °C shows as 68 °F.
        clock.triggerActions();
        waitFor(() -> text(r, R.id.tvTempOutUnit).equals("°F"));
        assertEquals("68", text(r, R.id.tvTempNow));
    }

    @Test
    public void unitBoxesStayExclusiveAndErrorsShow() throws Exception {
        signIn("S2");
        final Activity ui = Robolectric.buildActivity(ThermostatSettingUI.class).setup().get();
        // Position 3 of the curve comes from this box's untouched stub data and serves as the sign
        // that loading is done.
        waitFor(() -> spinner(ui, R.id.spClimateCurve).getSelectedItemPosition() == 3);
        CheckBox cen = box(ui, R.id.cbCen), fah = box(ui, R.id.cbFah);
        // Clicking one unit box ticks the other, so unticking °C ticks °F and the reverse, and the
        // two are never both unticked.
        cen.performClick();
        assertTrue(fah.isChecked());
        fah.performClick();
        assertTrue(cen.isChecked());

        synchronized (cloud) {
            // With the box gone, the stub refuses the write with "Unknown box", which is toasted,
            // and the progress dialog closes.
            cloud.boxes.remove("S2");
        }
        ui.findViewById(R.id.btConfirm).performClick();
        waitFor(() -> "Unknown box".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void curveIsSentWithAPointWhateverTheLocale() throws Exception {
        Locale saved = Locale.getDefault();
        // GERMANY formats decimals with a comma, but position 5 must still reach the stub as
        // "2.5"; the default is JVM-wide, so finally restores it.
        Locale.setDefault(Locale.GERMANY);
        try {
            final ThermostatCloud.Thermostat t = signIn("S3").thermostats.get(0);
            final Activity ui = Robolectric.buildActivity(ThermostatSettingUI.class).setup().get();
            waitFor(() -> spinner(ui, R.id.spClimateCurve).getSelectedItemPosition() == 3);
            spinner(ui, R.id.spClimateCurve).setSelection(5);
            ui.findViewById(R.id.btConfirm).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            synchronized (cloud) {
                assertEquals("2.5", t.climatic_curve);
            }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
