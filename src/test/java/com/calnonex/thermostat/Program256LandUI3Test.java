/*
 * Robolectric tests for the landscape weekly program screen, whose chart draws one day as 48
 * half-hour bars. Each weekday's program is an int array in the stubbed cloud, index 0 being
 * Sunday as in TODAY and ROWS; the values asserted here pair 60 with 17.0, 80 with 21.0, 82 with
 * 21.4, 88 with 22.6 and 150 with 35.0 °C, and a fresh day reads 17.0 until 6:00, 21.0 until 22:00
 * and 17.0 after. Tests open the screen with open(), tap a bar through tapBar() to get its edit
 * dialog, read its wheels with shown(), set them with turn() and confirm, then wait in loaded()
 * for the overlays to clear before checking the cloud array. The day-copy dialog is reached
 * through the next-step menu item and read with ticks().
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnonex.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Program256LandUI3Test extends AppTest {

    /**
     * Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday up to 6 for Saturday, the
     * order of ROWS and of the program arrays.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    private static final int[] ROWS = {R.id.rlSun, R.id.rlMon, R.id.rlTues, R.id.rlWed, R.id.rlThur, R.id.rlFri, R.id.rlSat};
    /**
     * Seven day boxes then the all box, so ticks() returns eight digits with the all box last.
     */
    private static final int[] BOXES = {R.id.cbSunday, R.id.cbMonday, R.id.cbTuesday, R.id.cbWednesday, R.id.cbThursday, R.id.cbFriday, R.id.cbSaturday, R.id.cbAll};

    @Test
    public void choosingADayDrawsItsProgramWithTheCurrentSlotMarked() throws Exception {
        ThermostatCloud.Box box = signIn("P1");
        int[][] program = box.thermostats.get(0).program;
        synchronized (cloud) {
            // Slots 14 to 17 are 7:00 to 9:00.
            Arrays.fill(program[TODAY], 14, 18, 82);
        }
        // Read before opening and compared with a later reading, so a half-hour boundary crossed
        // during the test still passes.
        int before = slotNow();
        Activity a = open();
        Spinner spinner = (Spinner) a.findViewById(R.id.spinner);
        assertEquals(a.getResources().getStringArray(R.array.week_days)[TODAY], spinner.getSelectedItem());
        // Bar 11 lies in the first run, bar 15 in the new 21.4 run, bar 47 in the last run.
        assertEquals("0:00-6:00 17.0", run(a, 11));
        assertEquals("7:00-9:00 21.4", run(a, 15));
        assertEquals("22:00-24:00 17.0", run(a, 47));

        // only the current slot carries its temperature, drawn over its bar
        int w = a.getResources().getDisplayMetrics().widthPixels, x0 = w / 40 * 3, bw = w / 20;
        List<String> marks = new ArrayList<>();
        for (ShadowCanvas.TextHistoryEvent e : texts(a.findViewById(R.id.bvProgram))) {
            // Text centred on a bar yields its whole slot number: x = 408 gives 372 / 24 - 0.5 =
            // 15; other labels give fractions or negatives and are skipped.
            float s = (e.x - x0) / bw - 0.5f;
            if (s >= 0 && s == Math.round(s)) marks.add(Math.round(s) + " " + e.text);
        }
        assertEquals(1, marks.size());
        int slot = Integer.parseInt(marks.get(0).split(" ")[0]);
        assertTrue(slot == before || slot == slotNow());
        int v = program[TODAY][slot];
        // The marked text must match the value stored for that slot.
        assertEquals(slot + " " + (v == 82 ? "21.4" : v == 80 ? "21.0" : "17.0"), marks.get(0));

        // The next day still has the default program.
        spinner.setSelection((TODAY + 1) % 7);
        loaded(a);
        assertEquals("6:00-22:00 21.0", run(a, 15));

        // The home button finishes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmingTheWheelsWritesTheSpanAndRedrawsIt() throws Exception {
        ThermostatCloud.Box box = signIn("P2");
        Activity a = open();
        // Bar 15 is 7:30-8:00, inside the default 6:00-22:00 run.
        AlertDialog d = tapBar(a, 15);
        assertEquals("6:00-22:00 21.0", shown(d));
        turn(d, R.id.wvStartHour, "7");
        turn(d, R.id.wvStartMin, "30");
        turn(d, R.id.wvEndHour, "9");
        turn(d, R.id.wvTempInt, "22");
        turn(d, R.id.wvTempFloat, "6");
        d.findViewById(R.id.ivConfirm).performClick();
        assertFalse(d.isShowing());
        loaded(a);

        // The default 60 and 80 runs, with slots 15 to 17 (7:30 up to 9:00, end exclusive) set to
        // 88 for 22.6.
        int[] expected = new int[48];
        Arrays.fill(expected, 60);
        Arrays.fill(expected, 12, 44, 80);
        Arrays.fill(expected, 15, 18, 88);
        synchronized (cloud) {
            assertArrayEquals(expected, box.thermostats.get(0).program[TODAY]);
        }
        // The run is split in three around the new span.
        assertEquals("6:00-7:30 21.0", run(a, 14));
        assertEquals("7:30-9:00 22.6", run(a, 16));
        assertEquals("9:00-22:00 21.0", run(a, 18));
    }

    @Test
    public void wheelRulesAndAnEmptySpan() throws Exception {
        ThermostatCloud.Box box = signIn("P3");
        Activity a = open();
        // Copy taken before editing, so only slots 40 to 47 should differ afterwards.
        int[] old = box.thermostats.get(0).program[TODAY].clone();
        AlertDialog d = tapBar(a, 0);
        assertEquals("0:00-6:00 17.0", shown(d));

        // end not after start: error toast, the dialog stays, nothing is sent
        turn(d, R.id.wvEndHour, "0");
        d.findViewById(R.id.ivConfirm).performClick();
        assertEquals(a.getString(R.string.dialog_program_set_error), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // llUploading staying gone shows that no upload started.
        assertEquals(View.GONE, a.findViewById(R.id.llUploading).getVisibility());

        // 24 only as 24:00, 35 only as 35.0
        turn(d, R.id.wvEndMin, "30");
        // Minutes were set to 30 first; picking hour 24 brings them back to 00, and turning
        // minutes to 30 again still leaves 24:00.
        turn(d, R.id.wvEndHour, "24");
        assertEquals("0:00-24:00 17.0", shown(d));
        turn(d, R.id.wvEndMin, "30");
        // Likewise 35 forces the decimal to 0 even after 8 was picked, and turning it to 4 keeps
        // 35.0.
        turn(d, R.id.wvTempFloat, "8");
        turn(d, R.id.wvTempInt, "35");
        assertEquals("0:00-24:00 35.0", shown(d));
        turn(d, R.id.wvTempFloat, "4");
        turn(d, R.id.wvStartHour, "20");
        assertEquals("20:00-24:00 35.0", shown(d));
        d.findViewById(R.id.ivConfirm).performClick();
        loaded(a);
        // 20:00 to 24:00 is slots 40 to 47, and 150 is the value stored for 35.0.
        Arrays.fill(old, 40, 48, 150);
        synchronized (cloud) {
            assertArrayEquals(old, box.thermostats.get(0).program[TODAY]);
        }
        assertEquals("20:00-24:00 35.0", run(a, 47));
    }

    @Test
    public void fahrenheitThermostatEditsInFahrenheitFromTheRoomChart() throws Exception {
        final TestScheduler clock = new TestScheduler();
        // RoomUI2 polls on the computation scheduler, so it gets a TestScheduler before being
        // built; triggerActions then runs whatever is due at the clock's current time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ThermostatCloud.Box box = signIn("P4");
        synchronized (cloud) {
            // unit = 1 makes this thermostat report Fahrenheit, as the °F label awaited below
            // shows.
            box.thermostats.get(0).unit = 1;
        }
        Activity room = Robolectric.buildActivity(RoomUI2.class).setup().get();
        clock.triggerActions();
        waitFor(() -> "°F".equals(((TextView) room.findViewById(R.id.tvTempOutUnit)).getText().toString()));
        // A tap on RoomUI2's chart starts the program screen; its intent is reused so the screen
        // gets the same extras.
        tap(room.findViewById(R.id.bvProgram), 50);
        Intent next = shadowOf(room).getNextStartedActivity();
        Activity a = loaded(Robolectric.buildActivity(Program256LandUI3.class, next).setup().get());

        AlertDialog d = tapBar(a, 2);
        // Without a decimal wheel shown() gives whole degrees: 17.0 °C shows as 63.
        assertEquals("0:00-6:00 63", shown(d));
        turn(d, R.id.wvTempInt, "95");
        List<String> drawn = new ArrayList<>();
        for (ShadowCanvas.TextHistoryEvent e : texts(d.findViewById(R.id.wvTempInt))) drawn.add(e.text);
        // The wheel draws two labels on each side of the current one, and wraps from 95 back to
        // 41.
        assertEquals(Arrays.asList("93", "94", "95", "41", "42"), drawn);
        turn(d, R.id.wvTempInt, "75");
        // End 3:00 makes the span slots 0 to 5.
        turn(d, R.id.wvEndHour, "3");
        d.findViewById(R.id.ivConfirm).performClick();
        loaded(a);
        synchronized (cloud) {
            int[] p = box.thermostats.get(0).program[TODAY];
            assertEquals("94 94 60", p[0] + " " + p[5] + " " + p[6]); // 75 °F = 23.8 °C
        }
        assertEquals("0:00-3:00 75", run(a, 1));
        assertEquals("3:00-6:00 63", run(a, 6));
    }

    @Test
    public void copyingTheShownDayToTickedDays() throws Exception {
        ThermostatCloud.Box box = signIn("P5");
        int[][] program = box.thermostats.get(0).program;
        synchronized (cloud) {
            // Tuesday gets a distinct value in all 48 slots.
            Arrays.fill(program[2], 0, 48, 100);
        }
        Activity a = open();
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        loaded(a);
        // The next-step item opens the day list for copying the shown day.
        shadowOf(a).clickMenuItem(R.id.muNextStep);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.findViewById(R.id.rlMon).performClick();
        d.findViewById(R.id.rlThur).performClick();
        d.findViewById(R.id.ivConfirm).performClick();
        waitFor(() -> a.getString(R.string.program_apply_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        // Sunday was never ticked, so it still holds the default day.
        int[] def = program[0].clone();
        synchronized (cloud) {
            // Monday, Tuesday and Thursday match the copied day; the other days keep the default.
            for (int day = 0; day < 7; day++)
                assertArrayEquals("day " + day, day == 1 || day == 2 || day == 4 ? program[2] : def, program[day]);
        }
    }

    @Test
    public void dayListTicksAndNeedsADay() throws Exception {
        signIn("P6");
        Activity a = open();
        shadowOf(a).clickMenuItem(R.id.muNextStep);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // With no day ticked the confirm is refused and the dialog stays open.
        d.findViewById(R.id.ivConfirm).performClick();
        assertEquals(a.getString(R.string.program_please_choose_day), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        // Ticking all seven days ticks the all box too; unticking Monday then unticks it.
        for (int id : ROWS) d.findViewById(id).performClick();
        assertEquals("11111111", ticks(d));
        d.findViewById(R.id.rlMon).performClick();
        assertEquals("10111110", ticks(d));
        // The all row ticks or clears every box, and a click on the all box itself also ticks
        // every box.
        d.findViewById(R.id.rlAll).performClick();
        assertEquals("11111111", ticks(d));
        d.findViewById(R.id.rlAll).performClick();
        assertEquals("00000000", ticks(d));
        d.findViewById(R.id.cbAll).performClick();
        assertEquals("11111111", ticks(d));
    }

    @Test
    public void aFailedLoadClearsTheLoadingOverlay() throws Exception {
        signIn("P7");
        Activity a = open();
        synchronized (cloud) {
            // With the box gone from the cloud, the next day's load fails.
            cloud.boxes.remove("P7");
        }
        ((Spinner) a.findViewById(R.id.spinner)).setSelection((TODAY + 1) % 7);
        waitFor(() -> "Unknown box".equals(ShadowToast.getTextOfLatestToast())
                && a.findViewById(R.id.llloading).getVisibility() == View.GONE);
    }

    /** As RoomUI2's drawer opens it for a °C thermostat. */
    private static Activity open() throws Exception {
        // isCen true marks the thermostat as Celsius.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Program256LandUI3.class).putExtra("isCen", true);
        return loaded(Robolectric.buildActivity(Program256LandUI3.class, i).setup().get());
    }

    /** Waits until the day's program has come in and the overlays are gone. */
    private static Activity loaded(Activity a) throws Exception {
        // Idles first so posted loading work has started before polling.
        ShadowLooper.idleMainLooper();
        waitFor(() -> a.findViewById(R.id.llloading).getVisibility() == View.GONE
                && a.findViewById(R.id.llUploading).getVisibility() == View.GONE);
        return a;
    }

    private static int slotNow() {
        Calendar c = Calendar.getInstance();
        // Half-hour slot index: 13:45 gives 26 + 1 = 27.
        return c.get(Calendar.HOUR_OF_DAY) * 2 + (c.get(Calendar.MINUTE) >= 30 ? 1 : 0);
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at y = 10 make a tap at x.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /** Taps bar i of the chart (the screen sizes it: axis 3 * width/40, bars width/20). */
    private static AlertDialog tapBar(Activity a, int i) {
        int w = a.getResources().getDisplayMetrics().widthPixels, bw = w / 20;
        // Middle of bar i: with w = 480, bar 15 is at 36 + 360 + 12 = 408.
        tap(a.findViewById(R.id.bvProgram), w / 40 * 3 + i * bw + bw / 2f);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The run the chart reports for bar i, as its edit dialog opens. */
    private static String run(Activity a, int i) {
        AlertDialog d = tapBar(a, i);
        String s = shown(d);
        // Cancelled so the next tap starts with no edit dialog open.
        d.cancel();
        return s;
    }

    private static String value(AlertDialog d, int id) {
        return ((WheelView) d.findViewById(id)).getCurrentItemValue();
    }

    private static String shown(AlertDialog d) {
        // With no decimal wheel, as for Fahrenheit, the temperature is a whole number.
        return value(d, R.id.wvStartHour) + ":" + value(d, R.id.wvStartMin) + "-" + value(d, R.id.wvEndHour)
                + ":" + value(d, R.id.wvEndMin) + " " + value(d, R.id.wvTempInt)
                + (d.findViewById(R.id.wvTempFloat) == null ? "" : "." + value(d, R.id.wvTempFloat));
    }

    /** Drags the wheel up a few pixels at a time until it shows label (or gives up), then lets go. */
    private static void turn(AlertDialog d, int id, String label) {
        WheelView wv = (WheelView) d.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Starts far down so the drag has room to move up through 2000 steps of 3 px.
        float y = 10000;
        wv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Stops once the label shows or after 2000 moves; it does not fail when the label never
        // shows.
        for (int n = 0; n < 2000 && !label.equals(wv.getCurrentItemValue()); n++) {
            y -= 3;
            // Each move comes a second after the last.
            wv.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static List<ShadowCanvas.TextHistoryEvent> texts(View v) {
        Canvas c = new Canvas();
        // Drawing onto a fresh canvas lets ShadowCanvas record each drawText call in order.
        v.draw(c);
        ShadowCanvas s = Shadow.extract(c);
        List<ShadowCanvas.TextHistoryEvent> out = new ArrayList<>();
        for (int i = 0; i < s.getTextHistoryCount(); i++) out.add(s.getDrawnTextEvent(i));
        return out;
    }

    private static String ticks(AlertDialog d) {
        String s = "";
        // 1 for ticked and 0 otherwise, in BOXES order.
        for (int id : BOXES) s += ((CheckBox) d.findViewById(id)).isChecked() ? 1 : 0;
        return s;
    }
}
