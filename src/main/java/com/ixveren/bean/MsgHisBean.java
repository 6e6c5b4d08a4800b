/*
 * Holds one saved search keyword for messages, read-only through its getter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 消息搜索历史
 */
public class MsgHisBean implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
