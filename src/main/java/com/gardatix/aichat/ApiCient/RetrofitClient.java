package com.gardatix.aichat.ApiCient;

import android.os.Handler;
import android.os.Looper;

import com.gardatix.aichat.ApiInterface.Api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The base URL comes from the setting api.base.url (a Java
 * system property, Api.BASE_URL when unset) and the key from api.key (empty when unset).
 * Callbacks run on the main thread, as the screens that enqueue calls expect.
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private final Api myApi;

    private RetrofitClient() {
        String key = System.getProperty("api.key", "");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + key).build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Api.BASE_URL))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        myApi = retrofit.create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
