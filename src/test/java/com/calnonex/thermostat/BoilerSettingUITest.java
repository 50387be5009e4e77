/*
 * Drives the boiler settings screen against the test cloud. The first test checks that the two
 * checkboxes mirror the boiler's program and warm flags, that toggling both and confirming writes
 * them back, and that a newly opened screen shows the saved values. The second removes the boiler
 * so that every request fails, and counts the toasts that result.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.widget.CheckBox;

import com.calnonex.beans.GloabalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BoilerSettingUITest extends AppTest {

    @Test
    public void showsBothFlagsAndConfirmSavesThemForTheNextOpen() throws Exception {
        final ThermostatCloud.Boiler b = signIn("BOX-S1").boiler;
        // The cloud answers requests on other threads, so its data is changed only while holding
        // its lock.
        synchronized (cloud) {
            b.program_enable = 1;
            b.warm_enable = "0";
        }
        Activity ui = Robolectric.buildActivity(BoilerSettingUI.class).setup().get();
        CheckBox program = (CheckBox) ui.findViewById(R.id.cbDHWProgramEnable);
        CheckBox warm = (CheckBox) ui.findViewById(R.id.cbWarmEnable);
        // The checkbox becomes checked only after the screen's read of the boiler has come back
        // and been drawn, so this wait also marks the end of the load.
        waitFor(() -> program.isChecked());
        assertFalse(warm.isChecked());

        // The program flag is toggled through its row rather than the checkbox. The cloud check
        // below shows that this click flips the box from checked to unchecked.
        ui.findViewById(R.id.rlDHWProgramEnable).performClick();
        warm.performClick();
        ui.findViewById(R.id.btConfirm).performClick();
        // The confirm's write goes out on another thread, so the cloud's fields are polled under
        // its lock until program_enable is 0 and warm_enable is "1".
        waitFor(() -> {
            synchronized (cloud) {
                return b.program_enable == 0 && "1".equals(b.warm_enable);
            }
        });

        GloabalBean.getInstance().setBoilerData(null); // shown below only from the new screen's read
        Activity again = Robolectric.buildActivity(BoilerSettingUI.class).setup().get();
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cbWarmEnable)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbDHWProgramEnable)).isChecked());
    }

    @Test
    public void eachRefusedSaveIsToasted() throws Exception {
        ThermostatCloud.Box box = signIn("BOX-S2");
        synchronized (cloud) {
            box.boiler = null;
        }
        Activity ui = Robolectric.buildActivity(BoilerSettingUI.class).setup().get();
        // The failed load raises exactly one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        ui.findViewById(R.id.btConfirm).performClick();
        // Confirming raises three more toasts, taking the count from 1 to 4. The last of them
        // carries the cloud's "No boiler" message.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("No boiler", ShadowToast.getTextOfLatestToast());
    }
}
