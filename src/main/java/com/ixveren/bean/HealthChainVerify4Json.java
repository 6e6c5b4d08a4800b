/*
 * A response wrapper whose constructor fills the inherited success and msg fields; data stays
 * false unless set.
 */
package com.ixveren.bean;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;

/**
 * Describe: 认证健康链的实体类
 */
public class HealthChainVerify4Json extends BaseBeanMy implements Serializable {
    public boolean data;

    public HealthChainVerify4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }
}
