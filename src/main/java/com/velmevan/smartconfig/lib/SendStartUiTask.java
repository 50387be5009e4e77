/*
 * Runnable that opens the configuring dialog through the sender thread's owner and its activity.
 */
package com.velmevan.smartconfig.lib;

final class SendStartUiTask implements Runnable {

    final ConfigSenderThread thread;

    SendStartUiTask(ConfigSenderThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.owner.activity.onShowConfigDialog();
    }
}
