/*
 * Holds the latest release details, read-only through getters. Unlike the beans around it, it does
 * not implement Serializable.
 */
package com.ixveren.bean;

/**
 * 最新版本信息
 */
public class VersionBean {

    /**
     * versionCode : 2
     * versionName : 1.1
     * description : 更新说明
     * downloadUrl : 安装包下载地址
     */
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
