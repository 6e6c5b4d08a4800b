/*
 * Patient list response, built here with only its status and message.
 */
package com.fenrivan.followup.entity;

/**
 * 患者列表
 */
public class PatientInfo4Json extends BaseBeanMy {

    public PatientInfo4Json(boolean success, String msg) {
        super(success, msg);
    }
}
