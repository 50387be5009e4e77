/*
 * A process-wide holder. setConFiguration stores the settings and drops the shared instance, and
 * getInstance creates one on demand. getRetofitClinet builds the client once per instance from the
 * configuration current at that moment. Inside Gson, ENVELOPE picks for each reply the adapter
 * that reads a BaseResponse.
 */
package szacs.com.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import szacs.com.common.base.BaseResponse;

/**
 * Builds the Retrofit client (Gson, RxJava 1, OkHttp with the configured timeout) on the configured
 * base address. The cache flags are kept as given; no reply is cached. A failed reply's message is
 * read as text whatever type a successful one carries, so the cloud's own error text is shown.
 */
public class HttpUtils {

    private static NetWorkConfiguration configuration;
    private static HttpUtils instance;

    private RetrofitClient client;
    private boolean loadDiskCache;
    private boolean loadMemoryCache;

    /**
     * Dropping the instance makes the next getInstance build a fresh client from these settings;
     * clients already handed out keep the old settings.
     */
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

    /**
     * setConFiguration must have been called first with a base address; with no configuration the
     * timeouts cannot be read and a NullPointerException follows.
     */
    public synchronized RetrofitClient getRetofitClinet() {
        if (client == null) {
            // connectTimeOut, 30 seconds unless set, bounds both connecting and reading.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(configuration.connectTimeOut, TimeUnit.SECONDS)
                    .readTimeout(configuration.connectTimeOut, TimeUnit.SECONDS)
                    .build();
            client = new RetrofitClient(new Retrofit.Builder()
                    .baseUrl(configuration.baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().registerTypeAdapterFactory(ENVELOPE).create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build());
        }
        return client;
    }

    private static final TypeAdapterFactory ENVELOPE = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson use its other adapters for every non-envelope type.
            if (type.getRawType() != BaseResponse.class) {
                return null;
            }
            // Delegates skip this factory, so they read without recursing into it.
            final TypeAdapter<T> success = gson.getDelegateAdapter(this, type);
            // The raw type leaves message typed as Object, so a JSON string message reads as a
            // String and an object as a map.
            final TypeAdapter<T> failure = (TypeAdapter<T>) gson.getDelegateAdapter(this, TypeToken.get(BaseResponse.class));
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    success.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The whole reply is parsed to a tree first because errorCode may come after
                    // message.
                    JsonElement json = tree.read(in);
                    JsonElement code = json.isJsonObject() ? json.getAsJsonObject().get("errorCode") : null;
                    // A missing errorCode counts as success. {"errorCode":3,"message":"bad"} is
                    // read by failure, with message "bad". Replies with errorCode 0, or without
                    // the field, are read by success.
                    boolean failed = code != null && code.getAsInt() != 0;
                    return (failed ? failure : success).fromJsonTree(json);
                }
            };
        }
    };
}
