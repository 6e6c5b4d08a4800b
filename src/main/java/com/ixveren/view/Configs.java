/*
 * Holds the network roots, a Base64 HTTPS certificate and the endpoint URLs used by the view
 * layer. Each endpoint is its root plus a fixed path.
 */
package com.ixveren.view;

/**
 * The constants are compile-time String constants, so Java copies their values into every class
 * that uses them. Code that reads them must be recompiled after a value changes here.
 */
public class Configs {
    // 网络请求host
    public static final String DEMO_ROOT_PATH = "http://tmokey.trustdo.cn:10002/";


    /**
     * This is a separate HTTPS root. None of the endpoint constants below is built from it; they
     * all append to DEMO_ROOT_PATH.
     */
    public static final String SDK_ROOT_PATH = "https://tmokey.trustdo.cn:10003/";

    // HTTPS 证书(Base64)
    public static final String SDK_HTTPS_CERT = "MIIDzzCCAregAwIBAgIEBnADzDANBgkqhkiG9w0BAQsFADCBlzELMAkGA1UEBhMCY24xDzANBgNVBAgMBuWMl+S6rDEPMA0GA1UEBwwG5YyX5LqsMSowKAYDVQQKDCHljJfkuqzkv6Hku7vluqbnp5HmioDmnInpmZDlhazlj7gxKjAoBgNVBAsMIeWMl+S6rOS/oeS7u+W6puenkeaKgOaciemZkOWFrOWPuDEOMAwGA1UEAxMFbW9rZXkwHhcNMTcwMzA5MDY0NTA0WhcNMjcwMzA3MDY0NTA0WjCBlzELMAkGA1UEBhMCY24xDzANBgNVBAgMBuWMl+S6rDEPMA0GA1UEBwwG5YyX5LqsMSowKAYDVQQKDCHljJfkuqzkv6Hku7vluqbnp5HmioDmnInpmZDlhazlj7gxKjAoBgNVBAsMIeWMl+S6rOS/oeS7u+W6puenkeaKgOaciemZkOWFrOWPuDEOMAwGA1UEAxMFbW9rZXkwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCZAvOH+Qo5G7JFANuf4o1sw5WFjJjTJPd+tXcU0XkGPOP+p4zJpIoGOnVlnmcKJN2RNpNAoDpNToQJ5kD0eQCQd+ecJcErfXAno8EIHKbQfO8ASToj4/2wKiobffeWpa51W8Xjq3BONMwv5Ne+Jw68nSeN/Ki7mwRAOiVzrM9Kku5amNbWlX6e9qj3KgHWvmAG/+g76Ck7kmekvQsBQ51ki1uwbq39gxEbnG6i+lm5/lIC8U1AM4bAv9TY0xft1Otv37dJgJktrahtATCMt1xFee6ddWI9Ljvn2Kcnf0jdEM+4c8GhotsjqJbYFU5+UYZEFXXMJ9Bob0C2svF9tTG3AgMBAAGjITAfMB0GA1UdDgQWBBQ3Tx1jgKvFDMA2RZGkHpr1HfEjhTANBgkqhkiG9w0BAQsFAAOCAQEAdVOLzeDX765FXjIQmiXlf6pIuPgaiZ3FzJbQOpIS+FwUto0dM56+trRsYNEa8yjc3u5lwA/0CbYjNVwNAWtA2v0mTU+OA7CL6HJu5DAcDbBFPdaok3jMRxwTEo47PSV+fscWTCUqUt1M7VhS20mJHsSlECBovLABfb0M0v6Ybpk4pDSWqkNS/E2Mj4OTGGXixgPLOSD9elAQQrbkt+jpeSwPo4TId2aEgfBEgqIrc8+Ch+vcaK7M1k2osjLalUD+B7C2opveEhYTFpHxSZZDbsCRvkAKoEgAkNo2OzUwNgvLyD+jP0Futtuu4VE9bR8Wi/Z561Hs8o0RAKt1lrWGlQ==";

    // 换证书后通知后台接口
    public static final String MOKEY_CHANGE_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/change";

    // 个人证书登录KeyId
    public static final String MOKEY_LOGIN_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/login";

    // 个人证书签名
    public static final String MOKEY_SIGN_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/sign";

    // PDF 签章
    public static final String MOKEY_PDFSTAMP_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/stamp/pdf";

    // 个人证书签章获取签章数据
    public static final String MOKEY_STAMP_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/stamp/data";

    // 快速重置
    public static final String MOKEY_FASTRESET_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/fast/reset";

    // 个人证书重置
    public static final String MOKEY_RESET_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/reset";

    // 云端签章(PDF数据签章)
    public static final String MOKEY_PDFSTAMP_P7_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/stamp/p7";

    // 读取pdf，带印章数据返回
    public static final String MOKEY_PDFSTAMP_GETPDF = DEMO_ROOT_PATH + "/biz/result/pdf";

    // 读取KeyId
    public static final String MOKEY_LOGIN_GETKEYID = DEMO_ROOT_PATH + "/biz/result/account";

    // 读取登录结果
    public static final String MOKEY_LOGIN_GETACCOUNT = DEMO_ROOT_PATH + "/biz/result/login";

    // 评论接口
    public static final String MOKEY_COMMENT_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/comment";

    // 企业证书使用
    public static final String MOKEY_COMPANY_LOGIN_EVENTDATA = DEMO_ROOT_PATH + "/biz/company/event/login";

    /**
     * Company signing. Like all company endpoints, it sits under the same root as the personal
     * ones, with a company segment in place of the sdk segment.
     */
    public static final String MOKEY_COMPANY_SIGN_EVENTDATA = DEMO_ROOT_PATH + "/biz/company/event/sign";

    /**
     * Company seal data, the counterpart of MOKEY_STAMP_EVENTDATA.
     */
    public static final String MOKEY_COMPANY_STAMP_EVENTDATA = DEMO_ROOT_PATH + "/biz/company/event/stamp/data";

    /**
     * Company PDF seal, the counterpart of MOKEY_PDFSTAMP_EVENTDATA.
     */
    public static final String MOKEY_COMPANY_PDFSTAMP_EVENTDATA = DEMO_ROOT_PATH + "/biz/company/event/stamp/pdf";

    /**
     * Company cloud PDF seal, the counterpart of MOKEY_PDFSTAMP_P7_EVENTDATA.
     */
    public static final String MOKEY_COMPANY_PDFSTAMP_P7_EVENTDATA = DEMO_ROOT_PATH + "/biz/company/event/stamp/p7";

    /**
     * This resolves to the same URL as MOKEY_PDFSTAMP_GETPDF, so personal and company PDF results
     * are read from one endpoint. MOKEY_COMPANY_LOGIN_GETACCOUNT likewise equals
     * MOKEY_LOGIN_GETACCOUNT.
     */
    public static final String MOKEY_COMPANY_PDFSTAMP_GETPDF = DEMO_ROOT_PATH + "/biz/result/pdf";

    // 读取登录结果
    public static final String MOKEY_COMPANY_LOGIN_GETACCOUNT = DEMO_ROOT_PATH + "/biz/result/login";

    // 短信重置
    public static final String MOKEY_SHORTRESET_EVENTDATA = DEMO_ROOT_PATH + "/biz/sdk/event/reset/code";

    // 实名上链信息导入
    public static final String MOKEY_REGIMPORT = DEMO_ROOT_PATH + "/biz/import/realname";
}
