/*
 * Wraps any response body of type T together with status, success and msg. Every field has a
 * setter, so a result can also be built in code.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 接口返回的统一外壳：{"status":200,"success":true,"msg":"","data":...}
 * data 为空时 HttpResultFunc 也按失败处理。
 */
public class ResultBean<T> implements Serializable {

    private int status;
    private boolean success;
    private String msg;
    /**
     * Because of type erasure the object does not record what T is, so code that creates or parses
     * one supplies T itself.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
