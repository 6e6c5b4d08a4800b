/*
 * The String check trims first, so whitespace-only text counts as empty, like null.
 */
package cn.veltanix.mobile.key.sdk.util;

/**
 * 判空
 */
public class ValidationUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }
}
