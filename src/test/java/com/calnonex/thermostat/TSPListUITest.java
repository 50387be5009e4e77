/*
 * Checks TSPListUI, which loads the signed-in user's TSPs from the `cloud` stub and shows them in
 * a ListView or, on failure, a warning dialog. `start` builds the screen from an explicit intent,
 * `row` renders one adapter row and reads its name and code, and `text` gathers every TextView
 * under a view. The tests cover the list, a failed read, and a failed read that ends only after
 * the screen is gone.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TSPListUITest extends AppTest {

    private TSPListUI start() {
        return Robolectric.buildActivity(TSPListUI.class,
                new Intent(RuntimeEnvironment.getApplication(), TSPListUI.class)).setup().get();
    }

    /** The texts of a row as drawn: name and code. */
    private static String row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so the text is what it would
        // draw at position i.
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tvTspName)).getText() + " " + ((TextView) v.findViewById(R.id.tvTspCode)).getText();
    }

    private static String text(View v) {
        // Depth first, a TextView gives its text and a group joins its children's text in order;
        // any other view adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void listsTheLoggedInUsersTspsWithNaForABlankCode() throws Exception {
        synchronized (cloud) {
            // The second signIn is the logged-in user, so TSP 5 of the first box must not be
            // listed.
            signIn("TL-OTHER").boiler.tsps.put(5, 50);
            signIn("TL-MINE").boiler.tsps.put(12, 75);
            // a TSP with no value: its code comes as "null"
            cloud.boxes.get("TL-MINE").boiler.tsps.put(3, null);
        }
        TSPListUI ui = start();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        final ListView list = ui.findViewById(R.id.tsp_listview);
        waitFor(() -> list.getAdapter() != null);
        // Only the user's two TSPs are listed, 3 before 12, with the null code drawn as N/A.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("TSP 3 N/A", row(list, 0));
        assertEquals("TSP 12 75", row(list, 1));
        // The loading dialog was captured before the wait and must be hidden once the list is in.
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFailedReadShowsTheWarning() throws Exception {
        signIn("TL-DEAD");
        ((BaseURL) RuntimeEnvironment.getApplication()).setBaseURL("http://127.0.0.1:1/");
        // The base URL now points at port 1 of the local host, not at the stub, so the read fails.
        TSPListUI ui = start();
        // The warning is matched by its text anywhere in the dialog's view tree.
        waitFor(() -> text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Could not load the list"));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        ListAdapter rows = ((ListView) ui.findViewById(R.id.tsp_listview)).getAdapter();
        // The adapter may never be set on failure, so null counts as zero rows.
        assertEquals(0, rows == null ? 0 : rows.getCount());
    }

    @Test
    public void aFailedReadAfterLeavingShowsNoWarning() throws Exception {
        signIn("TL-GONE");
        // an unknown path: the cloud answers with an error envelope, not the list
        ((BaseURL) RuntimeEnvironment.getApplication()).setBaseURL(cloud.baseUrl() + "gone/");
        TSPListUI ui;
        // Holding the stub's lock blocks its reply until the activity is finished and destroyed.
        synchronized (cloud) { // the reply waits until the user has left
            ActivityController<TSPListUI> screen = Robolectric.buildActivity(TSPListUI.class,
                    new Intent(RuntimeEnvironment.getApplication(), TSPListUI.class)).setup();
            ui = screen.get();
            ui.finish();
            screen.pause().stop().destroy();
        }
        ((Thread) field(ui, "mNetWork")).join();
        // After the load thread is joined, the failed read has ended, and the drain runs anything
        // it posted; the warning must still be hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(((AlertDialog) field(ui, "adwarming")).isShowing());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not at its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
