/*
 * Holds the root path setting as a plain mutable bean; the value is null until setRootPath is
 * called.
 */
package cn.veltanix.mobile.key.api.core;

/**
 * 密钥管理器的配置：服务地址
 */
public class KeyConfig {

    private String rootPath;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
