/*
 * Response listing inpatient stays, one entry per stay with its record id, visit date, hospital,
 * department and visit type text.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 住院记录列表（listDossiersBeInHospitalNew），每条一次住院
 */
public class ChargePeriod4Json extends BaseBeanMy {

    private List<ChargePeriodDataBean> data;

    /**
     * Overwrites the inherited msg; data is read-only.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ChargePeriodDataBean> getData() {
        return data;
    }

    /**
     * A field missing for a stay stays null, so display code should guard each getter.
     */
    public static class ChargePeriodDataBean {
        private String healthDossierId;
        private String healingDate;
        private String hospital;
        private String department;
        private String healingTypeDesc;

        public String getHealthDossierId() {
            return healthDossierId;
        }

        public String getHealingDate() {
            return healingDate;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartment() {
            return department;
        }

        public String getHealingTypeDesc() {
            return healingTypeDesc;
        }
    }
}
