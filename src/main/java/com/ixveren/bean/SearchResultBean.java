/*
 * Describes one health record result: its type, hospital, department, dates, diagnosis and
 * examination text, plus a list of attachment entries held in the nested AttachmentsBean class.
 * Every field is a private String except the attachments list, and each accessor reads or writes
 * its field directly with no checks or conversion.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable{

    /**
     * dossierOrPhysical and dossierOrPhysicalId are separate fields; setting one does not change
     * the other, so callers must keep them consistent.
     */
    private String dossierOrPhysical;
    private String dossierOrPhysicalId;//健康档案

    private String healingType;
    /**
     * createTime and healingDate are text here, so any date comparison or formatting needs parsing
     * by the caller.
     */
    private String createTime;
    private String csmHealingId;
    private String hospital;
    private String department;
    private String healingDate;
    /**
     * isEncryption is a String rather than a boolean, so callers compare its text, and an unset
     * value is null.
     */
    private String isEncryption;
    private String generalExaminationSuggestion;//总检建议
    private String diagnosis;//诊断
    /**
     * attachments stays null until setAttachments is called, so code that iterates it must handle
     * null as well as an empty list.
     */
    private List<AttachmentsBean> attachments;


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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHealingDate() {
        return healingDate;
    }

    public void setHealingDate(String healingDate) {
        this.healingDate = healingDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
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

    public String getIsEncryption() {
        return isEncryption;
    }

    public void setIsEncryption(String isEncryption) {
        this.isEncryption = isEncryption;
    }

    public String getGeneralExaminationSuggestion() {
        return generalExaminationSuggestion;
    }

    public void setGeneralExaminationSuggestion(String generalExaminationSuggestion) {
        this.generalExaminationSuggestion = generalExaminationSuggestion;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDossierOrPhysical() {
        return dossierOrPhysical;
    }

    public void setDossierOrPhysical(String dossierOrPhysical) {
        this.dossierOrPhysical = dossierOrPhysical;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to that list show
     * up through getAttachments.
     */
    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    /**
     * AttachmentsBean is static, so entries can be created without a SearchResultBean instance,
     * and it implements Serializable so entries can be serialized with their parent.
     */
    public static class AttachmentsBean implements Serializable {

        private String uploadTime;
        /**
         * fileType and dictName are plain text; nothing here maps one to the other or checks
         * attachmentUrl.
         */
        private String fileType;
        private String healthDossierId;
        private String attachmentUrl;
        private String healthAttachmentId;
        private String dictName;

        public String getHealthAttachmentId() {
            return healthAttachmentId;
        }

        public void setHealthAttachmentId(String healthAttachmentId) {
            this.healthAttachmentId = healthAttachmentId;
        }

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

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getHealthDossierId() {
            return healthDossierId;
        }

        public void setHealthDossierId(String healthDossierId) {
            this.healthDossierId = healthDossierId;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }
    }
}
