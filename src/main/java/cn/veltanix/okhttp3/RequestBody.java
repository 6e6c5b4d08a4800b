/*
 * Wraps an OkHttp request body built from a string, so callers can pass bodies without using
 * OkHttp types directly.
 */
package cn.veltanix.okhttp3;

/**
 * 请求体（包装 okhttp3.RequestBody）
 */
public final class RequestBody {

    private final okhttp3.RequestBody raw;

    private RequestBody(okhttp3.RequestBody raw) {
        this.raw = raw;
    }

    public static RequestBody create(MediaType contentType, String content) {
        // A null content type is passed through as null to OkHttp.
        return new RequestBody(okhttp3.RequestBody.create(content, contentType == null ? null : contentType.raw()));
    }

    public okhttp3.RequestBody raw() {
        return raw;
    }
}
