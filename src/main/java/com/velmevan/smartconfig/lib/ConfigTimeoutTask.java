/*
 * Ends a configuration run when the timeout fires. It dismisses the dialog, then reports the
 * collected status as success in multiple mode or a timeout in single mode; any other mode gets
 * neither callback.
 */
package com.velmevan.smartconfig.lib;

final class ConfigTimeoutTask implements Runnable {

    final SmartConfigActivity activity;

    ConfigTimeoutTask(SmartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onDismissConfigDialog();
        if (activity.deviceCountMode == SmartConfigActivity.DEVICE_COUNT_MULTIPLE) {
            activity.self.onSuccess(activity.configStatus);
        } else if(activity.deviceCountMode == SmartConfigActivity.DEVICE_COUNT_ONE) {
            activity.self.onSingleConfigTimeout();
        }
    }
}
