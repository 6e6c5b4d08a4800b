/*
 * Holds a single content string, read through its only getter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 健康路径子内容
 */
public class SubContentDetailBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
