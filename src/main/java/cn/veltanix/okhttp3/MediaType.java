/*
 * Wraps an OkHttp media type; the only way to build one is parse, and raw hands the wrapped value
 * back for OkHttp calls.
 */
package cn.veltanix.okhttp3;

/**
 * 内容类型（包装 okhttp3.MediaType）
 */
public final class MediaType {

    private final okhttp3.MediaType raw;

    private MediaType(okhttp3.MediaType raw) {
        this.raw = raw;
    }

    public static MediaType parse(String type) {
        okhttp3.MediaType raw = okhttp3.MediaType.parse(type);
        // OkHttp returns null for a string it cannot parse, so callers get null rather than a
        // wrapper around null.
        return raw == null ? null : new MediaType(raw);
    }

    public okhttp3.MediaType raw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
