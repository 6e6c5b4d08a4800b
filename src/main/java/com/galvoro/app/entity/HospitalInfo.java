/*
 * Holds one hospital's id, code and name together with its two IP addresses, all as strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 医院实体信息
 */
public class HospitalInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String hospitalId;    //医院ID（唯一）
    public String hospitalCode;    //医院编码
    public String hospitalName;    //医院名称
    // 对外Ip地址
    public String internet;
    // 对内ip地址
    public String intranet;
}
