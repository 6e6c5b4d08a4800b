/*
 * Converts any error from the request pipeline into a ResponeThrowable that carries a numeric code
 * from ERROR and a message taken from string resources. The instanceof checks run in order and the
 * first match wins. A ServerException keeps the server's own code and message instead.
 * HttpResultFunc throws that type when a result is unsuccessful or has no data.
 */
package com.ixveren.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class HttpExceptionHandle {
    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Every branch assigns and returns a new instance, so the result is never null.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex = null;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Both branches set the same text, so every HTTP status gives network_error. The code
            // stays HTTP_ERROR (1003) rather than the HTTP status itself.
            switch (httpException.code()) {
                case INTERNAL_SERVER_ERROR:
                    ex.message = MyApplication.getContext().getResources().getString(R.string.network_error);
                    break;
                default:
                    ex.message = MyApplication.getContext().getResources().getString(R.string.network_error);
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // The server's status number passes through as the code unchanged, so it is not
            // limited to the ERROR values.
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all map to PARSE_ERROR (1001).
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error_parse);
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error_connect);
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error_ssl);
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // The Apache connect timeout and the socket timeout below both map to TIMEOUT_ERROR
            // (1006) with the same message.
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error_timeout);
            return ex;
        } else if (e instanceof java.net.SocketTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error_timeout);
            return ex;
        } else if (e instanceof UnknownHostException) {
            // An unresolved host shares NETWORD_ERROR with ConnectException but shows the generic
            // network_error text.
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = MyApplication.getContext().getResources().getString(R.string.network_error);
            return ex;
        } else {
            // Fallback for anything unmatched: code UNKNOWN (1000) with the request_failed text.
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = MyApplication.getContext().getResources().getString(R.string.request_failed);
            return ex;
        }
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;

    }

    /**
     * Callers read the public code and message fields. getMessage() instead returns the cause's
     * toString, which super(throwable) sets.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }


    /**
     * 服务器返回的错误异常
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        /**
         * No message is passed to the superclass, so getMessage() returns null; the text lives
         * only in the public field.
         */
        public ServerException(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
