/*
 * Builds and runs one HTTP call. buildRequest merges the global and per-request query parameters
 * and headers, then lets the subclass add the method and body. execute calls onBefore on the
 * caller's thread and enqueues the call on okhttp, retrying failures up to the global count.
 * Results are posted to the main thread.
 */
package cn.veltanix.okgo.request;

import java.io.IOException;
import java.util.Map;

import cn.veltanix.okgo.OkGo;
import cn.veltanix.okgo.callback.AbsCallback;
import cn.veltanix.okgo.model.HttpHeaders;
import cn.veltanix.okgo.model.HttpParams;
import cn.veltanix.okhttp3.Call;
import cn.veltanix.okhttp3.Response;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 请求的公共部分：地址、标记、参数、头，以及异步执行（结果回到主线程）
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast holds as long as each subclass passes itself as R, which is what
        // allows chained calls.
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** 由子类给出请求方法和请求体 */
    protected abstract Request.Builder method(Request.Builder builder);

    protected Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            // HttpUrl.parse returns null for a malformed or non-http(s) url; execute catches this
            // exception and reports it through onError.
            throw new IllegalArgumentException("地址不正确：" + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        HttpParams all = new HttpParams();
        // Global parameters go in first, so request-level values with the same key overwrite them;
        // headers below follow the same order.
        all.put(OkGo.getInstance().getCommonParams());
        all.put(params);
        for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) {
            // addQueryParameter does the encoding, so pass values unencoded; for example a b
            // becomes a%20b.
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.put(OkGo.getInstance().getCommonHeaders());
        allHeaders.put(headers);
        for (Map.Entry<String, String> e : allHeaders.headersMap.entrySet()) {
            // header() replaces rather than appends, so each name ends up with exactly one value.
            builder.header(e.getKey(), e.getValue());
        }
        return method(builder).build();
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore();
        final Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            // A build failure still yields onError then onAfter, but on the calling thread rather
            // than the main thread.
            callback.onError(null, null, e);
            callback.onAfter();
            return;
        }
        enqueue(request, callback, OkGo.getInstance().getRetryCount());
    }

    private <T> void enqueue(final Request request, final AbsCallback<T> callback, final int retriesLeft) {
        // Each attempt needs a fresh okhttp Call, because a Call can be executed only once.
        final okhttp3.Call raw = OkGo.getInstance().getOkHttpClient().newCall(request);
        final Call call = new Call(raw);
        raw.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                // Cancelled calls are not retried; with a retry count of 2, a request gets at most
                // three attempts.
                if (retriesLeft > 0 && !c.isCanceled()) {
                    enqueue(request, callback, retriesLeft - 1);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response r) {
                final Response response = new Response(r);
                // Non-2xx responses are never retried; they go straight to onError with a message
                // such as HTTP 500.
                if (!r.isSuccessful()) {
                    r.close();
                    deliverError(callback, call, response, new IOException("HTTP " + r.code()));
                    return;
                }
                try {
                    // convertSuccess runs on okhttp's worker thread and must read the body here,
                    // before it is closed.
                    final T t = callback.convertSuccess(response);
                    r.close();
                    // onSuccess and onAfter are posted as one Runnable, so they run in that order
                    // on the main thread.
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t, call, response);
                            callback.onAfter();
                        }
                    });
                } catch (Exception e) {
                    // Conversion exceptions, such as the empty-body check in
                    // ResponseDialogCallback, are delivered as errors with the response attached.
                    r.close();
                    deliverError(callback, call, response, e);
                }
            }
        });
    }

    private <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        // Posted to the main thread, so onError and then onAfter run there.
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter();
            }
        });
    }
}
