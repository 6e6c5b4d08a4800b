/*
 * Wraps an OkHttp response and exposes only its status code, success flag and body text.
 */
package cn.veltanix.okhttp3;

import java.io.IOException;

/**
 * 请求的应答（包装 okhttp3.Response）
 */
public final class Response {

    private final okhttp3.Response raw;

    public Response(okhttp3.Response raw) {
        this.raw = raw;
    }

    public int code() {
        return raw.code();
    }

    /**
     * True for codes 200 through 299, as OkHttp defines it.
     */
    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    /**
     * 应答正文（只能读一次）
     */
    public String bodyString() throws IOException {
        // A response without a body gives an empty string instead of null.
        return raw.body() == null ? "" : raw.body().string();
    }
}
