/*
 * Process-wide HTTP settings. A lazily created singleton holds an OkHttpClient.Builder, common
 * headers and query parameters, cache mode, retry count and a main-thread Handler, all of which
 * requests read while they run. Every setter that changes the builder clears the cached client, so
 * the next getOkHttpClient call rebuilds it. getContext stays null until init is called.
 */
package cn.veltanix.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixveren.network.ServerUrl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import cn.veltanix.okgo.cache.CacheMode;
import cn.veltanix.okgo.model.HttpHeaders;
import cn.veltanix.okgo.model.HttpParams;
import cn.veltanix.okgo.request.GetRequest;
import cn.veltanix.okgo.request.PostRequest;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：全局超时、公共头、公共参数、重试次数和信任的证书，请求经 okhttp 发出，
 * 目标地址经 ServerUrl 开关改写
 */
public class OkGo {

    private static OkGo instance;
    private static Application context;

    /**
     * The interceptor is attached once here, so every client built from this builder carries it.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ServerUrl.interceptor());
    private OkHttpClient client;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private int retryCount = 0;
    /**
     * Bound to the main looper, so callbacks posted to it run on the UI thread.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        context = app;
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static Application getContext() {
        return context;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        // Dropping the cached client makes the next getOkHttpClient call rebuild it with the new
        // timeout; the other setters do the same.
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        // Merges into the existing map: a header with the same name is overwritten, the others are
        // kept, and null is ignored.
        commonHeaders.put(headers);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public OkGo setRetryCount(int count) {
        // Negative counts clamp to 0, meaning a single attempt; a count of 2 allows up to three
        // attempts.
        retryCount = Math.max(0, count);
        return this;
    }

    /**
     * 只信任给出的证书（https 时）
     */
    public OkGo setCertificates(InputStream... certificates) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty keystore, so only the supplied certificates become trusted.
        keyStore.load(null);
        int i = 0;
        for (InputStream in : certificates) {
            Certificate cert = factory.generateCertificate(in);
            // The aliases cert0, cert1 and so on keep the entries distinct; each stream is closed
            // after it is parsed.
            keyStore.setCertificateEntry("cert" + (i++), cert);
            in.close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        TrustManager[] managers = tmf.getTrustManagers();
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, managers, null);
        // okhttp needs the X509TrustManager together with the socket factory; the first manager
        // from the default factory is used.
        builder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) managers[0]);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            // Built lazily under the lock, so a setter called between two requests takes effect on
            // the next one.
            client = builder.build();
        }
        return client;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
