/*
 * Tests the hot-water program screen, where each day's program is six values drawn as a chart of
 * 48 half-hour bars. Tapping a bar opens a wheel dialog holding the span of equal slots around it.
 * Confirming an edited span redraws the chart at once, uploads the day and reloads it. Further
 * tests cover refusing an end that is not after the start, ending at 24:00, copying a day to
 * ticked days, and hiding the loading view after a failed load.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.calnonex.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DHWProgramUITest extends AppTest {

    // the day the screen opens on, Sunday = 0
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    private ThermostatCloud.Box box;
    private DHWProgramUI ui;

    /** Signs in with today's program set to bytes, opens the screen and waits for the chart. */
    private void open(String boxId, int... bytes) throws Exception {
        box = signIn(boxId);
        synchronized (cloud) {
            // Only today's program is set; the copy test relies on the other days starting as six
            // zeros.
            box.boiler.dhw_program[today] = bytes;
        }
        ui = Robolectric.buildActivity(DHWProgramUI.class).setup().get();
        final View loading = ui.findViewById(R.id.llloading);
        // The loading view disappears once the day has been read and drawn.
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /** Taps bar i of the chart (BarView48: bars start after a 3-text-size axis) and returns the wheel dialog. */
    private AlertDialog tapBar(int i) {
        View bar = ui.findViewById(R.id.bvProgram);
        int w = ui.getResources().getDisplayMetrics().widthPixels;
        // For example, on a screen 480 pixels wide, w/40 is 12 and w/20 is 24, so bar 1 is tapped
        // at 36 + 24 + 12 = 72.
        float x = 3 * (w / 40) + i * (w / 20) + w / 40f;
        // A down and an up event at the same point count as a tap; a y of 5 stays inside the top
        // of the view.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static WheelView wheel(AlertDialog d, int id) {
        return d.findViewById(id);
    }

    /** What the wheel dialog shows, e.g. "ON 0:00-2:00". */
    private static String span(AlertDialog d) {
        return wheel(d, R.id.wvOnOff).getCurrentItemValue() + " "
                + wheel(d, R.id.wvStartHour).getCurrentItemValue() + ":" + wheel(d, R.id.wvStartMin).getCurrentItemValue() + "-"
                + wheel(d, R.id.wvEndHour).getCurrentItemValue() + ":" + wheel(d, R.id.wvEndMin).getCurrentItemValue();
    }

    private static void set(AlertDialog d, int onOff, int startHour, int startMin, int endHour, int endMin) {
        // Wheels are set by item position, not by value. In the calls below, on/off position 1
        // shows ON and minute position 1 shows 30, so set(d, 1, 6, 1, 8, 0) reads as ON 6:30-8:00.
        wheel(d, R.id.wvOnOff).setCurrentItem(onOff);
        wheel(d, R.id.wvStartHour).setCurrentItem(startHour);
        wheel(d, R.id.wvStartMin).setCurrentItem(startMin);
        wheel(d, R.id.wvEndHour).setCurrentItem(endHour);
        wheel(d, R.id.wvEndMin).setCurrentItem(endMin);
    }

    @Test
    public void chartShowsTheDaysBytesAndAnEditedSpanIsWrittenAndDrawn() throws Exception {
        open("DHW-1", 0x0F, 0, 0, 0, 0, 0x80); // 0:00-2:00 and 23:30-24:00 on
        // The dialog shows the whole run of equal slots around the tapped bar. Bar 20 (10:00) lies
        // in the off run, so it shows 2:00-23:30.
        assertEquals("ON 0:00-2:00", span(tapBar(1)));
        assertEquals("OFF 2:00-23:30", span(tapBar(20)));
        assertEquals("ON 23:30-24:00", span(tapBar(47)));

        // Bar 10 (5:00) lies in the off run, and the new on span is placed inside it.
        AlertDialog d = tapBar(10);
        set(d, 1, 6, 1, 8, 0);
        d.findViewById(R.id.ivConfirm).performClick();
        assertFalse(d.isShowing());
        // drawn at once, before the reload
        assertEquals("ON 6:30-8:00", span(tapBar(14)));
        assertEquals("OFF 2:00-6:30", span(tapBar(4)));

        final View uploading = ui.findViewById(R.id.llUploading);
        waitFor(() -> uploading.getVisibility() == View.GONE);
        synchronized (cloud) {
            // Only the second value differs from the opening program, which is where the 6:30-8:00
            // span falls.
            assertArrayEquals(new int[]{0x0F, 0xE0, 0, 0, 0, 0x80}, box.boiler.dhw_program[today]);
        }
        // After the reload, bar 13 (6:30) still opens the same span, so the uploaded day matches
        // what was drawn.
        assertEquals("ON 6:30-8:00", span(tapBar(13)));
    }

    @Test
    public void endNotAfterStartIsRefusedAndEnd24HasNoHalfHour() throws Exception {
        open("DHW-2", 0, 0, 0, 0, 0, 0);
        AlertDialog d = tapBar(3);
        set(d, 1, 8, 0, 8, 0);
        // An end equal to the start is refused with a toast, and the dialog stays open for a
        // correction.
        d.findViewById(R.id.ivConfirm).performClick();
        assertEquals(ui.getString(R.string.dialog_program_set_error), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        set(d, 1, 9, 1, 9, 0);
        // An end before the start (9:30-9:00) is refused in the same way, which makes two toasts
        // in all.
        d.findViewById(R.id.ivConfirm).performClick();
        assertTrue(d.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());

        // 24 snaps the end minutes to 00, so 23:30-24:00 is the last slot
        set(d, 1, 23, 1, 23, 1);
        wheel(d, R.id.wvEndHour).setCurrentItem(24);
        assertEquals("ON 23:30-24:00", span(d));
        // While the end hour is 24, picking the 30 item still shows 00.
        wheel(d, R.id.wvEndMin).setCurrentItem(1);
        assertEquals("00", wheel(d, R.id.wvEndMin).getCurrentItemValue());
        d.findViewById(R.id.ivConfirm).performClick();
        assertFalse(d.isShowing());
        final View uploading = ui.findViewById(R.id.llUploading);
        waitFor(() -> uploading.getVisibility() == View.GONE);
        synchronized (cloud) {
            // Only the last half hour is on, and the last value matches the one the first test's
            // program uses for 23:30-24:00.
            assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0x80}, box.boiler.dhw_program[today]);
        }
    }

    @Test
    public void copyWritesTheTickedDaysAndNoneTickedAsksForADay() throws Exception {
        open("DHW-3", 1, 2, 3, 4, 5, 6);
        // The ticked days a and b leave the day between them unticked, and % 7 wraps past Saturday
        // back to Sunday.
        final int a = (today + 1) % 7, b = (today + 3) % 7, other = (today + 2) % 7;
        int[] rows = {R.id.rlSun, R.id.rlMon, R.id.rlTues, R.id.rlWed, R.id.rlThur, R.id.rlFri, R.id.rlSat};

        shadowOf(ui).clickMenuItem(R.id.muNextStep);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no day ticked only toasts; the dialog stays open.
        d.findViewById(R.id.ivConfirm).performClick();
        assertEquals(ui.getString(R.string.program_please_choose_day), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        d.findViewById(rows[a]).performClick();
        d.findViewById(rows[b]).performClick();
        d.findViewById(R.id.ivConfirm).performClick();
        assertFalse(d.isShowing());
        final String done = ui.getString(R.string.program_apply_successfully);
        // Success is reported by a toast once the copies are written, so the cloud is checked only
        // after it appears.
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        synchronized (cloud) {
            int[][] p = box.boiler.dhw_program;
            assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, p[a]);
            assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, p[b]);
            assertArrayEquals(new int[6], p[other]);
        }
    }

    @Test
    public void aFailedLoadClearsTheLoadingIndicator() throws Exception {
        open("DHW-4", 0, 0, 0, 0, 0, 0);
        synchronized (cloud) {
            // With the box gone, the next read fails and the cloud answers "Unknown box".
            cloud.boxes.remove("DHW-4");
        }
        ((Spinner) ui.findViewById(R.id.spinner)).setSelection((today + 1) % 7);
        waitFor(() -> "Unknown box".equals(ShadowToast.getTextOfLatestToast())
                && ui.findViewById(R.id.llloading).getVisibility() == View.GONE);
    }
}
