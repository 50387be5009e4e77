package szacs.com.common.net;

import retrofit2.Retrofit;

/**
 * Creates the Retrofit services of one configured client.
 */
public class RetrofitClient {

    private final Retrofit retrofit;

    RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T builder(Class<T> service) {
        return retrofit.create(service);
    }
}
