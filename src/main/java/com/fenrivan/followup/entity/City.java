/*
 * City row kept as string fields, including the provinceId that links it to a Province, and built
 * on BaseBeanMy.
 */
package com.fenrivan.followup.entity;

public class City extends BaseBeanMy{
    public String id;
    public String cityDesc;
    public String priority;
    public String disabled;
    public String remark;
    public String provinceId;
}
