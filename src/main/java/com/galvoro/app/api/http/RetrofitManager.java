/*
 * Lazily builds one shared Retrofit with 20-second connect and read timeouts, the ServerUrl
 * interceptor, Gson conversion and RxJava1 call adapters. create hands out service proxies bound
 * to that Retrofit.
 */
package com.galvoro.app.api.http;

import com.ixveren.network.ServerUrl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api.service 各接口（RxJava1）的 Retrofit；请求经 ServerUrl 改发到设置的服务器
 */
public class RetrofitManager {

    /**
     * Retrofit requires a base URL that ends in a slash, and relative service paths resolve
     * against it.
     */
    private static final String BASE_URL = "https://service.example/jklApi/";

    /**
     * volatile lets the double-checked locking publish a fully built instance to other threads.
     */
    private static volatile RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(ServerUrl.interceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a proxy for the given service interface that uses the shared client.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
