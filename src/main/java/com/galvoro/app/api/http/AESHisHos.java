/*
 * Static helpers that pair each of two fixed keys with the shared AES helper: encrypt and decrypt
 * use the his key, and encryptJiLin and decrypt1 use the Jilin key. Encryption passes errors
 * through to the caller, while decryption turns them into null.
 */
package com.galvoro.app.api.http;

/**
 * 医院结算平台（his/云his）和吉林健康卡平台的 biz_content 加解密：
 * AES/CBC/PKCS5Padding，十六进制文本（同 cn.com.dorlatec.base.network.AES），各用平台给的密钥。
 */
public class AESHisHos {

    /** his 平台密钥（16 字节） */
    private static final String KEY_HISHOS = "YOUR_HISHOS_KEY_";
    /** 吉林健康卡平台密钥（16 字节） */
    private static final String KEY_JILIN = "YOUR_JILIN_KEY__";

    public static String encrypt(String content) {
        return cn.com.dorlatec.base.network.AES.INSTANCE.encrypt(content, KEY_HISHOS);
    }

    public static String decrypt(String content) {
        return decrypt(content, KEY_HISHOS);
    }

    public static String encryptJiLin(String content) {
        return cn.com.dorlatec.base.network.AES.INSTANCE.encrypt(content, KEY_JILIN);
    }

    public static String decrypt1(String content) {
        return decrypt(content, KEY_JILIN);
    }

    /**
     * Returns null for null input and for any exception from the helper, so callers cannot tell
     * bad ciphertext from missing input.
     */
    private static String decrypt(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            return cn.com.dorlatec.base.network.AES.INSTANCE.decrypt(content, key);
        } catch (Exception e) {
            return null;
        }
    }
}
