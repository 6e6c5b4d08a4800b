/*
 * Thin wrapper that exposes only cancelling an in-flight OkHttp call and asking whether it was
 * cancelled.
 */
package cn.veltanix.okhttp3;

/**
 * 一次请求（包装 okhttp3.Call）
 */
public final class Call {

    private final okhttp3.Call raw;

    public Call(okhttp3.Call raw) {
        this.raw = raw;
    }

    public void cancel() {
        raw.cancel();
    }

    public boolean isCanceled() {
        return raw.isCanceled();
    }
}
