/*
 * Robolectric tests of binding a box by number on AddDeviceUI against cloud. They cover blank
 * input, a new two-device box, a one-device box, a box that already has an owner, and logging out.
 * Results are read through SharedPreferenceUtils and, under its lock, cloud.boxes.
 */
package com.calnonex.thermostat;

import android.content.Intent;
import android.widget.EditText;

import com.calnonex.database.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceUITest extends AppTest {

    private static AddDeviceUI open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceUI.class);
        return Robolectric.buildActivity(AddDeviceUI.class, intent).setup().get();
    }

    private static void register(AddDeviceUI ui, String number) {
        ((EditText) ui.findViewById(R.id.etDevId)).setText(number);
        ui.findViewById(R.id.btRegDev).performClick();
    }

    /**
     * Adds a box straight to cloud's map under its lock. A null boiler leaves it with one device,
     * and a non-null owner makes binding fail, as the second test shows.
     */
    private static ThermostatCloud.Box box(String id, String owner) {
        synchronized (cloud) {
            ThermostatCloud.Box box = new ThermostatCloud.Box(id);
            box.owner = owner;
            box.boiler = null;
            cloud.boxes.put(id, box);
            return box;
        }
    }

    @Test
    public void numberBindsTheBoxAndOpensItsChooser() throws Exception {
        signIn("A1");
        AddDeviceUI ui = open();
        // Blank input is refused locally with a toast, and nothing starts.
        register(ui, "");
        assertEquals("Device number cannot be blank", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ui).getNextStartedActivity());

        register(ui, "A2"); // new hardware: a thermostat and a boiler
        // The next screen opens only after the cloud answers, so the test waits for a started
        // activity.
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals(ChooseLogoUI.class.getName(),
                shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertEquals("A2", SharedPreferenceUtils.getStringData("boxId", ""));
        // The thermostat id is the box number with "-T1" appended.
        assertEquals("A2-T1", SharedPreferenceUtils.getStringData("therId", ""));
        synchronized (cloud) {
            // After binding, A2 has the same owner as A1, the box signIn used.
            assertEquals(cloud.boxes.get("A1").owner, cloud.boxes.get("A2").owner);
        }
    }

    @Test
    public void oneDeviceOpensTheRoomAndCloudErrorsAreToasted() throws Exception {
        signIn("B1");
        box("B2", null);
        box("B3", "someone");
        AddDeviceUI ui = open();
        register(ui, "B2");
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals(RoomUI2.class.getName(),
                shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertEquals("B2", SharedPreferenceUtils.getStringData("boxId", ""));
        assertEquals("B2-T1", SharedPreferenceUtils.getStringData("therId", ""));

        // B3 already has an owner, so the cloud's error text is toasted and the stored box stays
        // B2.
        register(ui, "B3");
        waitFor(() -> "Box already bound".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertEquals("B2", SharedPreferenceUtils.getStringData("boxId", ""));
    }

    @Test
    public void logOutForgetsTheLogin() {
        signIn("C1");
        SharedPreferenceUtils.setIntData("remember", 1);
        AddDeviceUI ui = open();
        shadowOf(ui).clickMenuItem(R.id.muLogOut);
        // The read defaults to 1, so 0 proves log out wrote 0 rather than removing the key.
        assertEquals(0, SharedPreferenceUtils.getIntData("remember", 1));
        assertEquals(LoginUI.class.getName(),
                shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }
}
