/*
 * Groups a doctor's profile (DoctorBean) with the list of bookable services (ServicesBean), an
 * attention flag, an upload id and a free flag. DoctorBean keeps every value, counters and status
 * flags included, as a String, so callers compare with string equality or parse before any
 * arithmetic. ServicesBean adds isChecked, absent from the sample data, so a screen can mark the
 * service the user picked and keep that choice when the bean is serialized. All three classes are
 * Serializable so the whole object graph moves as one unit.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:     医生详情页面  医生信息
 */
public class DoctorServiceBean implements Serializable {


    /**
     * services : [{"id":2,"typeCode":"268501","typeDesc":"图文咨询(不限时)","serviceCost":"0.00","callDuration":0},{"id":6,"typeCode":"268505","typeDesc":"电话咨询(40分钟)","serviceCost":"400.00","callDuration":40},{"id":7,"typeCode":"268506","typeDesc":"预约门诊(30分钟)","serviceCost":"800.00","callDuration":30},{"id":9,"typeCode":"268508","typeDesc":"电话咨询2（不限时）","serviceCost":"1000.00","callDuration":0}]
     * uploadImguuId : eabcdd267e9f449cb8182656c7dbbcfb
     * attentionFlag : 0
     */

    private DoctorBean doctor;
    /**
     * Stored as an opaque String; nothing in this class reads or builds it.
     */
    private String uploadImguuId;
    /**
     * A String here but an int in DoctorHomeBean; with 0 in the sample, a check must use
     * "0".equals(getAttentionFlag()), since == on strings compares references.
     */
    private String attentionFlag;
    /**
     * Kept in the order received; nothing here sorts, filters or de-duplicates services by
     * typeCode.
     */
    private List<ServicesBean> services;

    /**
     * Same convention as DoctorHomeBean: isFree and setFree name a property free while the field
     * below is isFree; it is false until set.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    private boolean isFree;
    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getUploadImguuId() {
        return uploadImguuId;
    }

    public void setUploadImguuId(String uploadImguuId) {
        this.uploadImguuId = uploadImguuId;
    }

    public String getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(String attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }



    /**
     * Flat copy of the doctor's profile with no logic; every getter returns its field unchanged
     * and every setter overwrites it, null included.
     */
    public static class DoctorBean implements Serializable{
        /**
         * doctorId : 200000089
         * titleName : 主治医师
         * hospitalId : 16890
         * starNum : 40
         * dayNum : 3
         * disabled : 0
         * thermometerUrl :
         * dailyName : 妇产科
         * goodDisease : 啦
         * simpleDesc : 还是需要多测试测试多进行进行
         * realDepartId : 281
         * tonometerUrl :
         * startNum : 0
         * picPrice : 70.00
         * phonePrice : 80.00
         * picStatus : 1
         * phoneStatus : 1
         * appointmentStatus : 1
         */

        private String doctorId;
        private String doctorAvatar;
        private String doctorName;
        private String titleName;
        private String hospitalId;
        /**
         * starNum and startNum are text; a sample value like 40 must go through Integer.parseInt,
         * which throws NumberFormatException for null, empty or non-numeric input.
         */
        private String starNum;
        private String disabled;
        private String thermometerUrl;
        private String dailyName;
        private String hosName;
        private String goodDisease;
        private String simpleDesc;
        private String realDepartId;
        private String tonometerUrl;
        private String startNum;
        /**
         * Prices are decimal text, 70.00 and 80.00 in the sample; new BigDecimal("70.00") keeps
         * both decimal places exactly when amounts are compared or added.
         */
        private String picPrice;
        private String phonePrice;
        /**
         * Status flags are strings, 1 in the sample, unlike the booleans in DoctorHomeBean;
         * "1".equals(getPicStatus()) treats null as not available without dereferencing the field.
         */
        private String picStatus;
        private String phoneStatus;
        private String appointmentStatus;

        /**
         * 有无处方标记 0 否 1 是
         */
        private String prescribeStatus;


        /**
         * Returns the raw flag text; a "1".equals(...) test counts null and any other text as no.
         */
        public String getPrescribeStatus() {
            return prescribeStatus;
        }

        public void setPrescribeStatus(String prescribeStatus) {
            this.prescribeStatus = prescribeStatus;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public void setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public String getDisabled() {
            return disabled;
        }

        public void setDisabled(String disabled) {
            this.disabled = disabled;
        }

        public String getThermometerUrl() {
            return thermometerUrl;
        }

        public void setThermometerUrl(String thermometerUrl) {
            this.thermometerUrl = thermometerUrl;
        }

        public String getDailyName() {
            return dailyName;
        }

        public void setDailyName(String dailyName) {
            this.dailyName = dailyName;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getGoodDisease() {
            return goodDisease;
        }

        public void setGoodDisease(String goodDisease) {
            this.goodDisease = goodDisease;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }

        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }

        public String getRealDepartId() {
            return realDepartId;
        }

        public void setRealDepartId(String realDepartId) {
            this.realDepartId = realDepartId;
        }

        public String getTonometerUrl() {
            return tonometerUrl;
        }

        public void setTonometerUrl(String tonometerUrl) {
            this.tonometerUrl = tonometerUrl;
        }

        public String getStartNum() {
            return startNum;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public String getPicPrice() {
            return picPrice;
        }

        public void setPicPrice(String picPrice) {
            this.picPrice = picPrice;
        }

        public String getPhonePrice() {
            return phonePrice;
        }

        public void setPhonePrice(String phonePrice) {
            this.phonePrice = phonePrice;
        }

        public String getPicStatus() {
            return picStatus;
        }

        public void setPicStatus(String picStatus) {
            this.picStatus = picStatus;
        }

        public String getPhoneStatus() {
            return phoneStatus;
        }

        public void setPhoneStatus(String phoneStatus) {
            this.phoneStatus = phoneStatus;
        }

        public String getAppointmentStatus() {
            return appointmentStatus;
        }

        public void setAppointmentStatus(String appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }
    }

    /**
     * One selectable service row; besides the sampled fields it carries serviceDesc, isChecked and
     * isCsm, which stay null or false until set.
     */
    public static class ServicesBean implements Serializable {
        /**
         * id : 2
         * typeCode : 268501
         * typeDesc : 图文咨询(不限时)
         * serviceCost : 0.00
         * callDuration : 0
         */

        private String serviceDesc;

        /**
         * Selection state only; nothing here keeps a single service checked, so moving the choice
         * means calling setChecked(false) on the previous row.
         */
        private boolean isChecked;

        public String getServiceDesc() {
            return serviceDesc;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The accessor names isChecked and setChecked expose this as a property called checked.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private int id;
        private String typeCode;
        private String typeDesc;
        private String serviceCost;
        /**
         * In the sample callDuration equals the minutes named in typeDesc, 40 for the 40-minute
         * phone consult and 30 for the 30-minute appointment, and is 0 for the services marked
         * unlimited.
         */
        private int callDuration;
        /**
         * A String, not a boolean, so any check on it is a text comparison.
         */
        private String isCsm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public String getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(String serviceCost) {
            this.serviceCost = serviceCost;
        }

        public int getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(int callDuration) {
            this.callDuration = callDuration;
        }

        public String getIsCsm() {
            return isCsm;
        }

        public void setIsCsm(String isCsm) {
            this.isCsm = isCsm;
        }
    }

}
