/*
 * Thin wrapper over a shared AES helper with a fixed key. encrypt passes text straight through,
 * decrypt tolerates text that is already plain, and replaceUrl encrypts only the query part of a
 * URL.
 */
package com.ixveren.utils;

/**
 * 与接口服务器约定的加密（请求头 mhealthkey:4）：AES/CBC/PKCS5Padding，十六进制文本，
 * 算法同 cn.com.dorlatec.base.network.AES，密钥固定。
 */
public class AES {

    /** 密钥（16 字节），发布时换成与服务器约定的值 */
    static final String KEY = "YOUR_AES_KEY_16B";

    protected AES() {
    }

    public static String encrypt(String content) {
        return cn.com.dorlatec.base.network.AES.INSTANCE.encrypt(content, KEY);
    }

    /**
     * 解密失败（如服务器返回的本就是明文）时保留原始内容
     */
    public static String decrypt(String content) {
        if (content == null || content.isEmpty()) {
            return content;
        }
        try {
            String plain = cn.com.dorlatec.base.network.AES.INSTANCE.decrypt(content.trim(), KEY);
            // An empty decryption result also falls back to the original text.
            return plain.isEmpty() ? content : plain;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * 处理固定参：地址里 ? 后的参数整体加密，路径不变
     */
    public static String replaceUrl(String url) {
        int q = url.indexOf('?');
        // Worked example: "a/b?x=1" becomes "a/b?" followed by encrypt("x=1"), while "a/b" and
        // "a/b?" are returned unchanged.
        if (q < 0 || q == url.length() - 1) {
            return url;
        }
        return url.substring(0, q + 1) + encrypt(url.substring(q + 1));
    }
}
