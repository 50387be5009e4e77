/*
 * Fills in the views and texts that SmartConfigActivity's hooks work with. renderView stores the
 * layout's views in the base class's fields, and ConnectButtonListener reads them on the connect
 * click. The other overrides turn each configuration event into a status line or the progress
 * dialog. The TIP fields of the base class are replaced with localized strings.
 */
package com.calnonex.wificonfig;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnonex.thermostat.R;
import com.velmevan.smartconfig.lib.ConfigStatus;
import com.velmevan.smartconfig.lib.SmartConfigActivity;

/**
 * WiFi set-up screen: sends a new box the WiFi password and shows its answer.
 */
public class CustomizedActivity extends SmartConfigActivity {

    private TextView tvStatus;

    private ProgressDialog configDialog;

    @Override
    protected void renderView(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_customized);
        TIP_CONFIGURING_DEVICE = getString(R.string.wifi_configuring);
        TIP_WIFI_NOT_CONNECTED = getString(R.string.wifi_not_connected);
        TIP_DEVICE_CONFIG_SUCCESS = getString(R.string.wifi_device_success);
        // Shows the connected network's name; an empty text makes the connect click report no
        // WiFi.
        ssidEt = (TextView) findViewById(R.id.tvWifiSsid);
        pwdEt = (EditText) findViewById(R.id.etWifiPwd);
        showPwd = (CheckBox) findViewById(R.id.cbWifiShowPwd);
        deviceCountGroup = (RadioGroup) findViewById(R.id.rgWifiDeviceCount);
        connectBtn = (Button) findViewById(R.id.btnWifiConnect);
        tvStatus = (TextView) findViewById(R.id.tvWifiStatus);
    }

    @Override
    protected void onShowWifiNotConnectedMsg() {
        tvStatus.setText(TIP_WIFI_NOT_CONNECTED);
    }

    @Override
    protected void onShowConfigDialog() {
        tvStatus.setText("");
        // Clears the old status and keeps the indeterminate spinner so onDismissConfigDialog can
        // close it.
        configDialog = ProgressDialog.show(this, null, TIP_CONFIGURING_DEVICE, true);
    }

    @Override
    protected void onDismissConfigDialog() {
        // A box may answer before any dialog was shown.
        if (configDialog != null) {
            configDialog.dismiss();
        }
    }

    @Override
    protected void onSuccess(ConfigStatus status) {
        // Single mode reports the answering MAC, multiple mode the count of devices that answered.
        tvStatus.setText(deviceCountMode == DEVICE_COUNT_ONE ? getString(R.string.wifi_success_one, status.mac)
                : getString(R.string.wifi_success_count, status.successAmount));
    }

    @Override
    protected void onShowDeviceConfigSuccessMsg(String mac) {
        // The TIP text is used as a format pattern with the MAC as argument, so a literal percent
        // sign in it must be written %%.
        tvStatus.setText(String.format(TIP_DEVICE_CONFIG_SUCCESS, mac));
    }

    @Override
    protected void onSingleConfigTimeout() {
        tvStatus.setText(R.string.wifi_timeout);
    }
}
