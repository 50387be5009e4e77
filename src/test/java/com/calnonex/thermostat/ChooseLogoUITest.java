/*
 * Tests the screen that chooses between room and boiler. With an online box, the icons open the
 * room and boiler screens, and the drawer items open the info, about and WiFi setup screens and a
 * web page. Offline devices, a missing boiler or a box without thermostats change the labels and
 * leave the icons without effect. The room icon passes over an offline first thermostat and stores
 * the id of an online one.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.wificonfig.CustomizedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseLogoUITest extends AppTest {

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started nothing, which the offline test relies on.
     */
    private static String next(Activity a, int clickId) {
        a.findViewById(clickId).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void onlineBoxOpensRoomBoilerAndDrawerScreens() throws Exception {
        signIn("C1");
        // Clearing the stored thermostat id means any id found after the room tap must have been
        // written by that tap.
        SharedPreferenceUtils.setStringData("therId", "");
        final Activity ui = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        // the room icon answers once the box's devices are in
        waitFor(() -> {
            // Taps made before the devices load start nothing, so the tap is repeated inside the
            // wait. peek leaves the intent in place for the assertion that follows.
            ui.findViewById(R.id.ivRoomChoice).performClick();
            return shadowOf(ui).peekNextStartedActivity() != null;
        });
        assertEquals(RoomUI2.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        // C1-T1 is the box's first thermostat, and the cleared preference now holds it.
        assertEquals("C1-T1", SharedPreferenceUtils.getStringData("therId", ""));
        assertEquals("Enter room", label(ui, R.id.tvRoomChoice));
        assertEquals("Control boiler", label(ui, R.id.tvBoilerChoice));
        assertEquals(BoilerUI2.class.getName(), next(ui, R.id.ivBoilerChoice));

        assertEquals(UserInfoUI.class.getName(), next(ui, R.id.menu_deviceinfo));
        assertEquals(AboutUI.class.getName(), next(ui, R.id.menu_about));
        ui.findViewById(R.id.menu_config_wifi).performClick();
        Intent wifi = shadowOf(ui).getNextStartedActivity();
        assertEquals(CustomizedActivity.class.getName(), wifi.getComponent().getClassName());
        // The WiFi setup screen is started with a login extra set to true.
        assertTrue(wifi.getBooleanExtra("login", false));
        ui.findViewById(R.id.menu_connectus).performClick();
        Intent web = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor.example", web.getDataString());
    }

    @Test
    public void offlineOrEmptyBoxSaysSoAndIgnoresTaps() throws Exception {
        ThermostatCloud.Box box = signIn("C2");
        synchronized (cloud) {
            // With the only thermostat offline and no boiler, the labels change and both icons
            // ignore taps.
            box.thermostats.get(0).online = 0;
            box.boiler = null;
        }
        final Activity ui = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        waitFor(() -> label(ui, R.id.tvRoomChoice).equals("Thermostat not connected"));
        assertEquals("Boiler not connected", label(ui, R.id.tvBoilerChoice));
        assertNull(next(ui, R.id.ivRoomChoice));
        assertNull(next(ui, R.id.ivBoilerChoice));

        // a box without devices has no main controller
        synchronized (cloud) {
            // With no thermostats left, both labels report the main controller as not connected,
            // and the room icon still starts nothing.
            box.thermostats.clear();
        }
        final Activity empty = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        waitFor(() -> label(empty, R.id.tvRoomChoice).equals("Main controller not connected"));
        assertEquals("Main controller not connected", label(empty, R.id.tvBoilerChoice));
        assertNull(next(empty, R.id.ivRoomChoice));
    }

    @Test
    public void roomIconStoresTheOnlineThermostatWhenTheFirstIsOffline() throws Exception {
        ThermostatCloud.Box box = signIn("C3");
        synchronized (cloud) {
            box.thermostats.get(0).online = 0;
            // The first thermostat is marked offline and the added one is not, so the room tap
            // must choose the second.
            box.thermostats.add(new ThermostatCloud.Thermostat("C3-T2"));
        }
        final Activity ui = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        waitFor(() -> label(ui, R.id.tvRoomChoice).equals("Enter room"));
        assertEquals(RoomUI2.class.getName(), next(ui, R.id.ivRoomChoice));
        assertEquals("C3-T2", SharedPreferenceUtils.getStringData("therId", ""));
    }
}
