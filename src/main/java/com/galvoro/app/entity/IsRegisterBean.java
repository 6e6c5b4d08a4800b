package com.galvoro.app.entity;

/**
 * 手机号是否已注册（user/isRegister 的返回）
 */
public class IsRegisterBean extends SimpleBean {
}
