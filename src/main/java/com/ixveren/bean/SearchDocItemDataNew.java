/*
 * Holds one doctor entry from a search: identity, hospital and department text, prices and counts
 * kept as Strings, and a set of boolean switches, each with a plain getter and setter. No method
 * parses, compares or derives a value, so prices and counts stay the text that was set, and any
 * arithmetic on them happens outside this class.
 */
package com.ixveren.bean;

public class SearchDocItemDataNew {
   private String doctorId;
   private String doctorHeadUrl;//医生头像
   private String hospitalName;//医生所在医院名称
   private String doctorName;//医生名字
   private String titleName;//医生职称
   private String dailyName;//医生所在科室名字
   /**
    * Prices are Strings, so an unset price is null rather than 0 and must be checked before any
    * parsing.
    */
   private String phonePrice;//电话问诊费用
    private String picPrice;//图文问诊费用
    /**
     * oldPicPrice is kept beside picPrice, but nothing here links them; setting one leaves the
     * other unchanged.
     */
    private String oldPicPrice;//老图文问诊费用

    private String picNum;//图文问诊接诊数量
    private String goodDisease;//擅长疾病
   private String orderNum;//接诊数量
   private String evaluNum;//评价数量
   /**
    * phoneNum and starNum carry no description; like the other counts they are text and start
    * null.
    */
   private String phoneNum;
    private String starNum;

    /**
     * minCost is set on its own and not derived from phonePrice or picPrice, so it can disagree
     * with them if callers set them separately.
     */
    private String minCost;//最低费用
    /**
     * freeClinicStatus is text, unlike the boolean switches below, so an unset value is null
     * rather than false.
     */
    private String freeClinicStatus;

    /**
     * Every boolean field here starts false, so an object that was never given these values
     * reports each switch as off.
     */
    private boolean phoneStatus;//当前电话问诊开关
    private boolean picStatus;//当前图文问诊开关
    private boolean appointmentStatus;//当前专家预约开关

    private boolean recommendStatus;//当前推荐专家状态

    /**
     * These three flags keep the same false default; their getters use the is prefix, as in
     * isIf4Opened.
     */
    private boolean if4Opened;
    private boolean if2Opened;

   private boolean if5Opened;

    /**
     * The getters and setters below follow no field order; each one reads or writes exactly one
     * field.
     */
    public String getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    public boolean isAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(boolean appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getGoodDisease() {
        return goodDisease;
    }

    public void setGoodDisease(String goodDisease) {
        this.goodDisease = goodDisease;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getEvaluNum() {
        return evaluNum;
    }

    public void setEvaluNum(String evaluNum) {
        this.evaluNum = evaluNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorHeadUrl() {
        return doctorHeadUrl;
    }

    public void setDoctorHeadUrl(String doctorHeadUrl) {
        this.doctorHeadUrl = doctorHeadUrl;
    }

    public String getPhonePrice() {
        return phonePrice;
    }

    public void setPhonePrice(String phonePrice) {
        this.phonePrice = phonePrice;
    }

    public String getDailyName() {
        return dailyName;
    }

    public void setDailyName(String dailyName) {
        this.dailyName = dailyName;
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

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public boolean isIf4Opened() {
        return if4Opened;
    }

    public void setIf4Opened(boolean if4Opened) {
        this.if4Opened = if4Opened;
    }

    public boolean isIf2Opened() {
        return if2Opened;
    }

    public void setIf2Opened(boolean if2Opened) {
        this.if2Opened = if2Opened;
    }

    public boolean isPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(boolean phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public boolean isPicStatus() {
        return picStatus;
    }

    public void setPicStatus(boolean picStatus) {
        this.picStatus = picStatus;
    }

    public String getFreeClinicStatus() {
        return freeClinicStatus;
    }

    public void setFreeClinicStatus(String freeClinicStatus) {
        this.freeClinicStatus = freeClinicStatus;
    }


    /**
     * getMinCost returns the stored text unchanged; it does not pick the lowest of the stored
     * prices.
     */
    public String getMinCost() {
        return minCost;
    }

    public void setMinCost(String minCost) {
        this.minCost = minCost;
    }

    public boolean isIf5Opened() {
        return if5Opened;
    }

    public void setIf5Opened(boolean if5Opened) {
        this.if5Opened = if5Opened;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public boolean isRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(boolean recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getOldPicPrice() {
        return oldPicPrice;
    }

    public void setOldPicPrice(String oldPicPrice) {
        this.oldPicPrice = oldPicPrice;
    }
}
