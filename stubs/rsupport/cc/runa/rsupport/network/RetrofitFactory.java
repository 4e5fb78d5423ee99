// Stand-in for the cc.runa.rsupport library (not served here): builds Retrofit instances with Gson
// and RxJava2 on one shared OkHttpClient.
package cc.runa.rsupport.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static final RetrofitFactory INSTANCE = new RetrofitFactory();
    private final OkHttpClient client = new OkHttpClient();

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    public Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
