/*
 * Holds one person who can be chosen for a medical visit; the constructor sets only id and name,
 * leaving the other fields null and isCsmUser false until assigned.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 就医人实体类
 */
public class CurrentFamilyMember implements Serializable {
    public String selfFlag;
    public String id;
    public String name;
    public String telephone;
    public String gender;
    public String gender_code;
    public String identity_card_value;

    /**是否为健康档案用户*/
    public boolean isCsmUser;

    public CurrentFamilyMember(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
