/*
 * Handles message what 4096, whose obj is a device MAC string, and acts on each MAC only once by
 * checking and then filling the activity's succeededMacs.
 */
package com.velmevan.smartconfig.lib;

import android.os.Handler;
import android.os.Message;

final class ConfigResultHandler extends Handler {

    final SmartConfigActivity activity;

    ConfigResultHandler(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4096) {
            String mac = (String) msg.obj;
            // 单量模式下收到响应，直接结束配置
            if (activity.deviceCountMode == SmartConfigActivity.DEVICE_COUNT_ONE) {
                if (!activity.succeededMacs.contains(mac)) {
                    activity.onDismissConfigDialog();
                    // The first new MAC in single mode cancels the pending timeoutTask, so
                    // ConfigTimeoutTask never reports a timeout after a success.
                    activity.handler.removeCallbacks(activity.timeoutTask);

                    activity.configStatus.mac = mac;
                    activity.onSuccess(activity.configStatus);
                    activity.succeededMacs.add(mac);
                }
                // 多量模式下每收到一个响应，更新提示信息
            } else {
                if (!activity.succeededMacs.contains(mac)) {
                    // In multiple mode replies are only counted; success is reported later by the
                    // timeout task.
                    activity.configStatus.successAmount++;
                    activity.onShowDeviceConfigSuccessMsg(mac);
                    activity.succeededMacs.add(mac);
                }
            }
        }
    }
}
