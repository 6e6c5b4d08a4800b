/*
 * Receives the key manager's asynchronous results; each method carries an int code, and the array
 * variants also carry the bytes produced.
 */
package cn.veltanix.mobile.key.api.contract;

/**
 * 密钥管理器的异步结果（code 0 为成功）
 */
public interface KeyCallback {

    /** writeData 建好密钥 */
    void onInitResult(int code);

    void onInitData(int code, byte[] data);

    void onFailure(int code);

    /** updateKey 取出用于签名的密钥分量 */
    void onSignData(int code, byte[] signature);

    void onDone(int code);
}
