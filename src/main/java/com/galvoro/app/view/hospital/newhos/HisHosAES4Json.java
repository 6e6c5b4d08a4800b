package com.galvoro.app.view.hospital.newhos;

/**
 * 云his平台网关返回：code 为 "10000" 时 data 为加密的业务数据
 */
public class HisHosAES4Json {

    private String code;
    private String msg;
    private String data;

    public HisHosAES4Json() {
        this.msg = "请求数据失败";
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
