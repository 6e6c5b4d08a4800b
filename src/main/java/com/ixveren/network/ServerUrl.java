/*
 * Sends requests to an optional override server read from a system property on every call, so it
 * can be switched at runtime without rebuilding any client. rewrite does the string work, and
 * interceptor applies it to OkHttp requests while keeping the original host name in the Host
 * header.
 */
package com.ixveren.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 服务器地址开关：系统属性 app.server（如 http://127.0.0.1:8080）设置后，所有请求改发到该地址，
 * 保留路径和参数，去掉原主机（原主机放在 Host 请求头里）；未设置时按代码里的地址原样发送。
 * HttpRetrofit、RetrofitManager、HttpClientManager、ksoap2 的 HttpTransportSE 及自己开连接的地方都经过这里。
 */
public final class ServerUrl {

    public static final String PROPERTY = "app.server";

    private ServerUrl() {
    }

    /**
     * 设置的服务器地址（不带结尾的 /），未设置时为 null
     */
    public static String base() {
        // Read on every call, with no caching.
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        server = server.trim();
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * http(s)://主机[:端口]/路径?参数 → 设置的服务器 + /路径?参数
     */
    public static String rewrite(String url) {
        String base = base();
        if (base == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // Non-HTTP schemes such as ftp are left alone. startsWith("http") also accepts "https".
        if (scheme < 0 || !url.substring(0, scheme).toLowerCase().startsWith("http")) {
            return url;
        }
        int path = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, scheme + 3);
            if (i >= 0 && i < path) {
                path = i;
            }
        }
        String rest = url.substring(path);
        return base + (rest.startsWith("/") ? rest : "/" + rest);
    }

    /**
     * OkHttp 拦截器：放在加密拦截器之后，只改目标地址
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (base() == null) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.parse(rewrite(request.url().toString()));
                // If the rewritten text is not a valid HttpUrl, the request goes out unchanged
                // rather than failing.
                if (target == null) {
                    return chain.proceed(request);
                }
                return chain.proceed(request.newBuilder()
                        .url(target)
                        .header("Host", request.url().host())
                        .build());
            }
        };
    }
}
