/*
 * Robolectric tests for the box list screen, run against the stubbed ThermostatCloud held by
 * AppTest. Each test first edits the shared cloud object under its monitor, then opens
 * DeviceListUI2 through open(). open() builds the activity and blocks in await() until the
 * ListView holds one row per box plus a trailing footer and no dialog is showing. Rows are then
 * read with row(), text() and background(), or driven through tapRow(), the footer's add dialog,
 * and swipeAndTap(), which fakes a left drag that opens a row's edit/delete menu. Cloud edits made
 * after opening reach the list only after a reload such as the refresh button, followed by another
 * await().
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnonex.database.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceListUI2Test extends AppTest {

    /** Opens the list and waits until it holds n boxes (plus the footer row). */
    private static DeviceListUI2 open(final int n) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first load of the list begins here.
        DeviceListUI2 ui = Robolectric.buildActivity(DeviceListUI2.class).setup().get();
        await(ui, n);
        return ui;
    }

    private static ListView list(DeviceListUI2 ui) {
        return (ListView) ui.findViewById(R.id.device_listview);
    }

    private static void await(final DeviceListUI2 ui, final int n) throws Exception {
        // The footer row makes the count n + 1. Also requiring that no dialog is showing keeps the
        // wait going while a loading dialog is still up, even if the count already matches.
        waitFor(() -> list(ui).getCount() == n + 1 && !loading());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // lays the rows out
    }

    private static boolean loading() {
        // Any showing dialog counts, not just a progress dialog, so an alert left open also holds
        // await() back.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static View row(DeviceListUI2 ui, int i) {
        // The child index equals the list position only while the list sits at its top; rows not
        // yet laid out come back as null.
        return list(ui).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so it
        // can be compared with R.drawable constants.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and meta state are 0; the event is recycled once dispatched because obtain()
        // takes it from a pool.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Slides row i open with the finger, then taps menu item k (edit = 0, delete = 1). */
    private static AlertDialog swipeAndTap(DeviceListUI2 ui, int i, int k) {
        ListView lv = list(ui);
        // Vertical centre of row i in the ListView's coordinates, used for every event of the
        // gesture.
        float y = row(ui, i).getTop() + row(ui, i).getHeight() / 2f;
        float w = lv.getWidth();
        // The finger lands 10 px inside the right edge, drags 240 px left in two moves, then
        // lifts; with a 480 px wide list it goes 470 → 420 → 230.
        touch(lv, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(lv, MotionEvent.ACTION_MOVE, w - 60, y);
        touch(lv, MotionEvent.ACTION_MOVE, w - 250, y);
        touch(lv, MotionEvent.ACTION_UP, w - 250, y);
        // Each menu item is taken as 90 dp wide, converted to pixels by the screen density.
        float item = 90 * ui.getResources().getDisplayMetrics().density;
        // Centre of item k in a menu that ends at the list's right edge, edit left of delete: with
        // density 1 and w = 480, item = 90, so k = 0 gives 480 - 180 + 45 = 345 and k = 1 gives
        // 480 - 90 + 45 = 435.
        float x = w - item * (2 - k) + item / 2;
        touch(lv, MotionEvent.ACTION_DOWN, x, y);
        touch(lv, MotionEvent.ACTION_UP, x, y);
        // Runs the posted click so the dialog exists; if no new alert opened, the previous latest
        // one is returned.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void tapRow(DeviceListUI2 ui, int i) {
        ListView lv = list(ui);
        // performItemClick calls the item click listener directly, without touch events; position
        // n, just past the last box, is the footer.
        lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    private static void save(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A further box bound to the signed-in user. */
    private static ThermostatCloud.Box bind(ThermostatCloud.Box first, String id) {
        // Edits to the shared cloud are made while holding its monitor.
        synchronized (cloud) {
            ThermostatCloud.Box box = new ThermostatCloud.Box(id);
            // Sharing the first box's owner binds the new box to the signed-in user, which is what
            // puts it in that user's list.
            box.owner = first.owner;
            cloud.boxes.put(id, box);
            return box;
        }
    }

    @Test
    public void listShowsBoxesWithIconsAndRefreshReloads() throws Exception {
        ThermostatCloud.Box a = signIn("L1");
        ThermostatCloud.Box b = bind(a, "L2");
        ThermostatCloud.Box c = bind(a, "L3");
        // Row 0 gets a name and keeps both devices; row 1 keeps its boiler but its first
        // thermostat goes offline; row 2 has no boiler.
        synchronized (cloud) {
            a.name = "Home";
            b.thermostats.get(0).online = 0; // only the boiler online
            c.boiler = null;
        }
        DeviceListUI2 ui = open(3);
        assertEquals("Home", text(row(ui, 0), R.id.tvDeviceName));
        assertEquals("L1", text(row(ui, 0), R.id.tvDeviceId));
        assertEquals("L2", text(row(ui, 1), R.id.tvDeviceName));
        // ivBoilerExist follows the boiler (boiler_offline when there is none) and ivEnterDevice
        // follows the first thermostat, as the three rows below check.
        assertEquals(R.drawable.boiler_online, background(row(ui, 0), R.id.ivBoilerExist));
        assertEquals(R.drawable.online, background(row(ui, 0), R.id.ivEnterDevice));
        assertEquals(R.drawable.boiler_online, background(row(ui, 1), R.id.ivBoilerExist));
        assertEquals(R.drawable.offline, background(row(ui, 1), R.id.ivEnterDevice));
        assertEquals(R.drawable.boiler_offline, background(row(ui, 2), R.id.ivBoilerExist));
        assertEquals(R.drawable.online, background(row(ui, 2), R.id.ivEnterDevice));

        synchronized (cloud) {
            a.name = "Cottage";
            // These changes reach the screen only through a reload; removing L3 leaves two boxes.
            cloud.boxes.remove("L3");
        }
        ui.findViewById(R.id.menu_refresh).performClick();
        // Waits for three rows: two boxes and the footer.
        await(ui, 2);
        assertEquals("Cottage", text(row(ui, 0), R.id.tvDeviceName));
    }

    @Test
    public void backTwiceWithinASecondLeaves() throws Exception {
        signIn("K1");
        // Built directly instead of through open(), since only key handling is checked.
        DeviceListUI2 ui = Robolectric.buildActivity(DeviceListUI2.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the app reads the wall clock
        ShadowToast.reset();
        // The gap of over a second makes this press start a new window and toast again; the next
        // press falls within a second of it and finishes the activity.
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(ui.isFinishing());
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void footerAddsABox() throws Exception {
        signIn("N1");
        DeviceListUI2 ui = open(1);
        // With one box, position 1 is the footer, which opens the add dialog.
        tapRow(ui, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etAddDeviceName)).setText("Garage");
        ((EditText) dialog.findViewById(R.id.etAddDeviceID)).setText("N2");
        save(dialog);
        await(ui, 2);
        assertEquals("Garage", text(row(ui, 1), R.id.tvDeviceName));
        assertEquals("N2", text(row(ui, 1), R.id.tvDeviceId));
    }

    @Test
    public void addingABoxBoundElsewhereToastsTheCloudError() throws Exception {
        signIn("E1");
        synchronized (cloud) {
            ThermostatCloud.Box other = new ThermostatCloud.Box("E2");
            // An owner other than the signed-in user makes adding E2 fail in the cloud.
            other.owner = "someone";
            cloud.boxes.put("E2", other);
        }
        DeviceListUI2 ui = open(1);
        tapRow(ui, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etAddDeviceID)).setText("E2");
        save(dialog);
        waitFor(() -> "Box already bound".equals(ShadowToast.getTextOfLatestToast()));
        // After the error no dialog is showing and the list still holds one box plus the footer.
        assertFalse(loading());
        assertEquals(2, list(ui).getCount());
    }

    @Test
    public void swipeEditRenamesABox() throws Exception {
        ThermostatCloud.Box a = signIn("R1");
        bind(a, "R2").name = "Office";
        DeviceListUI2 ui = open(2);
        // Row 1 is R2; item 0 opens the edit dialog filled with the box's name and its id.
        AlertDialog dialog = swipeAndTap(ui, 1, 0);
        EditText name = (EditText) dialog.findViewById(R.id.etDeviceName);
        assertEquals("Office", name.getText().toString());
        assertEquals("R2", ((TextView) dialog.findViewById(R.id.tvDeviceID)).getText().toString());
        name.setText("Studio");
        save(dialog);
        // Polls because the new name reaches the row only after saving completes.
        waitFor(() -> "Studio".equals(text(row(ui, 1), R.id.tvDeviceName)));
        assertEquals("R1", text(row(ui, 0), R.id.tvDeviceName));
    }

    @Test
    public void swipeDeleteUnbindsABoxAfterConfirmation() throws Exception {
        ThermostatCloud.Box a = signIn("D1");
        bind(a, "D2");
        DeviceListUI2 ui = open(2);
        AlertDialog dialog = swipeAndTap(ui, 0, 1);
        // Cancelling the confirmation leaves both boxes plus the footer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, list(ui).getCount());
        // A fresh swipe opens a new confirmation; its positive button unbinds D1, so D2 moves up
        // to row 0.
        save(swipeAndTap(ui, 0, 1));
        await(ui, 1);
        assertEquals("D2", text(row(ui, 0), R.id.tvDeviceId));
    }

    @Test
    public void openingABoxStoresItAndPicksTheScreenByItsDevices() throws Exception {
        ThermostatCloud.Box a = signIn("O1");
        ThermostatCloud.Box b = bind(a, "O2");
        ThermostatCloud.Box c = bind(a, "O3");
        ThermostatCloud.Box d = bind(a, "O4");
        ThermostatCloud.Box e = bind(a, "O5");
        // The boxes now cover each case: O1 keeps its boiler, O2 has one online thermostat, O3 one
        // offline thermostat, O4 two thermostats, O5 no device at all.
        synchronized (cloud) {
            b.boiler = null; // one online thermostat
            c.boiler = null;
            c.thermostats.get(0).online = 0;
            d.boiler = null;
            d.thermostats.add(new ThermostatCloud.Thermostat("O4-T2"));
            e.boiler = null;
            e.thermostats.clear();
        }
        DeviceListUI2 ui = open(5);
        // Expected screen per row: only O2, a single online thermostat with no boiler, goes to
        // RoomUI2; the other boxes with devices go to ChooseLogoUI.
        String[] next = {"ChooseLogoUI", "RoomUI2", "ChooseLogoUI", "ChooseLogoUI"};
        for (int i = 0; i < 4; i++) {
            tapRow(ui, i);
            Intent started = shadowOf(ui).getNextStartedActivity();
            // The short class name may keep a leading package part; the regex drops everything up
            // to the last dot.
            assertEquals(next[i], started.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
            assertEquals("O" + (i + 1), SharedPreferenceUtils.getStringData("boxId", ""));
            // Each tap stores the box id and the id of that box's first thermostat.
            assertEquals("O" + (i + 1) + "-T1", SharedPreferenceUtils.getStringData("therId", ""));
        }
        tapRow(ui, 4);
        assertEquals("Device not connected", ShadowToast.getTextOfLatestToast());
        // O5 has no device: a toast, no activity, and boxId is updated while therId keeps O4's
        // value.
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertEquals("O5", SharedPreferenceUtils.getStringData("boxId", ""));
        assertEquals("O4-T1", SharedPreferenceUtils.getStringData("therId", ""));
    }

    @Test
    public void openingABoxWhoseFirstThermostatIsOfflineStoresTheOnlineOne() throws Exception {
        ThermostatCloud.Box a = signIn("F1");
        synchronized (cloud) {
            // No boiler, first thermostat offline, second online: the screen is RoomUI2 and the
            // stored thermostat is the online second one.
            a.boiler = null;
            a.thermostats.get(0).online = 0;
            a.thermostats.add(new ThermostatCloud.Thermostat("F1-T2"));
        }
        DeviceListUI2 ui = open(1);
        tapRow(ui, 0);
        assertEquals(RoomUI2.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertEquals("F1-T2", SharedPreferenceUtils.getStringData("therId", ""));
    }
}
