/*
 * Covers the main boiler screen. It is reached through the boiler icon on the choose screen and
 * shows the cloud's readings, flags and weather icon. Its hot-water target steps by one and stops
 * at the ends of its range. Each write (season, work mode, maximum heating temperature, reset) is
 * checked both in the cloud and in the read that follows it. The last test checks that the target
 * reaches the cloud as "49" under a German default locale.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnonex.beans.GloabalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoilerUI2Test extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and waits until the write and its reload are done (the loading dialog is gone). */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // The dialog is looked up right after the click so that the wait watches the dialog this
        // click opened; an earlier, already closed dialog would end the wait at once.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /**
     * The helper assumes the click started an activity; if it did not, getNextStartedActivity
     * gives null and the call throws.
     */
    private static String started(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void boilerIconOpensScreenThatShowsDataRaisesHotWaterAndOpensBoilerScreens() throws Exception {
        ThermostatCloud.Box box = signIn("BOX-B1");
        synchronized (cloud) {
            ThermostatCloud.Boiler b = box.boiler;
            b.dhw_temp_target = "48";
            b.pressure = "1.8";
            b.fire = "1";
            b.dhw_active = "1";
            b.warm_enable = "0";
            b.workmode = "2";
            b.temp_out = "4.5";
            // The box's weather code must end up on the screen as the weather_snow drawable,
            // checked through the resource id the drawable was created from.
            box.weather_icon = "13n";
        }
        Activity choose = Robolectric.buildActivity(ChooseLogoUI.class).setup().get();
        // The boiler label appears only after the choose screen has loaded the box's devices.
        waitFor(() -> "Control boiler".equals(text(choose, R.id.tvBoilerChoice)));
        // Drops what ChooseLogoUI cached, so the target shown below comes from the screen's read.
        waitFor(() -> GloabalBean.getInstance().getBoilerData() != null
                && "48".equals(GloabalBean.getInstance().getBoilerData().getDhwTar()));
        GloabalBean.getInstance().setBoilerData(null);
        choose.findViewById(R.id.ivBoilerChoice).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(BoilerUI2.class.getName(), next.getComponent().getClassName());

        // The intent started by the choose screen is passed on, so BoilerUI2 starts with the same
        // extras a real tap would give it.
        Activity ui = Robolectric.buildActivity(BoilerUI2.class, next).setup().get();
        final ImageView weather = (ImageView) ui.findViewById(R.id.ivWeather);
        waitFor(() -> "48°C".equals(text(ui, R.id.tvDHWTarget)) && weather.getDrawable() != null
                && shadowOf(weather.getDrawable()).getCreatedFromResId() == R.drawable.weather_snow);
        assertEquals("4.5°C", text(ui, R.id.tvTempOut));
        assertEquals("1.8", text(ui, R.id.tvPressure));
        assertEquals("Flame on", text(ui, R.id.tvFlame));
        // The heating-now, heating-target and hot-water-now values are not set in this test, so
        // these expectations come from the cloud Boiler's defaults; 75 also fills the maximum
        // heating field.
        assertEquals("55.0°C", text(ui, R.id.tvHeatingNow));
        assertEquals("75.0°C", text(ui, R.id.tvHeatingTarget));
        assertEquals("45.0°C", text(ui, R.id.tvDHWNow));
        assertEquals("Yes", text(ui, R.id.tvDHWActive));
        // warm_enable "0" leaves the winter box unchecked, and workmode "2" checks the third mode
        // button.
        assertFalse(((CheckBox) ui.findViewById(R.id.cbWinter)).isChecked());
        assertTrue(((RadioButton) ui.findViewById(R.id.rbMode2)).isChecked());
        assertEquals("75", text(ui, R.id.etMaxHeatingTemp));
        assertEquals("No", text(ui, R.id.tvLock));
        assertEquals("None", text(ui, R.id.tvError));

        click(ui, R.id.btDHWUp);
        // One step up moves the target from 48 to 49.
        assertEquals("49°C", text(ui, R.id.tvDHWTarget));

        assertEquals(DHWProgramUI.class.getName(), started(ui, R.id.menu_dhw_program));
        assertEquals(BoilerSettingUI.class.getName(), started(ui, R.id.menu_settings));
        assertEquals(BoilerTechnicalUI.class.getName(), started(ui, R.id.menu_technical));
    }

    @Test
    public void hotWaterStopsAtRangeEndsAndEachWriteShowsInTheNextRead() throws Exception {
        ThermostatCloud.Box box = signIn("BOX-B2");
        final ThermostatCloud.Boiler b = box.boiler;
        synchronized (cloud) {
            // Unit "1" shows °F, so 60 appears as 140°F. An empty outside temperature shows "n/a",
            // a pressure of "DISABLE" shows as empty text, and the error shows its status and
            // codes joined by a space.
            b.unit = "1";
            b.dhw_temp_target = "60";
            b.temp_out = "";
            b.pressure = "DISABLE";
            b.lock = 1;
            b.error_status = 3;
            b.error_status_all = "E03";
        }
        Activity ui = Robolectric.buildActivity(BoilerUI2.class).setup().get();
        waitFor(() -> "140°F".equals(text(ui, R.id.tvDHWTarget)) && "Yes".equals(text(ui, R.id.tvLock)));
        assertEquals("n/a", text(ui, R.id.tvTempOut));
        assertEquals("", text(ui, R.id.tvPressure));
        assertEquals("3 E03", text(ui, R.id.tvError));

        // 60 is the top of the range, so the up click changes neither the display nor the cloud's
        // stored target.
        click(ui, R.id.btDHWUp);
        assertEquals("140°F", text(ui, R.id.tvDHWTarget));
        assertEquals("60", b.dhw_temp_target);

        synchronized (cloud) {
            // The target is moved in the cloud alone; the reload after the next write brings it
            // onto the screen, where 30 appears as 86°F.
            b.dhw_temp_target = "30";
        }
        click(ui, R.id.cbWinter); // winter -> summer
        assertEquals("0", b.warm_enable);
        assertFalse(((CheckBox) ui.findViewById(R.id.cbWinter)).isChecked());
        assertEquals("86°F", text(ui, R.id.tvDHWTarget));
        // 30 is the bottom of the range, so the down click leaves both the display and the cloud
        // at 30.
        click(ui, R.id.btDHWDown);
        assertEquals("86°F", text(ui, R.id.tvDHWTarget));
        assertEquals("30", b.dhw_temp_target);

        click(ui, R.id.rbMode0);
        assertEquals("0", b.workmode);
        assertTrue(((RadioButton) ui.findViewById(R.id.rbMode0)).isChecked());

        ((EditText) ui.findViewById(R.id.etMaxHeatingTemp)).setText("65");
        // The typed 65 is stored as "65.0". The reload then shows the heating target as 65×9/5+32
        // = 149°F.
        click(ui, R.id.btMaxHeatingTemp);
        assertEquals("65.0", b.heating_max_temp);
        assertEquals("149°F", text(ui, R.id.tvHeatingTarget));

        // Reset clears both the lock and the error, as the following read shows.
        click(ui, R.id.btReset);
        assertEquals("No", text(ui, R.id.tvLock));
        assertEquals("None", text(ui, R.id.tvError));
    }

    @Test
    public void hotWaterTargetIsSentWithADotInAnyLocale() throws Exception {
        ThermostatCloud.Box box = signIn("BOX-B3");
        synchronized (cloud) {
            box.boiler.dhw_temp_target = "48";
        }
        // The default locale is changed process-wide, so it is put back in finally and later tests
        // keep their number formatting even when this one fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity ui = Robolectric.buildActivity(BoilerUI2.class).setup().get();
            waitFor(() -> "48°C".equals(text(ui, R.id.tvDHWTarget)));
            click(ui, R.id.btDHWUp);
            // Under the German locale a formatted decimal would use a comma, so finding "49" in
            // the cloud shows the value was sent in the dotted form.
            assertEquals("49", box.boiler.dhw_temp_target);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
