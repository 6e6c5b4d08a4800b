/*
 * Status and message pair set through the constructor; with no setters, reporting a different
 * result needs a new instance.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * IP 定位结果
 */
public class CurrentLocationBean implements Serializable {
    private String status;
    private String message;

    public CurrentLocationBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
