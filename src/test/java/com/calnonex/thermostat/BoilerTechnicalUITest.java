/*
 * Checks the boiler technical screen and the alarm list it opens. The readings must appear
 * converted into the boiler's unit, and two rows must start the alarm list and TSP screens. Alarm
 * records must be listed in the cloud's order. A failed read must toast the cloud's message and
 * dismiss the loading dialog. A presenter write whose request errors must end in a toast rather
 * than an exception.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.BoilerTechnicalPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import stubs.cloud.ThermostatCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BoilerTechnicalUITest extends AppTest {

    /**
     * Taking any root view lets the same helper read from the activity's decor view and from a
     * single list row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReadingsInTheBoilersUnitAndRowsOpenAlarmsAndTsp() throws Exception {
        ThermostatCloud.Boiler b = signIn("BOX-T1").boiler;
        synchronized (cloud) {
            // Unit "1" makes the screen show temperatures in °F as whole numbers. For example,
            // 70.0 becomes 70×9/5+32 = 158, 50.0 becomes 122, 55.0 becomes 131 and 45.0 becomes
            // 113. Pressure, hours, ratio and flow rate are shown as stored.
            b.unit = "1";
            b.pressure = "1.8";
            b.temp_target = "70.0";
            b.dome_hot_point = "50.0";
            b.temp_now = "55.0";
            b.dome_hot_temp = "45.0";
            b.fire = "1";
            b.heat_hours = "1200";
            b.modu_ratio = "35";
            b.dome_hot_rate = "7.5";
        }
        Activity ui = Robolectric.buildActivity(BoilerTechnicalUI.class).setup().get();
        View root = ui.getWindow().getDecorView();
        // Pressure is awaited as the sign that the read has been drawn; the remaining fields are
        // then checked without further waiting.
        waitFor(() -> "1.8".equals(text(root, R.id.tvTechValueSysPress)));
        for (int id : new int[]{R.id.tvTechUnit1, R.id.tvTechUnit2, R.id.tvTechUnit3, R.id.tvTechUnit4}) {
            assertEquals("°F", text(root, id));
        }
        assertEquals("158", text(root, R.id.tvTechValueHeatingSetPoint));
        assertEquals("122", text(root, R.id.tvTechValueHotWaterSetPoint));
        assertEquals("131", text(root, R.id.tvTechValueFlowTemp));
        assertEquals("113", text(root, R.id.tvTechValueHotWaterTemp));
        assertEquals("Flame on", text(root, R.id.tvTechValueFlameStatus));
        assertEquals("1200", text(root, R.id.tvTechValueHoursHeatExchangerCleaning));
        assertEquals("35", text(root, R.id.tvTechValueModelationRadio));
        assertEquals("7.5", text(root, R.id.tvTechValueHotWaterFlowRate));

        ui.findViewById(R.id.llAlarmCode).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second click is checked
        // against its own start only.
        assertEquals(ErrorListUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        ui.findViewById(R.id.llTsp).performClick();
        assertEquals(ChooseTSPUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmListShowsEachRecordsDateTimeCodeAndDescription() throws Exception {
        ThermostatCloud.Boiler b = signIn("BOX-T2").boiler;
        synchronized (cloud) {
            // The alarms are added in this order. Row 0 holding E01 and row 1 holding E10 shows
            // that the list keeps the cloud's order.
            b.alarms.add(new ThermostatCloud.Alarm("2024-01-05", "07:30", "E01", "Ignition failure"));
            b.alarms.add(new ThermostatCloud.Alarm("2024-02-11", "22:15", "E10", "Low water pressure"));
        }
        Activity ui = Robolectric.buildActivity(ErrorListUI.class).setup().get();
        ListView list = (ListView) ui.findViewById(R.id.error_listview);
        // Rows exist only once the ListView has laid out its children, so the child count doubles
        // as the signal that the data arrived.
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("2024-02-11", text(row, R.id.tvErrDate));
        assertEquals("22:15", text(row, R.id.tvErrTime));
        assertEquals("E10", text(row, R.id.tvErrCode));
        assertEquals("Low water pressure", text(row, R.id.tvErrDis));
        assertEquals("E01", text(list.getChildAt(0), R.id.tvErrCode));
        // The loading dialog shown during the read must already be dismissed once the list is
        // filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedReadsToastTheCloudsMessageAndTakeTheLoadingDialogDown() throws Exception {
        ThermostatCloud.Box box = signIn("BOX-T3");
        synchronized (cloud) {
            // With no boiler on the box, every boiler read comes back as a cloud error whose
            // message is "No boiler".
            box.boiler = null;
        }
        Robolectric.buildActivity(BoilerTechnicalUI.class).setup();
        // Each screen raises exactly one toast for its failed read: the count goes to 1 here, then
        // to 2 for the alarm list.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("No boiler", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(ErrorListUI.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("No boiler", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSendAndForgetRequestThatFailsIsToastedInsteadOfThrown() throws Exception {
        signIn("BOX-T4");
        SharedPreferenceUtils.setStringData("deviceId", "BOX-T4");
        BoilerTechnicalUI ui = Robolectric.buildActivity(BoilerTechnicalUI.class).setup().get();
        // The baseline is taken after setup, so toasts from the screen's own load are not counted
        // against the presenter's write.
        int toasts = ShadowToast.shownToastCount();
        // From here on, every observable that is subscribed fails at once with an IOException, so
        // the presenter's request never reaches the cloud. AppTest resets the hooks after each
        // test.
        RxJavaHooks.setOnObservableStart((o, f) -> (Observable.OnSubscribe<Object>) s -> s.onError(new IOException("unreachable")));
        BoilerTechnicalPresenter presenter = new BoilerTechnicalPresenter();
        // A fresh presenter is attached to the running activity, which is passed twice, so its
        // error toast has a live screen to appear on.
        presenter.attach(ui, ui, new CommonLogic());
        presenter.setBoilerUnit("1");
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        // The toast shows the fixed "NetWorkBusy." text, not the exception's "unreachable"
        // message.
        assertEquals("NetWorkBusy.", ShadowToast.getTextOfLatestToast());
    }
}
