package szacs.com.common.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client (Gson, RxJava 1, OkHttp with the configured timeout) on the configured
 * base address. The cache flags are kept as given; no reply is cached.
 */
public class HttpUtils {

    private static NetWorkConfiguration configuration;
    private static HttpUtils instance;

    private RetrofitClient client;
    private boolean loadDiskCache;
    private boolean loadMemoryCache;

    public static void setConFiguration(NetWorkConfiguration conFiguration) {
        synchronized (HttpUtils.class) {
            configuration = conFiguration;
            instance = null;
        }
    }

    public static HttpUtils getInstance(Context context) {
        synchronized (HttpUtils.class) {
            if (instance == null) {
                instance = new HttpUtils();
            }
            return instance;
        }
    }

    public HttpUtils setLoadDiskCache(boolean loadDiskCache) {
        this.loadDiskCache = loadDiskCache;
        return this;
    }

    public HttpUtils setLoadMemoryCache(boolean loadMemoryCache) {
        this.loadMemoryCache = loadMemoryCache;
        return this;
    }

    public synchronized RetrofitClient getRetofitClinet() {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(configuration.connectTimeOut, TimeUnit.SECONDS)
                    .readTimeout(configuration.connectTimeOut, TimeUnit.SECONDS)
                    .build();
            client = new RetrofitClient(new Retrofit.Builder()
                    .baseUrl(configuration.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build());
        }
        return client;
    }
}
