/*
 * Standard Base64 with padding. decode trims surrounding whitespace first, and both methods pass
 * null through as null.
 */
package cn.veltanix.mobile.key.utils;

import java.util.Base64;

/**
 * 字节与文本互转（base64）
 */
public class Codec {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.getDecoder().decode(text.trim());
    }
}
