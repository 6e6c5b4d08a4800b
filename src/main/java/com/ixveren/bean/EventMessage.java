/*
 * Wraps one int code set at construction, so receivers can branch on it.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * EventBus 消息: code 1 关闭页面
 */
public class EventMessage implements Serializable {
    private int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
