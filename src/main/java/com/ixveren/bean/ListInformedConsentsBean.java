/*
 * Flat read-only record joining hospital, patient and ward fields with a content string. Every
 * field, age included, is a String, so numeric use needs parsing.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 知情同意书(住院信息)
 */
public class ListInformedConsentsBean implements Serializable {
    private String hosId;
    private String hosName;
    private String userName;
    private String gender;
    private String age;
    private String department;
    private String bedNo;
    private String regNo;
    private String content;

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDepartment() {
        return department;
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getContent() {
        return content;
    }
}
