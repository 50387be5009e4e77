/*
 * Each test begins from the shadow WifiManager that setUp fills in: WiFi on, joined to HomeNet,
 * with DHCP data for 127.0.0.2. A test builds the activity with the extra login=false; the connect
 * tests type a password, click connect and follow the progress dialog and the status text. Only
 * setsUpOneBox runs a WifiBox, so in noAnswerReportsTimeout nothing answers. JUnit makes a new
 * instance for each test, so box is null unless that test created one, and tearDown then closes
 * nothing.
 */
package com.calnonex.wificonfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.calnonex.thermostat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.wifibox.WifiBox;

// The WiFi set-up screen end to end; the box is stubs.wifibox.WifiBox on 127.0.0.2.
@RunWith(RobolectricTestRunner.class)
public class CustomizedActivityTest {

    private static final String MAC = "AC:CF:23:00:00:01";

    private ShadowWifiManager wifi;

    private WifiBox box;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        wifi = shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE));
        wifi.setWifiState(WifiManager.WIFI_STATE_ENABLED);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        wifi.setConnectionInfo(info);
        // 127.0.0.2 with a full mask, so the broadcast address is the box's own address.
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the lowest byte: reading 0x7f, 0x00, 0x00, 0x02 from
        // the low end gives 127.0.0.2.
        dhcp.ipAddress = 0x0200007f;
        // -1 has all 32 bits set, so the inverted mask is 0 and address | ~mask is the address
        // itself.
        dhcp.netmask = -1;
        wifi.setDhcpInfo(dhcp);
    }

    @After
    public void tearDown() {
        if (box != null) {
            box.close();
        }
    }

    private static CustomizedActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizedActivity.class);
        return Robolectric.buildActivity(CustomizedActivity.class, intent.putExtra("login", false)).setup().get();
    }

    // Runs the main looper, one second of its clock per step, until done.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 steps: 300 s of looper time and about 30 s of real sleep. The condition is
        // checked after each idle, and the sleep lets work on other threads, which idling the
        // looper does not run, make progress.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        fail("timed out");
    }

    private static String text(CustomizedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setsUpOneBox() throws Exception {
        // Kept in the field so tearDown closes it even when an assertion below fails.
        box = new WifiBox("127.0.0.2", MAC);
        CustomizedActivity a = start();
        assertTrue(text(a, R.id.tvWifiSsid).contains("HomeNet"));
        ((EditText) a.findViewById(R.id.etWifiPwd)).setText("my Pass1");
        a.findViewById(R.id.btnWifiConnect).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> text(a, R.id.tvWifiStatus).contains(MAC));
        // The progress dialog is closed by the time the success status appears.
        assertFalse(dialog.isShowing());
        assertEquals(a.getString(R.string.wifi_success_one, MAC), text(a, R.id.tvWifiStatus));
        // The space in the password checks that it reached the box unchanged.
        assertEquals("my Pass1", box.password);
        // Once the packets are all out, no timeout message replaces the success.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(a.getString(R.string.wifi_success_one, MAC), text(a, R.id.tvWifiStatus));
    }

    @Test
    public void showPasswordTogglesMasking() {
        CustomizedActivity a = start();
        EditText pwd = (EditText) a.findViewById(R.id.etWifiPwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.cbWifiShowPwd).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Only the class bits are compared, so any text variation passes.
        assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType() & InputType.TYPE_MASK_CLASS);
        a.findViewById(R.id.cbWifiShowPwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void wifiOffShowsNotConnected() {
        wifi.setWifiState(WifiManager.WIFI_STATE_DISABLED);
        CustomizedActivity a = start();
        // With WiFi disabled, no SSID is shown and the status reads not connected without any
        // click.
        assertEquals("", text(a, R.id.tvWifiSsid));
        assertEquals(a.getString(R.string.wifi_not_connected), text(a, R.id.tvWifiStatus));
    }

    @Test
    public void noAnswerReportsTimeout() throws Exception {
        CustomizedActivity a = start();
        ((EditText) a.findViewById(R.id.etWifiPwd)).setText("x");
        a.findViewById(R.id.btnWifiConnect).performClick();
        // The 30 s timeout runs on the looper's clock, which waitFor advances.
        waitFor(() -> text(a, R.id.tvWifiStatus).equals(a.getString(R.string.wifi_timeout)));
        // The progress dialog must be closed once the timeout is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
