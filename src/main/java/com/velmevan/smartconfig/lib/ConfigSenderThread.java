package com.velmevan.smartconfig.lib;

final class ConfigSenderThread extends Thread {

    final ConnectButtonListener owner;

    ConfigSenderThread(ConnectButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs off the UI thread because sendConfigData sleeps for seconds; UI work is posted back
        // with runOnUiThread.
        owner.activity.runOnUiThread(new SendStartUiTask(this));

        SmartConfigActivity.sendConfigData(owner.activity);

        // A single box may have answered while the packets were still going out; its success
        // already ended the run, so no timeout follows it.
        if (owner.activity.deviceCountMode != SmartConfigActivity.DEVICE_COUNT_ONE
                || owner.activity.configStatus.mac == null) {
            owner.activity.handler.postDelayed(owner.activity.timeoutTask, owner.activity.SMART_CONFIG_TIMEOUT);
        }
        // 在结束发送后进入等待状态
        try {
            Thread.sleep(owner.activity.threadSleep);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
