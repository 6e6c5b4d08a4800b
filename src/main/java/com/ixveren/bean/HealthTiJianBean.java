/*
 * Holds a summary of physical records: two totals kept as Strings and a list of PhysicalsBean
 * entries. Each entry describes one record with its hospital, date and suggestion text, plus two
 * lists whose element types come from HealthBindLiBean.DossiersBean. The outer class and
 * PhysicalsBean implement Serializable. Every accessor only reads or writes its own field, with no
 * parsing, copying or defaults.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class HealthTiJianBean implements Serializable {
    /**
     * Totals are text, so "12" must be parsed before arithmetic; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text, and nothing here keeps the yearly total
     * at or below the overall total.
     */
    private String totalNumOfPhysicals;
    private String totalNumOfPhysicalsThisYear;
    /**
     * Starts as null, not as an empty list, so readers must null-check before iterating; the
     * getter and setter pass the list by reference.
     */
    private List<PhysicalsBean> physicals;

    public String getTotalNumOfPhysicals() {
        return totalNumOfPhysicals;
    }

    public void setTotalNumOfPhysicals(String totalNumOfPhysicals) {
        this.totalNumOfPhysicals = totalNumOfPhysicals;
    }

    public String getTotalNumOfPhysicalsThisYear() {
        return totalNumOfPhysicalsThisYear;
    }

    public void setTotalNumOfPhysicalsThisYear(String totalNumOfPhysicalsThisYear) {
        this.totalNumOfPhysicalsThisYear = totalNumOfPhysicalsThisYear;
    }

    public List<PhysicalsBean> getPhysicals() {
        return physicals;
    }

    public void setPhysicals(List<PhysicalsBean> physicals) {
        this.physicals = physicals;
    }

    /**
     * Static nested, so instances are created without an outer HealthTiJianBean; each one
     * describes a single physical record.
     */
    public static class PhysicalsBean implements Serializable {
        private String healthPhysicalId;
        private String orgType;
        private String hospitalId;
        private String hospital;
        private String physicalDate;
        private String createUser;
        /**
         * isEncryption is a String flag; this class does not encrypt or decrypt anything and
         * attaches no meaning to its values.
         */
        private String isEncryption;
        private String csmHealingId;
        private String generalExaminationSuggestion;
        private String department;
        /**
         * The element types are the AttachmentsBean and HealthFileDcsBean nested in
         * HealthBindLiBean.DossiersBean, so code that fills these lists must build instances of
         * those types.
         */
        private List<HealthBindLiBean.DossiersBean.AttachmentsBean> attachments;
        private List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> healthFileDcs;

        public String getHealthPhysicalId() {
            return healthPhysicalId;
        }

        public void setHealthPhysicalId(String healthPhysicalId) {
            this.healthPhysicalId = healthPhysicalId;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        /**
         * hospital and hospitalId are stored separately, and nothing keeps the name matching the
         * id.
         */
        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getPhysicalDate() {
            return physicalDate;
        }

        /**
         * physicalDate is text; sorting records by it in string order gives time order only when
         * all dates share one fixed-width format.
         */
        public void setPhysicalDate(String physicalDate) {
            this.physicalDate = physicalDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public void setIsEncryption(String isEncryption) {
            this.isEncryption = isEncryption;
        }

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public void setCsmHealingId(String csmHealingId) {
            this.csmHealingId = csmHealingId;
        }

        public String getGeneralExaminationSuggestion() {
            return generalExaminationSuggestion;
        }

        public void setGeneralExaminationSuggestion(String generalExaminationSuggestion) {
            this.generalExaminationSuggestion = generalExaminationSuggestion;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this record.
         */
        public List<HealthBindLiBean.DossiersBean.AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<HealthBindLiBean.DossiersBean.AttachmentsBean> attachments) {
            this.attachments = attachments;
        }
        public List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> getHealthFileDcs() {
            return healthFileDcs;
        }

        public void setHealthFileDcs(List<HealthBindLiBean.DossiersBean.HealthFileDcsBean> healthFileDcs) {
            this.healthFileDcs = healthFileDcs;
        }
        /**
         * Static nested holder whose eight String fields are set and read without checks, so any
         * field left unset reads null.
         */
        public static class HealthFileDcsBean {
            private String dcId;
            private String dcName;
            private String dcFlag;
            private String dcDate;
            private String hospitalId;
            private String abnormalNum;
            private String dictCode;
            private String healingId;

            public String getDcId() {
                return dcId;
            }

            public void setDcId(String dcId) {
                this.dcId = dcId;
            }

            public String getDcName() {
                return dcName;
            }

            public void setDcName(String dcName) {
                this.dcName = dcName;
            }

            public String getDcFlag() {
                return dcFlag;
            }

            public void setDcFlag(String dcFlag) {
                this.dcFlag = dcFlag;
            }

            public String getDcDate() {
                return dcDate;
            }

            public void setDcDate(String dcDate) {
                this.dcDate = dcDate;
            }

            public String getHospitalId() {
                return hospitalId;
            }

            public void setHospitalId(String hospitalId) {
                this.hospitalId = hospitalId;
            }

            /**
             * abnormalNum is text, so a count such as "2" must be parsed before use; if it was
             * never set it stays null.
             */
            public String getAbnormalNum() {
                return abnormalNum;
            }

            public void setAbnormalNum(String abnormalNum) {
                this.abnormalNum = abnormalNum;
            }

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getHealingId() {
                return healingId;
            }

            public void setHealingId(String healingId) {
                this.healingId = healingId;
            }
        }
        /**
         * Static nested holder of four String fields; attachmentUrl and uploadTime are stored as
         * given, with no URL or time parsing.
         */
        public static class AttachmentsBean {
            private String attachmentUrl;
            private String uploadTime;
            private String dictName;
            private String healthDossierId;

            public String getAttachmentUrl() {
                return attachmentUrl;
            }

            public void setAttachmentUrl(String attachmentUrl) {
                this.attachmentUrl = attachmentUrl;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public String getDictName() {
                return dictName;
            }

            public void setDictName(String dictName) {
                this.dictName = dictName;
            }

            public String getHealthDossierId() {
                return healthDossierId;
            }

            /**
             * The last setter, like every other one here, stores null without complaint.
             */
            public void setHealthDossierId(String healthDossierId) {
                this.healthDossierId = healthDossierId;
            }
        }
    }
}
