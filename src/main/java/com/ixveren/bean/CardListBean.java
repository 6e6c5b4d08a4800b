/*
 * Describes one card with hospital, card number and phone, plus a checked flag that can change in
 * place.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 就诊卡
 */
public class CardListBean implements Serializable {
    /**
     * The field is all capitals, so its getter is getNAME rather than getName.
     */
    private String NAME;
    private String hosId;
    private String hosName;
    private String medicalCardNo;
    private String phone;
    /**
     * checked is the only field with a setter; it defaults to false, and the same instance carries
     * the selection state.
     */
    private boolean checked;

    public String getNAME() {
        return NAME;
    }

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public String getMedicalCardNo() {
        return medicalCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
