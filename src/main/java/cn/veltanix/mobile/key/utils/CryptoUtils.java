/*
 * Static crypto helpers on JDK providers: SHA-256 as Base64 or lowercase hex, ECDSA verification
 * with an X.509-encoded EC key, certificate date checks, and AES keyed from SHA-256 of the given
 * bytes. Verification, certificate and decryption failures return false or null; encryption throws
 * instead.
 */
package cn.veltanix.mobile.key.utils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要、请求签名、服务端签名验证、证书检查、对称加解密
 */
public class CryptoUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 预先取 n 字节随机数，让随机数发生器完成初始化
     */
    public static void prepare(int n) {
        // Math.max stops a negative n from making new byte[] throw.
        RANDOM.nextBytes(new byte[Math.max(n, 0)]);
    }

    /**
     * 请求签名：对请求 JSON（不含 sign 字段）的 SHA-256 摘要，base64
     */
    public static String sign(String data) {
        // Output is always 44 Base64 characters, since a 32-byte digest encodes to 43 characters
        // plus one '='.
        return Codec.encode(sha256(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 用服务端公钥（X.509 编码）验证 SHA256withECDSA 签名
     */
    public static boolean verify(byte[] publicKey, byte[] data, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            // Any failure, including a malformed key or malformed signature bytes, is caught and
            // reported as false.
            verifier.initVerify(parsePublicKey(publicKey));
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** 字节的 SHA-256 摘要，十六进制 */
    public static String digest(byte[] data) {
        // For SHA-256 the hex text is always 64 characters.
        return hex(sha256(data));
    }

    /** 文本（UTF-8）的 SHA-256 摘要，十六进制 */
    public static String hash(String text) {
        return digest(text.getBytes(StandardCharsets.UTF_8));
    }

    /** 能解析且在有效期内的 X.509 证书 */
    public static boolean isValidCert(InputStream in) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            // checkValidity compares against the device clock, so a wrong device date can reject a
            // current certificate.
            cert.checkValidity();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static PublicKey parsePublicKey(byte[] encoded) throws Exception {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** AES 加密，密钥取 key 的 SHA-256 的前 16 字节 */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes, e.g. 20 bytes
        // become 32 and 16 bytes become 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        return cipher.doFinal(data);
    }

    /** AES 解密，失败时返回 null */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            // A wrong key or corrupt data typically surfaces as a padding or block-size exception,
            // which is reported as null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec aesKey(byte[] key) {
        // Truncating the 32-byte digest to 16 bytes gives an AES-128 key from key bytes of any
        // length.
        return new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES");
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps leading zeros and prints bytes unsigned: -1 prints ff and 10 prints 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
