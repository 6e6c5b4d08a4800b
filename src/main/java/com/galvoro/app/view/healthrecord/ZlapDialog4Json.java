/*
 * Response wrapper for the informed-consent list of a treatment arrangement, adding a message
 * setter to the shared base response.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * 诊疗安排的知情同意书列表（listInformedConsents）
 */
public class ZlapDialog4Json extends BaseBeanMy {

    /**
     * Writes the msg field inherited from BaseBeanMy.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** 一条知情同意书 */
    public static class DataBean {
    }
}
