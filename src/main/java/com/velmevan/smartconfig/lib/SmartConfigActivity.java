/*
 * Base screen for sending Wi-Fi credentials to devices by UDP broadcast; subclasses supply the
 * views in renderView and the callbacks for prompts, the dialog, success and timeout. onCreate
 * reads the current network into configStatus, broadcastIp and the SSID field, opens a UdpSender
 * that also receives replies, and wires up the password toggle and the connect button.
 * sendConfigData encodes the password into packet lengths and broadcasts it with fixed pauses.
 * Replies arrive as ConfigResultHandler messages on handler, and timeoutTask ends the run after
 * SMART_CONFIG_TIMEOUT. configStatus, succeededMacs and deviceCountMode are shared state read and
 * changed by these helper classes.
 */
package com.velmevan.smartconfig.lib;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * 智能配网界面基类. 作成标准流程，供子类继承
 */
public abstract class SmartConfigActivity extends Activity {

    // message & tip
    protected String TIP_CONFIGURING_DEVICE;

    protected String TIP_WIFI_NOT_CONNECTED;

    protected String TIP_DEVICE_CONFIG_SUCCESS;

    // Views
    protected TextView ssidEt;

    protected RadioGroup deviceCountGroup;

    protected EditText pwdEt;

    protected Button connectBtn;

    protected CheckBox showPwd;

    /**
     * Alias of this, passed to helpers and used by ConfigTimeoutTask to invoke the abstract
     * callbacks.
     */
    SmartConfigActivity self = this;

    private WifiHelper wifiHelper;

    String broadcastIp;

    private String ssid;

    /**
     * In milliseconds (30 s); ConfigSenderThread schedules timeoutTask this long after sending
     * ends.
     */
    protected int SMART_CONFIG_TIMEOUT = 30 * 1000;

    private int checkedDeviceCountId;

    /**
     * DEVICE_COUNT_ONE (1) ends the run on the first reply; DEVICE_COUNT_MULTIPLE (-1) keeps
     * counting replies until the timeout; any other value makes the timeout task report nothing.
     */
    protected int deviceCountMode = DEVICE_COUNT_ONE;

    private final String configKey = "smart_config";

    protected ConfigStatus configStatus;

    /**
     * 统计debug用log
     */
    String logTag = SmartConfigActivity.class.getSimpleName();

    // //////////////////////////////////////////////////////

    UdpSender udpSender;

    /** 为true时在onCreate中创建UDP收发 */
    protected boolean RECEIVE_UDP_FLAG = true;

    private boolean stopped = false;

    /** 存储已经配置成功的Mac地址 */
    Set succeededMacs = new HashSet();

    /**
     * Assigned a ConfigResultHandler only at the end of onCreate, so getHandler returns null until
     * then.
     */
    Handler handler;

    public final Handler getHandler() {
        return handler;
    }

    // //////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // renderView must assign ssidEt, showPwd, deviceCountGroup, connectBtn and pwdEt first,
        // because the following lines dereference them.
        renderView(savedInstanceState);
        refreshWifiState();
        
        showPwd.setOnCheckedChangeListener(new PasswordVisibilityListener(self));

        checkedDeviceCountId = deviceCountGroup.getCheckedRadioButtonId();

        if (RECEIVE_UDP_FLAG) {
            // Created after refreshWifiState because the UdpSender constructor resolves
            // broadcastIp, which is only set there.
            udpSender = new UdpSender(self);
            udpSender.open();
            udpSender.startListening();
        }

        connectBtn.setOnClickListener(new ConnectButtonListener(this));

