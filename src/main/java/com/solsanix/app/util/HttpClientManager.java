/*
 * Builds Apache HttpClient instances with 20-second connect and read timeouts and a thread-safe
 * connection pool for http and https. Each created client's route planner asks ServerUrl.base() at
 * connection time. A change of server therefore applies to later connections without rebuilding
 * the client.
 */
package com.solsanix.app.util;

import com.ixveren.network.ServerUrl;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * RequestUtil 用的 HttpClient。isClient 为 true 时共用一个线程安全的客户端，否则每次新建。
 * 设置了服务器地址（ServerUrl）时，连接一律发往该地址，路径和参数不变。
 */
public class HttpClientManager {

    private static final int TIMEOUT = 20 * 1000;

    private static HttpClient sharedClient;

    /**
     * synchronized so that concurrent first calls create only one shared client.
     */
    public static synchronized HttpClient getHttpClient(boolean isClient) {
        if (!isClient) {
            return createClient();
        }
        if (sharedClient == null) {
            sharedClient = createClient();
        }
        return sharedClient;
    }

    private static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // ThreadSafeClientConnManager lets several threads use the shared client at once.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        client.setRoutePlanner(new DefaultHttpRoutePlanner(registry) {
            @Override
            public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context)
                    throws org.apache.http.HttpException {
                String server = ServerUrl.base();
                // With no server set, the request goes by the normal route to its own host.
                if (server == null) {
                    return super.determineRoute(target, request, context);
                }
                URI uri = URI.create(server);
                return new HttpRoute(new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()));
            }
        });
        return client;
    }
}
