/*
 * Holds the nested records for a list of health dossiers. A top-level object carries two totals
 * and a list of dossier entries, and each dossier carries its own scalar fields plus two child
 * lists: attachments and HealthFileDcsBean items. No method here computes or checks anything.
 * Every getter returns the field exactly as stored and every setter replaces it, so parsing,
 * validation and defaulting are left to the code that fills and reads these objects. Every class
 * in the tree implements Serializable, so the whole structure can be written out as one object
 * graph.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; adding, removing or renaming a field makes earlier serialized instances fail to
 * deserialize.
 */
public class HealthBindLiBean implements Serializable {

    /**
     * Both totals are kept as Strings, not numbers, so a caller that compares or adds them must
     * parse them first and handle null or non-numeric text itself.
     */
    private String totalNumOfDossiers;
    private String totalNumOfDossiersThisYear;

    /**
     * Stays null until setDossiers is called, because nothing here creates an empty list; callers
     * that iterate it must check for null.
     */
    private List<DossiersBean> dossiers;

    public String getTotalNumOfDossiersThisYear() {
        return totalNumOfDossiersThisYear;
    }

    public void setTotalNumOfDossiersThisYear(String totalNumOfDossiersThisYear) {
        this.totalNumOfDossiersThisYear = totalNumOfDossiersThisYear;
    }

    public String getTotalNumOfDossiers() {
        return totalNumOfDossiers;
    }

    public void setTotalNumOfDossiers(String totalNumOfDossiers) {
        this.totalNumOfDossiers = totalNumOfDossiers;
    }

    public List<DossiersBean> getDossiers() {
        return dossiers;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getDossiers.
     */
    public void setDossiers(List<DossiersBean> dossiers) {
        this.dossiers = dossiers;
    }

    /**
     * This is a static nested class, so its instances need no outer HealthBindLiBean and
     * serializing one does not pull in a parent. It must stay Serializable because the outer list
     * holds it, and Java serialization throws NotSerializableException on any non-serializable
     * element it reaches.
     */
    public static class DossiersBean implements Serializable {
        /**
         * The same identifier appears again on each AttachmentsBean, and nothing here ties the two
         * together, so whoever fills the tree must keep them consistent.
         */
        private String healthDossierId;
        private String healingDate;
        private String hospitalId;
        private String hospital;
        private String department;
        private String symptom;
        private String diagnosis;
        private String csmHealingId;
        /**
         * This is a String, not a boolean, and any text is accepted here, so compare it as text
         * rather than relying on Boolean parsing.
         */
        private String isEncryption;
        private String createUser;
        private String csmHealingType;
        /**
         * Like healthFileDcs below, this child list stays null unless set and is returned without
         * copying.
         */
        private List<AttachmentsBean> attachments;
        private List<HealthFileDcsBean> healthFileDcs;

        public String getHealthDossierId() {
            return healthDossierId;
        }

        public void setHealthDossierId(String healthDossierId) {
            this.healthDossierId = healthDossierId;
        }

        public String getHealingDate() {
            return healingDate;
        }

        public void setHealingDate(String healingDate) {
            this.healingDate = healingDate;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public void setCsmHealingId(String csmHealingId) {
            this.csmHealingId = csmHealingId;
        }

        public String getIsEncryption() {
            return isEncryption;
        }

        public void setIsEncryption(String isEncryption) {
            this.isEncryption = isEncryption;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCsmHealingType() {
            return csmHealingType;
        }

        public void setCsmHealingType(String csmHealingType) {
            this.csmHealingType = csmHealingType;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        public List<HealthFileDcsBean> getHealthFileDcs() {
            return healthFileDcs;
        }

        public void setHealthFileDcs(List<HealthFileDcsBean> healthFileDcs) {
            this.healthFileDcs = healthFileDcs;
        }

        /**
         * An attachment entry under a dossier. Every field is a String, including uploadTime, so
         * sorting by time needs parsing by the caller.
         */
        public static class AttachmentsBean implements Serializable {

            private String attachmentUrl;
            private String uploadTime;
            private String dictName;
            /**
             * A back-reference by id to the owning dossier, independent of where this object sits
             * in the list.
             */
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

            public void setHealthDossierId(String healthDossierId) {
                this.healthDossierId = healthDossierId;
            }
        }

        /**
         * The second child list type of a dossier; it is static and Serializable for the same
         * reasons as DossiersBean.
         */
        public static class HealthFileDcsBean implements Serializable {

            /**
             * healingId and hospitalId here are separate values and are not read from the
             * enclosing dossier's fields, so they can differ from them if set that way.
             */
            private String healingId;
            private String dcId;
            private String dcName;
            private String dcFlag;
            private String dcDate;
            private String hospitalId;
            private String dictCode;
            /**
             * Held as a String like every other field, so any numeric use needs parsing and a null
             * check.
             */
            private String abnormalNum;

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
    }
}
