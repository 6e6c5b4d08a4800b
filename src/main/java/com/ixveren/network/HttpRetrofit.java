/*
 * Builds a single lazily created Retrofit client and exposes the HttpService proxy through the
 * public apiService field. It also offers three transformers that callers compose into their
 * Observables. Each transformer moves subscription to the io scheduler and maps the raw response.
 * None of them calls observeOn, so callers switch threads themselves before touching the UI.
 */
package com.ixveren.network;

import com.ixveren.bean.ResultBean;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HttpService 的 Retrofit 实例（RxJava2）。接口路径里带有 jklApi/mhealthApi/uums/zsm/csm 等前缀，
 * 所以基础地址是主机根目录；请求经 AESInterceptor 加密，再经 ServerUrl 改发到设置的服务器。
 */
public class HttpRetrofit {

    private static final String BASE_URL = "https://api.health.example/";
    /**
     * Seconds, applied separately to connect, read and write, so one request can take longer than
     * 20 s in total.
     */
    private static final int TIMEOUT = 20;

    /**
     * Volatile is needed for double-checked locking, so other threads never see a partly
     * constructed instance.
     */
    private static volatile HttpRetrofit instance;

    public HttpService apiService;

    private HttpRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new AESInterceptor())
                .addInterceptor(ServerUrl.interceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(HttpService.class);
    }

    public static HttpRetrofit getInstance() {
        if (instance == null) {
            synchronized (HttpRetrofit.class) {
                if (instance == null) {
                    instance = new HttpRetrofit();
                }
            }
        }
        return instance;
    }

    /**
     * 取出 ResultBean 里的 data；失败或无 data 时抛 ServerException
     */
    public static <T> ObservableTransformer<ResultBean<T>, T> toTransformer() {
        // Only subscribeOn is applied, so the mapping also runs on an io thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<T>());
    }

    /**
     * 原样返回整个结果，由界面判断 success/msg
     */
    public static <T> ObservableTransformer<T, T> toTransformer1() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(new HttpResultFunc1<T>());
    }

    /**
     * data 为字符串的结果；成功但没有 data 时给空串
     */
    public static ObservableTransformer<ResultBean<String>, String> toStringTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .map(bean -> {
                    if (!bean.isSuccess()) {
                        // A non-success response becomes a ServerException carrying the status and
                        // msg, and it reaches the subscriber's onError.
                        throw new HttpExceptionHandle.ServerException(bean.getStatus(), bean.getMsg());
                    }
                    // A success with null data yields "" instead, because an RxJava 2 map function
                    // must not return null.
                    return bean.getData() == null ? "" : bean.getData();
                });
    }
}
