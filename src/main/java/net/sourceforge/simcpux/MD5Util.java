/*
 * Hashes a string with MD5 and writes each digest byte as two lowercase hex digits, high nibble
 * first, giving 32 characters.
 */
package net.sourceforge.simcpux;

import java.security.MessageDigest;

/**
 * MD5 摘要，输出 32 位小写十六进制
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param origin      原文
     * @param charsetName 编码，为空时用系统默认编码
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = charsetName == null || charsetName.isEmpty()
                    ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                // The masks undo sign extension: byte 0xAB is -85, >>4 gives -6, and & 0x0f gives
                // 10, so the output is 'a' then 'b'.
                sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
