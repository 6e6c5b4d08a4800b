/*
 * Holds one doctor's home-page data as a Serializable bean: profile text, hospital and department
 * ids, counters, per-channel prices and availability flags, and a list of offered services held in
 * the nested DoctorSupplyServiceBean. Every member is a plain field with a matching getter and
 * setter, so nothing is computed or checked and values stay exactly as a caller or data mapper set
 * them. Prices are text, counters are int and availability is boolean, unlike the all-String
 * DoctorServiceBean.DoctorBean in the same package, so values cannot be copied between the two
 * without conversion.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorHomeBean implements Serializable {

    /**
     * 医生工号
     */
    private String doctorId;

    private String doctorAvatar;
    private String doctorName;
    private String titleName;
    /**
     * 医院id
     */
    private String hospitalId;
    /**
     * starNum is a separate field from startNum below; the names differ by one letter, so check
     * which accessor a screen calls before changing either.
     */
    private int starNum;
    /**
     * disabled is an int, not a boolean; a bean that was never filled holds 0 here.
     */
    private int disabled;
    private String thermometerUrl;
    private String dailyName;
    private String hosName;
    private String goodDisease;
    private String simpleDesc;
    private int realDepartId;
    private String tonometerUrl;
    /**
     * Like the other boolean flags in this class, this is false on a new instance until its setter
     * is called.
     */
    private boolean recommendStatus;

    /**
     * 咨询人数
     */
    private int startNum;

    /**
     * 图文费用
     */
    private String picPrice;
    /**
     * 电话费用
     */
    private String phonePrice;

    /**
     * 特别福利原价
     */
    private String oldPicPrice;

    /**
     * Paired with phonePrice as oldPicPrice is with picPrice, but its accessors are named
     * getOldPonePrice and setOldPonePrice, so callers and any accessor-based mapper see it under
     * that name rather than oldPhonePrice.
     */
    private String oldPhonePrice;

    /**
     * Held as a String, unlike the boolean flags around it, so any test on it is a text comparison
     * rather than a truth check.
     */
    private String ifCsmMessageFree;

    /**
     * 图文 true：可用，false：不可用
     */
    private boolean picStatus;
    /**
     * 电话 true：可用，false：不可用
     */
    private boolean phoneStatus;
    /**
     * 预约 true：可用，false：不可用
     */
    private boolean appointmentStatus;

    /**
     * 1:未关注(加关注）, 2:已关注(取消关注)
     */
    private int attentionFlag;
    /**
     * 文章数量
     */
    private int articleNum;
    /**
     * 可约班次数
     */
    private int scheduleNum;
    /**
     * 评价数
     */
    private int evaluateNum;

    /**
     * Each element is a nested DoctorSupplyServiceBean, which is itself Serializable; Java
     * serialization of this bean also writes the list, so the list and all its elements must be
     * serializable or writeObject throws NotSerializableException.
     */
    private List<DoctorSupplyServiceBean> doctorSupplyService;

    /**
     * The field is named isFree, but its accessors isFree and setFree describe a JavaBeans
     * property called free, so getter-based and field-based mappers use different names for it.
     */
    private boolean isFree;

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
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

    public int getStarNum() {
        return starNum;
    }

    public String getOldPicPrice() {
        return oldPicPrice;
    }

    public void setOldPicPrice(String oldPicPrice) {
        this.oldPicPrice = oldPicPrice;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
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

    public int getRealDepartId() {
        return realDepartId;
    }

    public void setRealDepartId(int realDepartId) {
        this.realDepartId = realDepartId;
    }

    public String getTonometerUrl() {
        return tonometerUrl;
    }

    public void setTonometerUrl(String tonometerUrl) {
        this.tonometerUrl = tonometerUrl;
    }

    public boolean isRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(boolean recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    /**
     * The price is text; a caller needing a number must parse it, and Double.parseDouble throws
     * NullPointerException if this was never set.
     */
    public String getPicPrice() {
        return picPrice;
    }

    /**
     * Reads oldPhonePrice despite the shorter accessor name; there is no getOldPhonePrice.
     */
    public String getOldPonePrice() {
        return oldPhonePrice;
    }

    public void setOldPonePrice(String oldPhonePrice) {
        this.oldPhonePrice = oldPhonePrice;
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

    /**
     * Only availability is recorded here; no method links this flag to picPrice, so a false flag
     * leaves the price as it was.
     */
    public boolean isPicStatus() {
        return picStatus;
    }

    public void setPicStatus(boolean picStatus) {
        this.picStatus = picStatus;
    }

    public boolean isPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(boolean phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public boolean isAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(boolean appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * Returns 0 for a bean whose flag was never set, a value outside the 1 and 2 listed on the
     * field.
     */
    public int getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getScheduleNum() {
        return scheduleNum;
    }

    public void setScheduleNum(int scheduleNum) {
        this.scheduleNum = scheduleNum;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public String getIfCsmMessageFree() {
        return ifCsmMessageFree;
    }

    public void setIfCsmMessageFree(String ifCsmMessageFree) {
        this.ifCsmMessageFree = ifCsmMessageFree;
    }

    public List<DoctorSupplyServiceBean> getDoctorSupplyService() {
        return doctorSupplyService;
    }

    public void setDoctorSupplyService(List<DoctorSupplyServiceBean> doctorSupplyService) {
        this.doctorSupplyService = doctorSupplyService;
    }

    /**
     * One offered service: its type code, current and earlier cost as text, and a call duration.
     * Unlike DoctorServiceBean.ServicesBean it has no id, description or selection flag.
     */
    public static class DoctorSupplyServiceBean implements Serializable {
        private String oldServiceCost;
        private String typeCode;
        private String serviceCost;
        private int callDuration;

        public String getOldServiceCost() {
            return oldServiceCost;
        }

        public void setOldServiceCost(String oldServiceCost) {
            this.oldServiceCost = oldServiceCost;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(String serviceCost) {
            this.serviceCost = serviceCost;
        }

        /**
         * An int that is 0 when never set; in DoctorServiceBean's sample data 0 appears on the
         * services described as unlimited.
         */
        public int getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(int callDuration) {
            this.callDuration = callDuration;
        }
    }
}
