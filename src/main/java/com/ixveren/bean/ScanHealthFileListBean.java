/*
 * Describes one healing record for a list, with its id, hospital, department and date as text,
 * plus a checked flag, and a plain getter and setter for each field.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class ScanHealthFileListBean implements Serializable{
    private String healingId;
    private String hospitalName;
    private String depName;


    private String healingDate;

    /**
     * checked is the only non-text field; it starts false, so new entries are unchecked until
     * setChecked(true) is called.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getHealingDate() {
        return healingDate;
    }

    public void setHealingDate(String healingDate) {
        this.healingDate = healingDate;
    }

    public String getHealingId() {
        return healingId;
    }

    public void setHealingId(String healingId) {
        this.healingId = healingId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }



}
