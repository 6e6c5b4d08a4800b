/*
 * Unwraps the payload in an RxJava map step. A thrown ApiException becomes an onError signal,
 * which DefaultSubscriber passes to onFailed.
 */
package com.galvoro.app.api.http;

import rx.functions.Func1;

/**
 * 取出 HttpResult 的 data；请求不成功时抛出异常，由订阅者的 onFailed 处理
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> result) {
        // Example: success false, status 500 and msg "busy" throw an ApiException with status 500
        // and message "busy". When success is true, data is returned even if it is null.
        if (!result.isSuccess()) {
            throw new ApiException(result.getStatus(), result.getMsg());
        }
        return result.getData();
    }

    /**
     * 服务器返回的失败
     */
    public static class ApiException extends RuntimeException {
        public final int status;

        public ApiException(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
