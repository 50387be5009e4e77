/*
 * Tests the TSP screen, which shows one index and its value. The screen opens on index 1. Entering
 * another index reads that index's value, and a written value is read back from the cloud. Index
 * or value entries outside 0 to 255, or that are not numbers, are refused with a toast showing the
 * range text, and both fields keep their previous contents.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;

public class ChooseTSPUITest extends AppTest {

    /**
     * Filled in by open and shared by the enter helper and the tests.
     */
    private ChooseTSPUI ui;
    private TextView code, value;

    private ThermostatCloud.Box open(String boxId) throws Exception {
        ThermostatCloud.Box box = signIn(boxId);
        synchronized (cloud) {
            // The cloud holds values only for indexes 1 and 7. The screen opens on index 1, so
            // seeing 42 marks the end of the first load.
            box.boiler.tsps.put(1, 42);
            box.boiler.tsps.put(7, 9);
        }
        ui = Robolectric.buildActivity(ChooseTSPUI.class).setup().get();
        code = ui.findViewById(R.id.tvTSPCode);
        value = ui.findViewById(R.id.tvTSPValue);
        waitFor(() -> value.getText().toString().equals("42"));
        return box;
    }

    /** Taps a row, types into its dialog's field and presses Save. */
    private void enter(int row, int field, String text) {
        ui.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the work the Save button posted before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTsp1ThenAnotherIndexAndWritesAValueThatIsReadBack() throws Exception {
        ThermostatCloud.Box box = open("TSP-1");
        assertEquals("1", code.getText().toString());

        // The index field changes as soon as Save is pressed, while the value follows only after
        // the new index has been read.
        enter(R.id.llTSPCode, R.id.etTSPCode, "7");
        assertEquals("7", code.getText().toString());
        waitFor(() -> value.getText().toString().equals("9"));

        ui.findViewById(R.id.llTSPValue).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The value dialog names the index it will write, here the 7 entered above.
        assertEquals("7", ((TextView) d.findViewById(R.id.tvTSPIndex)).getText().toString());
        ((EditText) d.findViewById(R.id.etTSPValue)).setText("120");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> value.getText().toString().equals("120"));
        synchronized (cloud) {
            assertEquals(Integer.valueOf(120), box.boiler.tsps.get(7));
            // Writing to index 7 leaves the value at index 1 unchanged.
            assertEquals(Integer.valueOf(42), box.boiler.tsps.get(1));
        }
    }

    @Test
    public void indexOrValueOutOfRangeOrNotANumberShowsTheRange() throws Exception {
        ThermostatCloud.Box box = open("TSP-2");
        String range = ui.getString(R.string.tsp_tsp_range);
        // "256" and "-1" fall just outside the range, "x" and "" are not numbers, and
        // "12345678901" is too large for an int.
        String[] bad = {"256", "-1", "x", "", "12345678901"};
        for (String s : bad) {
            // Clearing the toasts before each entry means the latest toast comes from this entry
            // alone; s in the assertion message names the input that failed.
            ShadowToast.reset();
            enter(R.id.llTSPCode, R.id.etTSPCode, s);
            assertEquals(s, range, ShadowToast.getTextOfLatestToast());
            assertEquals("1", code.getText().toString());
            ShadowToast.reset();
            enter(R.id.llTSPValue, R.id.etTSPValue, s);
            assertEquals(s, range, ShadowToast.getTextOfLatestToast());
            assertEquals("42", value.getText().toString());
        }
        // the range's ends pass
        enter(R.id.llTSPCode, R.id.etTSPCode, "0");
        waitFor(() -> value.getText().toString().equals("0"));
        enter(R.id.llTSPValue, R.id.etTSPValue, "255");
        waitFor(() -> value.getText().toString().equals("255"));
        synchronized (cloud) {
            assertEquals(Integer.valueOf(255), box.boiler.tsps.get(0));
        }
    }
}
