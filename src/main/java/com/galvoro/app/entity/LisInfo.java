package com.galvoro.app.entity;

/**
 * 检验报告（healthyFiles/getLisInfo 的 data）
 */
public class LisInfo {
    public String ordLabDate;//检验日期
    public String ordLabName;//检验名称
    public String doctorName;//检验医生
}
