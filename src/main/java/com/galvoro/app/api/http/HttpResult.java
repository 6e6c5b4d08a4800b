/*
 * Read-only wrapper for a server reply that exposes the status, success flag, message and typed
 * payload; it has no setters.
 */
package com.galvoro.app.api.http;

/**
 * 接口返回外壳：{"status":200,"success":true,"msg":"","data":...}
 */
public class HttpResult<T> {

    private int status;
    /**
     * HttpResultFunc decides on this flag alone, not on status.
     */
    private boolean success;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
