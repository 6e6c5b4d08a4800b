/*
 * Holds a result envelope of status, success, msg and an untyped data, each with a getter and
 * setter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 只关心成功与否的操作结果（保存、删除、加入购物车……），原样交给界面判断 success/msg。
 */
public class TaskSuccessBean implements Serializable {

    private int status;
    private boolean success;
    private String msg;
    /**
     * data is a plain Object, so reading it needs a cast to whatever was stored.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is left out of the string, and msg is inserted as is, so a null msg prints as
        // 'null'.
        return "TaskSuccessBean{status=" + status + ", success=" + success + ", msg='" + msg + "'}";
    }
}
