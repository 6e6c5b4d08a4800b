/*
 * Signs and verifies UTF-8 text with RSA over SHA-1 through the JCA classes. Keys arrive as
 * Base64, the private key in PKCS#8 form and the public key in X.509 form. Any exception,
 * including a bad key, is printed and becomes null from sign or false from doCheck, so callers
 * can't tell a bad signature from a bad key.
 */
package com.pay.alipay.tool;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝 RSA 签名（SHA1WithRSA）
 */
public class Rsa {

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * @param content    待签名的订单信息
     * @param privateKey 商户私钥（PKCS8，Base64）
     * @return Base64 签名，失败返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // The signature bytes are encoded as single-line Base64.
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用支付宝公钥验签
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            // The signature text is Base64-decoded first; malformed input throws into the catch
            // and gives false.
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
