/*
 * Handles the connect click. It refuses when no network name is shown. Otherwise it copies the
 * password and the device-count choice into the activity and hands itself to a new
 * ConfigSenderThread.
 */
package com.velmevan.smartconfig.lib;

import android.view.View;

final class ConnectButtonListener implements View.OnClickListener {

    final SmartConfigActivity activity;

    ConnectButtonListener(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No SSID means the phone is not on WiFi.
        if (activity.ssidEt.getText().length() == 0) {
            activity.onShowWifiNotConnectedMsg();
            return;
        }
        // These fields are written before start(), so the new thread sees the values.
        activity.password = activity.pwdEt.getText().toString();
        // The group's first button is "one device".
        activity.deviceCountMode = activity.deviceCountGroup.getCheckedRadioButtonId() == activity.deviceCountGroup.getChildAt(0).getId()
                ? SmartConfigActivity.DEVICE_COUNT_ONE : SmartConfigActivity.DEVICE_COUNT_MULTIPLE;
        new ConfigSenderThread(this).start();
    }
}
