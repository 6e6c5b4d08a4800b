/*
 * Holds one list row with four String properties, admId, healingDate, department and admType, each
 * stored and returned unchanged.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class CaseListBean implements Serializable {

    private String admId;
    private String healingDate;
    private String department;
    private String admType;

    public String getAdmId() {
        return admId;
    }

    public void setAdmId(String admId) {
        this.admId = admId;
    }

    /**
     * No format check is applied to healingDate, so sorting rows by it orders them by characters
     * rather than by calendar date.
     */
    public String getHealingDate() {
        return healingDate;
    }

    public void setHealingDate(String healingDate) {
        this.healingDate = healingDate;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAdmType() {
        return admType;
    }

    public void setAdmType(String admType) {
        this.admType = admType;
    }
}
