/*
 * Exercises RoomUI2 and two of its data helpers against the `cloud` stub, with time under test
 * control. The @Before hook puts computation work on a TestScheduler and I/O on the calling
 * thread, so `tick` advances the poll clock and then drains the main looper, where replies land.
 * Each screen test seeds a box through `open` and the stub's fields under its lock, builds the
 * activity with `start`, and reads views, dialogs and toasts. Together they cover the panel for
 * each mode, the 10 s poll and its end on stop, °C and °F display, the target-temperature wheels,
 * the mode buttons and time sync. The last two tests call RoomDataBean and ParamsMapUtils without
 * any screen.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.bar.widget.BarView48;
import com.calnonex.beans.RoomDataBean;
import com.calnonex.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomUI2Test extends AppTest {

    /**
     * Backs all RxJava computation work while the hook is set; nothing on it runs until
     * advanceTimeBy moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    private ThermostatCloud.Box box;
    private ThermostatCloud.Thermostat ther;
    private ActivityController<RoomUI2> controller;
    private Activity ui;

    /** The 10 s poll runs on the test clock; requests run at once, their replies on the main looper. */
    @Before
    public void hookSchedulers() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // With I/O immediate, a request runs synchronously on the subscribing thread, so only its
        // delivery to the main thread remains queued for idleMainLooper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    /**
     * Keeps the first thermostat of the signed-in box so tests can change the stub's data both
     * before and after start.
     */
    private void open(String boxId) {
        box = signIn(boxId);
        ther = box.thermostats.get(0);
    }

    private void start() {
        controller = Robolectric.buildActivity(RoomUI2.class).setup();
        ui = controller.get();
        // Advancing by zero runs what is due now, the first load, and the looper drain shows its
        // result, so views hold cloud values on return.
        tick(0);
    }

    private void tick(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Order matters: the clock releases the poll first, then the looper applies the reply;
        // reversed, the reply would wait for the next tick.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return ui.findViewById(id).getVisibility();
    }

    /**
     * Drains the looper after the click so that a request and its reply, both run at once under
     * the hooks, have updated the views.
     */
    private void click(int id) {
        ui.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static WheelView wheel(AlertDialog d, int id) {
        return (WheelView) d.findViewById(id);
    }

    @Test
    public void roomShowsStatusAndPollsWhileShown() {
        open("R1");
        // Calendar counts Sunday as 1, so subtracting one gives today's program row with Sunday as
        // 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        synchronized (cloud) {
            ther.current_temp = "19.4";
            ther.target_temp = "22.0";
            box.weather_temp = "12.6";
            box.weather_icon = "10n";
            // With 48 slots a day, slot s starts at s/2 hours, so slots 16 to 31 span 8:00 to
            // 16:00.
            for (int s = 16; s < 32; s++) ther.program[today][s] = 90; // 8:00-16:00 at 23.0
        }
        start();
        assertEquals("19.4", text(R.id.tvTempNow));
        assertEquals("22.0", text(R.id.tvTempSet));
        // The outdoor reading 12.6 shows as 12 in °C, without its tenths.
        assertEquals("12", text(R.id.tvTempOut));
        assertEquals("°C", text(R.id.tvTempOutUnit));
        assertEquals(R.drawable.weather_rain, shadowOf(((ImageView) ui.findViewById(R.id.ivWeather)).getDrawable()).getCreatedFromResId());
        assertEquals("Heating", text(R.id.tvHeating));
        // Without a mode set here, the panel shown is the manual one, which mode 2 also selects in
        // modeButtonsSwitchThePanel.
        assertEquals(View.VISIBLE, shown(R.id.llManual));
        assertEquals(View.VISIBLE, shown(R.id.vManualRedLine));
        assertEquals(View.GONE, shown(R.id.llProgram));

        synchronized (cloud) {
            ther.mode = 1;
            ther.current_temp = "25.0";
        }
        // Nine seconds falls short of the 10 s poll period, so the old reading stays; the next
        // second fires the poll.
        tick(9);
        assertEquals("19.4", text(R.id.tvTempNow));
        tick(1);
        assertEquals("25.0", text(R.id.tvTempNow));
        assertEquals("Not heating", text(R.id.tvHeating));
        // Mode 1 selects the program panel and its red line, and the manual panel goes away.
        assertEquals(View.VISIBLE, shown(R.id.llProgram));
        assertEquals(View.VISIBLE, shown(R.id.vTimmingRedLine));
        assertEquals(View.GONE, shown(R.id.llManual));

        // the chart holds today's program: a tap on 10:00 finds the run 8:00-16:00 at 23.0 and
        // opens the program screen in °C
        BarView48 chart = (BarView48) ui.findViewById(R.id.bvProgram);
        final float[] run = new float[3];
        chart.setOnBarClickListener((start, end, temp) -> {
            run[0] = start;
            run[1] = end;
            run[2] = temp;
        });
        int width = ui.getResources().getDisplayMetrics().widthPixels;
        // Integer division happens before the float arithmetic: a margin of width/40*3 plus 20.5
        // bar widths of width/20 puts the tap in the middle of slot 20, which is 10:00.
        float x = width / 40 * 3 + 20.5f * (width / 20);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        // A down and an up at one point make a tap; the listener gets the start hour, end hour and
        // temperature of the run holding the tapped slot, here 8, 16 and 23.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10, 0));
        assertArrayEquals(new float[]{8, 16, 23}, run, 0.01f);
        Intent program = shadowOf(ui).getNextStartedActivity();
        assertEquals(Program256LandUI3.class.getName(), program.getComponent().getClassName());
        // isCen tells the program screen to use °C, since the thermostat's unit is still 0.
        assertTrue(program.getBooleanExtra("isCen", false));

        // no polling once stopped
        controller.pause().stop();
        // The stub now holds 18.0 while the activity is stopped.
        synchronized (cloud) {
            ther.current_temp = "18.0";
        }
        // Sixty seconds is six poll periods, yet the shown value must stay 25.0 because stopping
        // ends the poll.
        tick(60);
        assertEquals("25.0", text(R.id.tvTempNow));
    }

    @Test
    public void showsFahrenheitStandbyAndModel4Comfort() {
        open("R2");
        synchronized (cloud) {
            ther.unit = 1;
            ther.mode = 0;
            ther.current_temp = "20.0";
            box.weather_temp = "7.0";
        }
        start();
        // Unit 1 converts readings for display: 20.0 °C is 68 °F, and 7.0 °C, 44.6 °F, shows as
        // 45.
        assertEquals("68", text(R.id.tvTempNow));
        assertEquals("45", text(R.id.tvTempOut));
        assertEquals("°F", text(R.id.tvTempOutUnit));
        assertEquals("°F", text(R.id.tvTempNowUnit));
        assertEquals("°F", text(R.id.tvTempSetUnit));
        assertEquals("°F", text(R.id.tvTempOffUnit));
        // Mode 0 shows the standby panel, whose 41 °F is 5 °C, instead of the setpoint row.
        assertEquals("41", text(R.id.tvTempOff));
        assertEquals(View.VISIBLE, shown(R.id.llOff));
        assertEquals(View.VISIBLE, shown(R.id.vStandbyRedLine));
        assertEquals(View.GONE, shown(R.id.llTempSetting));
        assertEquals("Not heating", text(R.id.tvHeating));
        // the program chart reads in °F as well
        Canvas canvas = new Canvas();
        // Robolectric's canvas shadow records drawn text, so the loop only looks for any "°F"
        // label the chart drew.
        ui.findViewById(R.id.bvProgram).draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        boolean fahrenheit = false;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            fahrenheit |= "°F".equals(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(fahrenheit);

        // model 4 shows the comfort temperature; a target not adjustable opens no wheel
        synchronized (cloud) {
            ther.unit = 0;
            ther.mode = 2;
            ther.model = 4;
            ther.comfort_temp = "19.0";
            ther.target_temp = "23.0";
            ther.temp_adjustable = 0;
        }
        // One poll brings the new data: with model 4 the setpoint shows comfort_temp, 19.0, not
        // target_temp, 23.0.
        tick(10);
        assertEquals("19.0", text(R.id.tvTempSet));
        assertEquals("°C", text(R.id.tvTempSetUnit));
        // temp_adjustable 0 leaves the setting row invisible but still clickable in layout, and
        // clicking it opens no dialog.
        assertEquals(View.INVISIBLE, shown(R.id.llTempSetting));
        click(R.id.llTempSetting);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmSetsTargetTemperature() {
        open("R3");
        synchronized (cloud) {
            ther.comfort_temp = "21.4";
            ther.target_temp = "22.0";
        }
        start();
        assertEquals(View.VISIBLE, shown(R.id.llTempSetting));
        // The dialog opens on the shown value split across two wheels: 21.4 gives 21 and 4.
        click(R.id.llTempSetting);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("21", wheel(d, R.id.passw_1).getCurrentItemValue());
        assertEquals("4", wheel(d, R.id.passw_2).getCurrentItemValue());
        // Index 30 of this wheel reads 35 in the next test, so index 18 is 23; with the tenths
        // wheel at index 3 the confirmed target is 23.6, written to the stub and shown after the
        // reload.
        wheel(d, R.id.passw_1).setCurrentItem(18);
        wheel(d, R.id.passw_2).setCurrentItem(3);
        d.findViewById(R.id.ivConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        assertEquals("23.6", ther.target_temp);
        assertEquals("23.6", text(R.id.tvTempSet));
    }

    @Test
    public void wheelTopForcesWholeDegreeAndFahrenheitIsConverted() {
        open("R4");
        synchronized (cloud) {
            ther.comfort_temp = ther.target_temp = "34.6";
        }
        start();
        click(R.id.llTempSetting);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        WheelView whole = wheel(d, R.id.passw_1), tenths = wheel(d, R.id.passw_2);
        // Index 30 is 35, the top of the whole-degree wheel; reaching it resets the tenths to 0
        // and pins them there, so index 2 still reads 0 and 35.0 is confirmed.
        whole.setCurrentItem(30);
        assertEquals("35", whole.getCurrentItemValue());
        assertEquals("0", tenths.getCurrentItemValue());
        tenths.setCurrentItem(2);
        assertEquals("0", tenths.getCurrentItemValue());
        d.findViewById(R.id.ivConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("35.0", ther.target_temp);

        // °F: one wheel of 41..95 at the shown comfort temperature, sent in °C
        synchronized (cloud) {
            // After the next poll with unit 1, 35.0 °C shows as 95 °F, and the single °F wheel
            // opens there with no tenths wheel.
            ther.unit = 1;
        }
        tick(10);
        assertEquals("95", text(R.id.tvTempSet));
        click(R.id.llTempSetting);
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(d.findViewById(R.id.passw_2));
        WheelView f = wheel(d, R.id.passw_1);
        assertEquals("95", f.getCurrentItemValue());
        // Index 55 lies one past 95 on a 41..95 wheel of 55 values and reads 41; index 34 reads
        // 75.
        f.setCurrentItem(55);
        assertEquals("41", f.getCurrentItemValue());
        f.setCurrentItem(34);
        d.findViewById(R.id.ivConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // 75 °F is 23.888 °C; the value sent is cut to 23.8, not rounded to 23.9, and the room
        // shows 75 again after the reload.
        assertEquals("23.8", ther.target_temp);
        assertEquals("75", text(R.id.tvTempSet));
        // a reading with tenths converts as well
        assertEquals("23.8", Units.F2C("75.0"));
    }

    @Test
    public void modeButtonsSwitchThePanel() {
        open("R5");
        start();
        int[][] steps = {
                {R.id.rlTimmingButton, 1, R.id.llProgram, R.id.vTimmingRedLine},
                {R.id.rlStandbyButton, 0, R.id.llOff, R.id.vStandbyRedLine},
                {R.id.rlManualButton, 2, R.id.llManual, R.id.vManualRedLine}};
        // Each row is the button, the mode expected in the stub, and the panel and red line it
        // must show; a progress dialog shows right after the click and must be gone once the
        // looper delivers the reply.
        for (int[] step : steps) {
            ui.findViewById(step[0]).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowLooper.idleMainLooper();
            assertEquals(step[1], ther.mode);
            assertEquals(View.VISIBLE, shown(step[2]));
            assertEquals(View.VISIBLE, shown(step[3]));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        // a refused write shows the cloud's message and leaves the panel
        synchronized (cloud) {
            // With the box removed, the stub refuses the write with "Unknown box", and the panel
            // stays on manual, the last mode set.
            cloud.boxes.remove("R5");
        }
        click(R.id.rlTimmingButton);
        assertEquals("Unknown box", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, shown(R.id.llManual));
    }

    @Test
    public void syncTimeSendsZoneOffsetAndDaylight() {
        TimeZone saved = TimeZone.getDefault();
        // A zone with a half-hour part makes the offset exact: 5.5 h × 3600 s = 19800 s, sent as
        // time_zone; the default is JVM-wide, so finally restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            open("R6");
            start();
            click(R.id.menu_sync_time);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            CheckBox daylight = (CheckBox) d.findViewById(R.id.cbAutoDaylight);
            assertFalse(daylight.isChecked());
            // Ticking the box sends auto_daylight 1 together with the offset.
            daylight.performClick();
            d.findViewById(R.id.ivConfirm).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
            assertEquals(19800, box.time_zone);
            assertEquals(1, box.auto_daylight);
            // the reloaded data ticks the box next time
            click(R.id.menu_sync_time);
            d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(((CheckBox) d.findViewById(R.id.cbAutoDaylight)).isChecked());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void roomDataStepsSetpointsInAnyLocaleAndFindsNextPointOnAnyProgram() {
        // RoomDataBean is used directly, with no activity or cloud.
        RoomDataBean data = new RoomDataBean();
        data.setSeason("1");
        // no program set yet
        assertEquals(0, data.getNextProgramPoint()[2]);
        // one value all week: the end mark stays at slot 48
        List<List<Integer>> week = new ArrayList<>();
        // Before any week is set, index 2 of the next program point is 0; then every slot of every
        // day gets 40, so nothing changes through the week.
        for (int d = 0; d < 7; d++) week.add(new ArrayList<>(Collections.nCopies(48, 40)));
        data.setProgramWeek(week);
        // With no change, index 1, the end mark, is 48, one past the last slot, and index 3 holds
        // the value 40.
        assertEquals(48, data.getNextProgramPoint()[1]);
        assertEquals(40, data.getNextProgramPoint()[3]);
        // Setting advance leaves index 3 at 40.
        data.setAdvance("1");
        assertEquals(40, data.getNextProgramPoint()[3]);

        Locale saved = Locale.getDefault();
        // GERMANY formats decimals with a comma, yet the setpoints must keep a point: 9.9 stepped
        // up reads 10.1 and stepped down reads 9.9 again.
        Locale.setDefault(Locale.GERMANY);
        try {
            data.setFrostT("9.9");
            data.setSaveT("10.0");
            data.TempUp("T1");
            assertEquals("10.1", data.getFrostT());
            data.TempDown("T1");
            assertEquals("9.9", data.getFrostT());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void targetWithoutTenthsIsSentAsWholeDegree() {
        open("R7");
        // "21." has an empty fraction, which is sent as 0 with integer part 21.
        Map<String, String> params = ParamsMapUtils.setTempParams("21.");
        assertEquals("21", params.get("integer_part"));
        assertEquals("0", params.get("fraction_part"));
    }
}
