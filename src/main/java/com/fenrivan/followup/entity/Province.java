/*
 * Province row kept as string fields; City points to it through provinceId.
 */
package com.fenrivan.followup.entity;

public class Province extends BaseBeanMy{
    public String id;
    public String provinceDesc;
    public String priority;
    public String disabled;
    public String remark;
}
