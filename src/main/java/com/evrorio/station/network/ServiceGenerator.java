package com.evrorio.station.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services on ApiConstants.BASE_URL; every request gets the x-api-key header
 * unless the call sets its own. Callbacks run on the main thread, as Retrofit does on Android.
 */
public class ServiceGenerator {

    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so services made by separate
     * calls share no connection pool or cache.
     */
    public static <S> S createService(Class<S> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().header("x-api-key") != null ? chain.request()
                        : chain.request().newBuilder().header("x-api-key", ApiConstants.API_KEY).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
