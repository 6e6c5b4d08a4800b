/*
 * Pairs one SFHomeBean.InspectionsBean with a list of HealingListBean rows as a serializable
 * holder. Because it reuses SFHomeBean's nested type, any change to that class also changes this
 * holder's serialized form. Every reference field stays null until its setter runs.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class SFInspections implements Serializable {

    private SFHomeBean.InspectionsBean inspections;
    /**
     * Stored by reference: the getter returns the very list the setter received, so changes made
     * through either reference are seen by both.
     */
    private List<HealingListBean> healingList;

    public SFHomeBean.InspectionsBean getInspections() {
        return inspections;
    }

    public void setInspections(SFHomeBean.InspectionsBean inspections) {
        this.inspections = inspections;
    }

    public List<HealingListBean> getHealingList() {
        return healingList;
    }

    public void setHealingList(List<HealingListBean> healingList) {
        this.healingList = healingList;
    }

    /**
     * Keeps a single dossierOrPhysicalId in place of separate dossier and physical ids, with
     * dossierOrPhysical telling which kind each row is. Every field is a String except createTime.
     */
    public static class HealingListBean implements Serializable {

        private String csmHealingId;
        private String healingType;
        private String dossierOrPhysical;
        private String department;
        private String healingDate;
        private String hospital;
        private String dossierOrPhysicalId;
        /**
         * A long that reads 0 until setCreateTime runs, so 0 cannot be told from an unset time. It
         * sits beside healingDate, which is text, and nothing keeps the two consistent.
         */
        private long createTime;

        public String getDossierOrPhysicalId() {
            return dossierOrPhysicalId;
        }

        public void setDossierOrPhysicalId(String dossierOrPhysicalId) {
            this.dossierOrPhysicalId = dossierOrPhysicalId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDepartment() { return department; }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHealingDate() { return healingDate; }

        public void setHealingDate(String healingDate) {
            this.healingDate = healingDate;
        }
        
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public void setCsmHealingId(String csmHealingId) {
            this.csmHealingId = csmHealingId;
        }

        public String getHealingType() {
            return healingType;
        }

        public void setHealingType(String healingType) {
            this.healingType = healingType;
        }

        public String getDossierOrPhysical() {
            return dossierOrPhysical;
        }

        public void setDossierOrPhysical(String dossierOrPhysical) {
            this.dossierOrPhysical = dossierOrPhysical;
        }
    }
}
