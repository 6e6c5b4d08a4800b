package com.fenrivan.followup.entity;

/**
 * 检查是否专家权限更改
 */
public class CheckDoctIsApproRes4Json extends BaseBeanMy {
}
