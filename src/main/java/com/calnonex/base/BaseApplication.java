/*
 * Sets up the app-wide network layer once at startup and keeps a static handle to the application
 * context plus a few per-session values. onCreate must run before HttpUtils or getContext are
 * used, and uid and deviceId hold "0" until their setters replace them.
 */
package com.calnonex.base;

import android.app.Application;
import android.content.Context;

import com.calnonex.api.NetWorkApi;

import szacs.com.common.net.HttpUtils;
import szacs.com.common.net.NetWorkConfiguration;

public class BaseApplication extends Application {

    private static Context context;
    private String version = "5";

    private String uid = "0";
    private String deviceId ="0";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the network setup so anything it triggers can already reach getContext;
        // until onCreate runs, getContext returns null.
        context = this;
        initOkHttpUtils();
    }

    private void initOkHttpUtils() {
        NetWorkConfiguration conFiguration = new NetWorkConfiguration(this)
                .baseUrl(NetWorkApi.baseUrl)
                .isCache(false)
                .isDiskCache(false)
                .isMemoryCache(false);
        HttpUtils.setConFiguration(conFiguration);
    }

    public static Context getContext() {
        return context;
    }

    public String getVersion() {
        return version;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


}
