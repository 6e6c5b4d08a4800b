/*
 * Keeps one 32-byte device key per alias, Codec-encoded in a private SharedPreferences file, and
 * uses it for AES over key data. writeData creates a key, loadData exposes its SHA-256 digest,
 * processData encrypts synchronously and updateKey decrypts and reports through the callback. All
 * callback results pass through post onto the main thread and are dropped if the callback is null
 * when they run, so setCallback must precede writeData or updateKey for a result to arrive.
 */
package cn.veltanix.mobile.key.api.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.veltanix.mobile.key.api.contract.KeyCallback;
import cn.veltanix.mobile.key.utils.Codec;

/**
 * 密钥管理器：每个别名一把设备密钥（32 字节，存在应用私有文件里）。
 * processData 用设备密钥加密密钥分量，updateKey 解密后经 onSignData 交回；结果回调在主线程
 */
class core {

    /** 设备密钥不存在 */
    private static final int ERROR_NO_KEY = MokeyClient.ERROR_135001;
    /** 参数为空 */
    private static final int ERROR_EMPTY = MokeyClient.ERROR_135002;
    /** 密钥数据无法解开（口令不正确） */
    private static final int ERROR_BAD_DATA = MokeyClient.ERROR_135004;

    private final SharedPreferences keys;
    /**
     * Main-looper handler: results always run on the UI thread, and even a call made on the UI
     * thread gets its result on a later turn of the loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private KeyCallback callback;

    core(Context context, KeyConfig config) {
        this.keys = context.getApplicationContext().getSharedPreferences("mokey_core_keys", Context.MODE_PRIVATE);
    }

    void setCallback(KeyCallback listener) {
        this.callback = listener;
    }

    void release() {
        callback = null;
    }

    boolean isReady() {
        return callback != null;
    }

    /**
     * 生成别名的设备密钥；rootKey 不为空时一并混入。mode 2 需指纹、3 不需要，记在密钥旁
     */
    void writeData(String alias, int mode, byte[] rootKey) {
        byte[] key = new byte[32];
        random.nextBytes(key);
        if (rootKey != null && rootKey.length > 0) {
            // SHA-256 brings the mixed key back to 32 bytes, the length aes requires.
            key = sha256(concat(key, rootKey));
        }
        // apply writes in the background; the mode sits under alias + ".mode" so removeKey can
        // drop it together with the key.
        keys.edit().putString(alias, Codec.encode(key)).putInt(alias + ".mode", mode).apply();
        post(() -> callback.onInitResult(0));
    }

    void saveKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas) {
        // Stored under aliasRootKey in the same file as device keys, replacing any earlier value
        // there.
        keys.edit().putString(aliasRootKey, Codec.encode(keyDatas)).apply();
    }

    /**
     * Only checks that a key is stored for the alias.
     */
    boolean verifyItem(String alias, int remainTime) {
        return hasKey(alias);
    }

    /**
     * 设备密钥的公开标识（摘要），激活时作为 phonePubKey 上送
     */
    byte[] loadData(String alias) {
        byte[] key = key(alias);
        return key == null ? null : sha256(key);
    }

    /**
     * 用设备密钥加密 source，得到存放在本地的密钥数据
     */
    byte[] processData(String alias, byte[] source) {
        byte[] key = key(alias);
        if (key == null) {
            // Unlike updateKey, a missing key here is thrown to the caller instead of going
            // through the callback.
            throw new IllegalStateException("密钥不存在：" + alias);
        }
        // ECB with PKCS5 padding rounds up to whole 16-byte blocks: a 20-byte source gives 32
        // bytes, and a 32-byte source gives 48.
        return aes(Cipher.ENCRYPT_MODE, key, source);
    }

    void removeKey(String alias) {
        keys.edit().remove(alias).remove(alias + ".mode").apply();
    }

    boolean verifyKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas) {
        // Compares the decoded value that saveKey stored under aliasRootKey with keyDatas byte for
        // byte.
        return Arrays.equals(key(aliasRootKey), keyDatas);
    }

    void reset() {
        keys.edit().clear().apply();
    }

    void clearKey(String alias) {
        removeKey(alias);
    }

    /**
     * 用设备密钥解开本地密钥数据 keyData，经 onSignData 交回密钥分量；secret 为本次挑战的内容，不能为空
     */
    void updateKey(String alias, byte[] keyData, byte[] secret) {
        final byte[] key = key(alias);
        if (key == null) {
            post(() -> callback.onSignData(ERROR_NO_KEY, null));
            return;
        }
        // A missing key is reported before empty arguments; secret must be non-empty but takes no
        // part in the decryption.
        if (keyData == null || secret == null || secret.length == 0) {
            post(() -> callback.onSignData(ERROR_EMPTY, null));
            return;
        }
        try {
            // Data that fails to decrypt, for example with a padding error, surfaces from aes as
            // IllegalStateException and is reported below as ERROR_BAD_DATA.
            final byte[] share = aes(Cipher.DECRYPT_MODE, key, keyData);
            post(() -> callback.onSignData(0, share));
        } catch (Exception e) {
            post(() -> callback.onSignData(ERROR_BAD_DATA, null));
        }
    }

    boolean hasKey(String alias) {
        return keys.contains(alias);
    }

    private byte[] key(String alias) {
        String v = keys.getString(alias, null);
        return v == null ? null : Codec.decode(v);
    }

    private void post(Runnable r) {
        // The callback is checked when the message runs, not when it is posted, so results queued
        // before release are discarded.
        handler.post(() -> {
            if (callback != null) {
                r.run();
            }
        });
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Uses exactly the first 32 bytes, giving AES-256; a shorter key makes SecretKeySpec
            // throw, which is rethrown as IllegalStateException.
            cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf extends a with zeros to the joint length, then b fills the tail; a 32-byte key
        // and a 16-byte rootKey give 48 bytes.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
