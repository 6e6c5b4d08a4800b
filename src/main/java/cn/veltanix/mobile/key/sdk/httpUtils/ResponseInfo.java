/*
 * Generic envelope parsed from JSON; data stays null when the body has none.
 */
package cn.veltanix.mobile.key.sdk.httpUtils;

/**
 * 服务端统一应答：errorCode 810000 为成功，data 为业务数据
 */
public class ResponseInfo<T> {

    public int errorCode;
    public T data;

    public T getData() {
        return data;
    }
}
