package com.ixveren.bean;

import java.io.Serializable;

/**
 * 健康档案授权结果
 */
public class AuthResultBean implements Serializable {
}
