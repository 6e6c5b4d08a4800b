// Stand-in for the vendor co-signature library (cn.cosign.alg), which no registry serves. It does the client half of a
// two-party signature with the JDK's X25519 and arithmetic modulo the curve's group order (the vendor works on SM2):
// keys and commitments are 32-byte values, and computeSignature combines the server's two partial signatures with the
// local secret and random as s = (d·k·s21 + d·s22 − r) mod n.
package cn.cosign.alg;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.XECPrivateKey;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

public class CoSignAlgorithm {
    private static final int LEN = 32;
    /** Order of the X25519 base point's group. */
    private static final BigInteger N = BigInteger.ONE.shiftLeft(252)
            .add(new BigInteger("27742317777372353535851937790883648493"));
    private static final CoSignAlgorithm INSTANCE = new CoSignAlgorithm();

    private final SecureRandom random = new SecureRandom();

    public static CoSignAlgorithm getInstance() {
        return INSTANCE;
    }

    /** 32 random bytes (the signing nonce k). */
    public byte[] generateRandom() {
        byte[] k = new byte[LEN];
        random.nextBytes(k);
        return k;
    }

    /** The commitment k·G to the nonce, 32 bytes; empty when k is not 32 bytes. */
    public byte[] computeSignInit(byte[] k) {
        if (k == null || k.length != LEN) {
            return new byte[0];
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            PrivateKey priv = factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, k));
            PublicKey base = factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9)));
            KeyAgreement agreement = KeyAgreement.getInstance("XDH");
            agreement.init(priv);
            agreement.doPhase(base, true);
            return agreement.generateSecret();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** A fresh key pair: bytes 0-32 the private scalar, 32-64 the public key (u coordinate, little-endian). */
    public byte[] generateKeyPair() {
        try {
            KeyPair pair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            byte[] priv = ((XECPrivateKey) pair.getPrivate()).getScalar().orElse(null);
            BigInteger u = ((XECPublicKey) pair.getPublic()).getU();
            if (priv == null || priv.length != LEN) {
                return new byte[0];
            }
            byte[] out = new byte[2 * LEN];
            System.arraycopy(priv, 0, out, 0, LEN);
            byte[] be = u.toByteArray();
            for (int i = 0; i < LEN && i < be.length; i++) {
                out[LEN + i] = be[be.length - 1 - i];
            }
            return out;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Completes the signature from the server's partial signatures s21, s22 and r with the local secret d and the nonce
     * k of computeSignInit: s = (d·k·s21 + d·s22 − r) mod n, 32 bytes big-endian; empty when an input is missing or
     * the result is zero.
     */
    public byte[] computeSignature(byte[] s21, byte[] s22, byte[] r, byte[] d, byte[] k) {
        if (isEmpty(s21) || isEmpty(s22) || isEmpty(r) || isEmpty(d) || isEmpty(k)) {
            return new byte[0];
        }
        BigInteger dv = num(d);
        BigInteger s = dv.multiply(num(k)).multiply(num(s21)).add(dv.multiply(num(s22))).subtract(num(r)).mod(N);
        if (s.signum() == 0) {
            return new byte[0];
        }
        byte[] be = s.toByteArray();
        byte[] out = new byte[LEN];
        int n = Math.min(be.length, LEN);
        System.arraycopy(be, be.length - n, out, LEN - n, n);
        return out;
    }

    public byte[] copyRange(byte[] src, int from, int to) {
        return Arrays.copyOfRange(src, from, to);
    }

    private static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }

    private static BigInteger num(byte[] b) {
        return new BigInteger(1, b).mod(N);
    }
}
