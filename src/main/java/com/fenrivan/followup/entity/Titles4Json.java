package com.fenrivan.followup.entity;

/**
 * 医生职称列表
 */
public class Titles4Json extends BaseBeanMy {
}
