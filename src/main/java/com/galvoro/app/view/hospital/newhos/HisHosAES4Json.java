/*
 * Holds a gateway reply as three strings, code, msg and data, with a getter and setter for each;
 * the class does no checking or decoding itself, so callers compare code and decrypt data.
 */
package com.galvoro.app.view.hospital.newhos;

/**
 * 云his网关的应答: code 为 "10000" 时 data 是加密后的业务数据 (用 AESHisHos 解密)
 */
public class HisHosAES4Json {

    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
