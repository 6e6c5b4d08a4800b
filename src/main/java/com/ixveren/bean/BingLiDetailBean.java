/*
 * Holds the details of one record as plain properties. These cover identifiers for the record,
 * user, hospital, department and dossier, descriptive Strings such as age, gender and dates, and
 * three nested lists. healthFileDcs groups ListBean entries under a date string, attachments
 * reuses HealthAttachment, and paths reuses HealingPath4Json.HealingPathDataBean. The nested types
 * AttachmentsBean and PathsBean have fields of their own, but the outer class's fields are typed
 * with other classes. Every value is stored exactly as given, with no parsing or checks.
 */
package com.ixveren.bean;

import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the three lists, which works only if their element types are
 * serializable. HealthFileDcsBean and ListBean implement Serializable, while AttachmentsBean and
 * PathsBean do not.
 */
public class BingLiDetailBean implements Serializable {

    private String csmHealingId;
    /**
     * age is kept as a String rather than a number, so comparing or adding ages needs parsing
     * first; as text "9" sorts after "10".
     */
    private String age;
    private String gender;
    private String userName;
    private String userId;
    /**
     * No date format is enforced on healingDate, so ordering records by it compares text, not
     * dates.
     */
    private String healingDate;
    private String hospital;
    private String department;
    private String hospitalId;
    private String healthDossierId;
    /**
     * A primitive boolean, so it is false until set and can never be null, unlike the String flags
     * isEncryption and isShowDelButton.
     */
    private boolean hadSetAPwdOrNot;
    private String departmentId;
    private String healingDoctor;
    /**
     * A nested list of date groups in which each HealthFileDcsBean pairs one date string with its
     * own ListBean list. Counting all entries means summing the inner list sizes; for example,
     * groups holding 2 and 3 entries give 5.
     */
    private List<HealthFileDcsBean> healthFileDcs;
    private List<HealthAttachment> attachments;
    private List<HealingPath4Json.HealingPathDataBean> paths;
    /**
     * Read and written only through getIsEncrytion and setIsEncrytion, whose spelling differs from
     * this field's name. Mapping by accessor sees one name and mapping by field sees the other, so
     * renaming either changes what gets matched.
     */
    private String isEncryption;
    private String csmHealingType;
    private String csmHealingTypeDesc;
    /**
     * A String, not a boolean, so any test of it has to compare text, and the value is null when
     * it was never set.
     */
    private String isShowDelButton;

    public String getIsShowDelButton() {
        return isShowDelButton;
    }

    public void setIsShowDelButton(String isShowDelButton) {
        this.isShowDelButton = isShowDelButton;
    }

    /**
     * Because the boolean getter uses the is prefix, the bean property name is hadSetAPwdOrNot.
     */
    public boolean isHadSetAPwdOrNot() {
        return hadSetAPwdOrNot;
    }

    public void setHadSetAPwdOrNot(boolean hadSetAPwdOrNot) {
        this.hadSetAPwdOrNot = hadSetAPwdOrNot;
    }

    public String getCsmHealingType() {
        return csmHealingType;
    }

    public void setCsmHealingType(String csmHealingType) {
        this.csmHealingType = csmHealingType;
    }

    public String getCsmHealingTypeDesc() {
        return csmHealingTypeDesc;
    }

    public void setCsmHealingTypeDesc(String csmHealingTypeDesc) {
        this.csmHealingTypeDesc = csmHealingTypeDesc;
    }

    public String getHealthDossierId() {
        return healthDossierId;
    }

    public void setHealthDossierId(String healthDossierId) {
        this.healthDossierId = healthDossierId;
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

    public String getHealingDate() {
        return healingDate;
    }

    public void setHealingDate(String healingDate) {
        this.healingDate = healingDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCsmHealingId() {
        return csmHealingId;
    }

    public void setCsmHealingId(String csmHealingId) {
        this.csmHealingId = csmHealingId;
    }

    public String getIsEncrytion() {
        return isEncryption;
    }

    public void setIsEncrytion(String isEncrytion) {
        this.isEncryption = isEncrytion;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getHealingDoctor() {
        return healingDoctor;
    }

    public void setHealingDoctor(String healingDoctor) {
        this.healingDoctor = healingDoctor;
    }


    /**
     * The getters for the three lists return the stored reference itself, so a caller that adds or
     * removes items changes this bean's content; null means the list was never set.
     */
    public List<HealthAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<HealthAttachment> attachments) {
        this.attachments = attachments;
    }

    public List<HealthFileDcsBean> getHealthFileDcs() {
        return healthFileDcs;
    }

    public void setHealthFileDcs(List<HealthFileDcsBean> healthFileDcs) {
        this.healthFileDcs = healthFileDcs;
    }

    public List<HealingPath4Json.HealingPathDataBean> getPaths() {
        return paths;
    }

    public void setPaths(List<HealingPath4Json.HealingPathDataBean> paths) {
        this.paths = paths;
    }

    /**
     * One date group: a date string and the ListBean entries filed under it. Neither field is
     * checked, so a group may hold a null or empty list.
     */
    public static class HealthFileDcsBean implements Serializable {

        private String date;

        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry inside a date group, with an id, name, flag, date, hospital id, dictCode,
         * healingId and an address, all held as Strings.
         */
        public static class ListBean implements Serializable {
            private String dcId;
            private String dcName;
            private String dcFlag;
            private String dcDate;
            private String hospitalId;
            /**
             * abnormalNum is a String, so it must be parsed before any arithmetic, and parsing
             * fails on null or non-numeric text.
             */
            private String abnormalNum;
            private String dictCode;
            private String healingId;
            private String risVideoMaterialAddress;

            public String getRisVideoMaterialAddress() {
                return risVideoMaterialAddress;
            }

            public void setRisVideoMaterialAddress(String risVideoMaterialAddress) {
                this.risVideoMaterialAddress = risVideoMaterialAddress;
            }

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

    /**
     * Holds an attachment's id, URL, upload time and dossier id as Strings; unlike the date-group
     * types, it does not implement Serializable.
     */
    public static class AttachmentsBean {

        private String healthAttachmentId;
        private String attachmentUrl;
        private String uploadTime;
        private String healthDossierId;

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

        public String getHealthDossierId() {
            return healthDossierId;
        }

        public void setHealthDossierId(String healthDossierId) {
            this.healthDossierId = healthDossierId;
        }
    }

    /**
     * Field and accessor names both use snake case, as in path_name and getPath_name, so renaming
     * a field without its accessors, or the reverse, splits the property name.
     */
    public static class PathsBean {

        private String id;
        private String path_name;
        private String update_path_date;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath_name() {
            return path_name;
        }

        public void setPath_name(String path_name) {
            this.path_name = path_name;
        }

        public String getUpdate_path_date() {
            return update_path_date;
        }

        public void setUpdate_path_date(String update_path_date) {
            this.update_path_date = update_path_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
