/*
 * Builder-style settings: each setter stores its value and returns this for chaining, and
 * HttpUtils reads the package-private fields directly.
 */
package szacs.com.common.net;

import android.content.Context;

/**
 * The network settings installed once by the Application: base address, timeout and cache flags.
 */
public class NetWorkConfiguration {

    /**
     * Stays null until baseUrl is called; HttpUtils cannot build a client without it.
     */
    String baseUrl;
    /**
     * HttpUtils uses this for both the connect and the read timeout.
     */
    int connectTimeOut = 30;
    boolean cache;
    boolean diskCache;
    boolean memoryCache;

    public NetWorkConfiguration(Context context) {
    }

    public NetWorkConfiguration baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public NetWorkConfiguration isCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public NetWorkConfiguration isDiskCache(boolean diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public NetWorkConfiguration isMemoryCache(boolean memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }

    /** In seconds. */
    public NetWorkConfiguration connectTimeOut(int seconds) {
        this.connectTimeOut = seconds;
        return this;
    }
}
