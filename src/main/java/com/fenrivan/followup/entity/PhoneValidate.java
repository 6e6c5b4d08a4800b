package com.fenrivan.followup.entity;

/**
 * 手机号是否已注册的验证结果
 */
public class PhoneValidate extends SimpleBean {
}
