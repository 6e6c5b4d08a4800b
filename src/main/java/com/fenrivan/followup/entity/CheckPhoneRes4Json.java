/*
 * Result of checking a phone number, carrying only the shared success flag and message.
 */
package com.fenrivan.followup.entity;

/**
 * 检查手机号码是否已经被注册
 */
public class CheckPhoneRes4Json extends BaseBeanMy {

    public CheckPhoneRes4Json(boolean success, String msg) {
        super(success, msg);
    }
}
