package com.fenrivan.followup.entity;

/**
 * 新版本查询结果（mhealth/dhccApi/version/findVersion/2）
 */
public class Version extends SimpleBean {
}