        handler = new ConfigResultHandler(this);
    }

    /**
     * 创建View
     * 
     * @param savedInstanceState
     */
    protected abstract void renderView(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // refreshWifiState builds a new configStatus on every start, discarding the counts and MAC
        // of an earlier run.
        refreshWifiState();
        // 重置 UDP 监听; there is no sender when RECEIVE_UDP_FLAG was false in onCreate.
        if (udpSender != null) {
            udpSender.open();
            udpSender.startListening();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the flag is cleared by stopListening, so the socket itself is released by close.
        if (udpSender != null) {
            udpSender.stopListening();
            udpSender.close();
        }
    }

    /**
     * 显示尚未连接wifi的提示信息
     */
    protected abstract void onShowWifiNotConnectedMsg();

    /**
     * 显示配置window
     */
    protected abstract void onShowConfigDialog();

    /**
     * 取消配置window
     */
    protected abstract void onDismissConfigDialog();

    /**
     * 成功结束配置时的响应事件
     */
    protected abstract void onSuccess(ConfigStatus status);

    /**
     * 显示配置某个设备成功的提示信息
     */
    protected abstract void onShowDeviceConfigSuccessMsg(String mac);

    /**
     * 单量的配置超时情况
     */
    protected abstract void onSingleConfigTimeout();

    // //////////////////////////////////////////////////////////////////////////////

    private void refreshWifiState() {
        // init configStatus
        configStatus = new ConfigStatus();

        wifiHelper = new WifiHelper(self);
        broadcastIp = wifiHelper.getBroadcastIp();
        Log.i(logTag, "broadcastIp: " + broadcastIp);

        // Get current Wifi SSID
        WifiInfo wifiInfo = wifiHelper.getWifiInfo();
        ssid = wifiInfo.getSSID();
        WifiManager wm = wifiHelper.getWifiManager();
        if (!wm.isWifiEnabled() || "0x".equals(ssid) || "<none>".equals(wifiInfo.getBSSID())) {
            onShowWifiNotConnectedMsg();
            ssid = "";
        }
        ssidEt.setText(ssid);
    }

    protected static final int DEVICE_COUNT_ONE = 1;

    protected static final int DEVICE_COUNT_MULTIPLE = -1;

    /**
     * A single shared instance, so removeCallbacks in ConfigResultHandler cancels exactly the one
     * posted by the sender thread.
     */
    Runnable timeoutTask = new ConfigTimeoutTask(this);

    // 发送同步头、编码后的密码和校验码
    static void sendConfigData(SmartConfigActivity activity) {
        // Send sync head
        byte[] syncCode = SmartConfigActivity.filledBytes(activity.syncLength);
        // Sync head: sendRepeat (200) broadcasts of syncLength (76) bytes each, shortDelay (10 ms)
        // apart, which is about 2 s of sleeping.
        for (int i = 1; i <= activity.sendRepeat; i++) {
            activity.udpSender.send(syncCode);
            try {
                Thread.sleep(activity.shortDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Send encoded password
        String pwd = activity.password;
        Log.i(activity.logTag, "pwd length:" + pwd.length());
        // Data travels in packet lengths, not contents, since filledBytes(n) gives n bytes of 5.
        // codes holds a start marker 89, each char plus 76, and an end marker 86; for "ab" that is
        // [89, 173, 174, 86].
        int[] codes = new int[pwd.length() + 2];
        int idx = 1;
        codes[0] = 89;
        for (int i = 0; i < pwd.length(); i++) {
            idx = 1 + i;
            codes[idx] = pwd.charAt(i) + 76;
        }
        codes[(codes.length - 1)] = 86;
        for (int i = 1; i <= activity.pwdRepeat; i++) {
            for (int j = 0; j < codes.length; j++) {
                // Markers go out three times and characters once. Each send is followed by
                // charDelay, plus one more charDelay after each code; for "ab" that makes 8 sends
                // per round.
                int repeats = (j == 0) || (j == codes.length - 1) ? 3 : 1;
                for (int k = 1; k <= repeats; k++) {
                    activity.udpSender.send(SmartConfigActivity.filledBytes(codes[j]));
                    if (j != codes.length) {
                        try {
                            Thread.sleep(activity.charDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (j != codes.length) {
                    try {
                        Thread.sleep(activity.charDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                Thread.sleep(activity.checksumDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The checksum is the password length plus 332: for "ab", 2 + 256 + 76 = 334 bytes,
            // sent three times charDelay apart, then checksumPause before the next of the
            // pwdRepeat (5) rounds.
            idx = pwd.length() + 256;
            int checksum = idx + 76;
            Log.i(activity.logTag, "checksum:" + checksum);
            for (int k = 1; k <= 3; k++) {
                activity.udpSender.send(SmartConfigActivity.filledBytes(checksum));
                if (k < 3) {
                    try {
                        Thread.sleep(activity.charDelay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                Thread.sleep(activity.checksumPause);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** 同步头发送次数 */
    int sendRepeat = 200;

    /** 简短延迟 ms */
    int shortDelay = 10;

    /** 同步头数据长度 */
    int syncLength = 64 + 12;

    /** 重复次数 */
    int pwdRepeat = 5;

    /** 文字位之间延时 */
    int charDelay = 50;

    /** 效验码延时 */
    int checksumDelay = 100;

    /** 效验码发送后的延时 */
    int checksumPause = 500;

    /** 发送结束后的等待时间 */
    int threadSleep = 2000;

    /**
     * Must be set before sendConfigData runs; a null value throws NullPointerException at
     * pwd.length().
     */
    String password;

    // 生成长度为count、内容全为5的数据
    static byte[] filledBytes(int count) {
        // A count of 0 gives an empty packet; a negative count throws NegativeArraySizeException.
        byte[] data = new byte[count];
        for (int i = 0; i < count; i++) {
            data[i] = 5;
        }
        return data;
    }

}
