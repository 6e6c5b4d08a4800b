/*
 * Thin wrapper over android.util.Base64: encoding writes a single line with no breaks, and
 * decoding uses the default flags.
 */
package com.pay.alipay.tool;

/**
 * Base64 编解码（不换行）
 */
public final class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
