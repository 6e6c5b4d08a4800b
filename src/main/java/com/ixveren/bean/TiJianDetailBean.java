/*
 * Carries the fields of one examination detail record: identifiers, dates, hospital, doctor names,
 * PDF-related strings, patient details, attachment and document lists, and several flags held as
 * strings. Beyond plain getters and setters that each read or assign one field, it has no logic.
 * Any checking, parsing or defaulting therefore happens in whatever code fills or reads it. Two
 * static nested classes describe an attachment row and a document row, using the same getter and
 * setter pattern.
 */
package com.ixveren.bean;

import com.galvoro.app.sqlentity.HealthAttachment;

import java.io.Serializable;
import java.util.List;

/**
 * The only constructor is the implicit no-argument one, so a new instance has every reference
 * field null and hadSetAPwdOrNot false until setters run. No serialVersionUID is declared, so Java
 * derives one from the class shape; adding, removing or retyping a field makes previously
 * serialized instances fail to deserialize. Serializing an instance also writes the objects held
 * in attachments and healthFileDcs, so their classes must be serializable too, or writing throws
 * NotSerializableException.
 */
public class TiJianDetailBean implements Serializable {

    private String userId;
    private String infoType;
    private String healthPhysicalId;
    /**
     * Dates here and in the summary and audit fields are plain strings, stored exactly as set,
     * with no format enforced or parsed.
     */
    private String physicalDate;
    private String hosId;
    private String hospital;
    private String pdfTitle;
    private String healthPhysicalPdf;
    private String summaryDoctor;
    private String summaryDate;
    private String auditDoctor;
    private String auditDate;
    private String generalExaminationSuggestion;
    /**
     * Held as a String rather than a boolean, so callers compare text, and nothing here restricts
     * which values it takes.
     */
    private String isEncryption;
    private String healingDoctor;
    private String userName;
    /**
     * age and gender are free text, with no parsing or range check in this class.
     */
    private String age;
    private String gender;
    /**
     * Elements are HealthAttachment objects from the app's sqlentity package, not the
     * AttachmentsBean declared below.
     */
    private List<HealthAttachment> attachments;
    /**
     * Elements are of BingLiDetailBean's nested type, not the HealthFileDcsBean declared in this
     * file, so the two can change independently.
     */
    private List<BingLiDetailBean.HealthFileDcsBean> healthFileDcs;
    /**
     * A primitive boolean, so it reads false when never set, whereas the String flags read null.
     */
    private boolean hadSetAPwdOrNot;
    private String isShowDelButton;/*是否显示删除按钮 true 显示 false 不显示 */
    /**
     * The ...New fields are independent of summaryDoctor, summaryDate, auditDoctor and auditDate.
     * Setting one group never updates the other, so readers must pick which group to show.
     */
    private String summaryDoctorNew;
    private String summaryDateNew;
    private String auditDoctorNew;
    private String auditDateNew;
    private String csmHealingId;
    private String orgType;

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getHealthPhysicalPdf() {
        return healthPhysicalPdf;
    }

    public void setHealthPhysicalPdf(String healthPhysicalPdf) {
        this.healthPhysicalPdf = healthPhysicalPdf;
    }

    public String getIsShowDelButton() {
        return isShowDelButton;
    }

    public void setIsShowDelButton(String isShowDelButton) {
        this.isShowDelButton = isShowDelButton;
    }

    public String getSummaryDoctorNew() {
        return summaryDoctorNew;
    }

    public void setSummaryDoctorNew(String summaryDoctorNew) {
        this.summaryDoctorNew = summaryDoctorNew;
    }

    public String getSummaryDateNew() {
        return summaryDateNew;
    }

    public void setSummaryDateNew(String summaryDateNew) {
        this.summaryDateNew = summaryDateNew;
    }

    public String getAuditDoctorNew() {
        return auditDoctorNew;
    }

    public void setAuditDoctorNew(String auditDoctorNew) {
        this.auditDoctorNew = auditDoctorNew;
    }

    public String getAuditDateNew() {
        return auditDateNew;
    }

    public void setAuditDateNew(String auditDateNew) {
        this.auditDateNew = auditDateNew;
    }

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

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPhysicalDate() {
        return physicalDate;
    }

    public void setPhysicalDate(String physicalDate) {
        this.physicalDate = physicalDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getHealingDoctor() {
        return healingDoctor;
    }

    public void setHealingDoctor(String healingDoctor) {
        this.healingDoctor = healingDoctor;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Uses the is prefix that the JavaBean convention gives boolean getters, so bean-based tools
     * see a property named hadSetAPwdOrNot.
     */
    public boolean isHadSetAPwdOrNot() {
        return hadSetAPwdOrNot;
    }

    public void setHadSetAPwdOrNot(boolean hadSetAPwdOrNot) {
        this.hadSetAPwdOrNot = hadSetAPwdOrNot;
    }

    public String getSummaryDoctor() {
        return summaryDoctor;
    }

    public void setSummaryDoctor(String summaryDoctor) {
        this.summaryDoctor = summaryDoctor;
    }

    public String getSummaryDate() {
        return summaryDate;
    }

    public void setSummaryDate(String summaryDate) {
        this.summaryDate = summaryDate;
    }

    public String getAuditDoctor() {
        return auditDoctor;
    }

    public void setAuditDoctor(String auditDoctor) {
        this.auditDoctor = auditDoctor;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public List<HealthAttachment> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getAttachments, and null is kept as null.
     */
    public void setAttachments(List<HealthAttachment> attachments) {
        this.attachments = attachments;
    }

    public List<BingLiDetailBean.HealthFileDcsBean> getHealthFileDcs() {
        return healthFileDcs;
    }

    /**
     * Same reference handling as setAttachments: no copy and no null check.
     */
    public void setHealthFileDcs(List<BingLiDetailBean.HealthFileDcsBean> healthFileDcs) {
        this.healthFileDcs = healthFileDcs;
    }

    /**
     * As a static nested class it can be created without a TiJianDetailBean instance. It does not
     * implement Serializable itself, so the outer class's interface does not cover it.
     */
    public static class AttachmentsBean {

        private String healthAttachmentId;
        private String attachmentUrl;
        /**
         * Stored as text like the outer dates, with no time parsing here.
         */
        private String uploadTime;
        private String fileType;
        private String healthDossierId;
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

    /**
     * Also static and not Serializable; it holds the fields of one document entry and, like
     * AttachmentsBean, only reads and writes them.
     */
    public static class HealthFileDcsBean {

        private String dcId;
        private String dcName;
        private String dcFlag;
        private String hospitalId;
        private String dcDate;
        /**
         * A count kept as a String, so a caller wanting a number must parse it and handle null or
         * non-numeric text itself.
         */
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
