/*
 * Application subclass that, when the process starts, keeps a static reference to itself as a
 * global Context. It then sets up the shared HTTP client with the API base URL, caching off and a
 * connect timeout of 120. It also holds the base URL, a version string and a user ID as instance
 * state.
 */
package com.calnonex.thermostat;

import android.app.Application;
import android.content.Context;

import com.calnonex.api.NetWorkApi;

import szacs.com.common.net.HttpUtils;
import szacs.com.common.net.NetWorkConfiguration;

public class BaseURL extends Application {
    private static Context context;


    private String baseURL = "";

    private String version = "45";

    private String uid = "0";

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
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

    /**
     * 初始化okhttputils
     */
    private void initOkHttpUtils() {
        //设置环境
        baseURL = NetWorkApi.baseUrl;
        NetWorkConfiguration configuration = new NetWorkConfiguration(this)
                .baseUrl(NetWorkApi.baseUrl)
                .isCache(false)
                .isDiskCache(false)
                .connectTimeOut(120)
                .isMemoryCache(false);
        HttpUtils.setConFiguration(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context must be set before anything calls getContext; until onCreate runs, getContext
        // returns null.
        context = this;
        initOkHttpUtils();
    }

    public static Context getContext() {
        return context;
    }
}
