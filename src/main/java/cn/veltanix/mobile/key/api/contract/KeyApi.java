/*
 * Declares the key manager operations, each addressed by alias strings. setCallback registers the
 * KeyCallback that receives the manager's asynchronous results, and release ends its use; the void
 * methods report nothing directly.
 */
package cn.veltanix.mobile.key.api.contract;

/**
 * 密钥管理器接口
 */
public interface KeyApi {

    void release();

    void setCallback(KeyCallback listener);

    void writeData(String alias, int remainTime, byte[] rootKey);

    void saveKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas);

    boolean verifyItem(String alias, int remainTime);

    byte[] loadData(String alias);

    byte[] processData(String aliasKey, byte[] source);

    void removeKey(String aliasKey);

    boolean verifyKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas);

    void clearKey(String aliasKey);

    void updateKey(String aliasRootKey, byte[] aliasKey, byte[] keyDatas);

    boolean hasKey(String alias);
}
