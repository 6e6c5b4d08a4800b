/*
 * Holds one page of a doctor listing. The outer object carries paging counters and a list of
 * per-doctor entries. Each entry bundles a doctor's profile text, service prices, service flags
 * and activity counts. Every member is a plain field with a getter and setter, with no validation
 * and no links between fields, so callers may fill and read it in any order.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also writes the pageData list and
 * each element in it.
 */
public class ListDoctorsBean implements Serializable{

    /**
     * Page position and size are stored exactly as given; nothing here checks that pageNo is
     * positive or that pageData holds at most pageSize entries.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Kept apart from pageData, so it can differ from pageData.size(), for example when only one
     * page of a larger set is held; an unset instance reports 0.
     */
    private int totals;
    /**
     * Null until setPageData is called; the setter stores the given list reference, so later
     * changes to that list are seen through getPageData.
     */
    private List<PageDataBean> pageData;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * Static nested, so entries are built without any outer ListDoctorsBean instance and referred
     * to as ListDoctorsBean.PageDataBean.
     */
    public static class PageDataBean {

        private String doctorHeadUrl;
        private String starNum;
        private String doctorName;
        private String doctorId;
        private String goodDisease;
        /**
         * Current and old prices are all Strings, so nothing here parses or compares oldPicPrice
         * with picPrice; any arithmetic must parse them first and handle null.
         */
        private String picPrice;
        private String oldPicPrice;
        private String oldPhonePrice;
        private String phonePrice;
        private String dailyName;
        private String hospitalName;
        private String titleName;
        /**
         * replyNum, orderNum, picNum and phoneNum are ints that default to 0, while starNum and
         * evaluNum are Strings that default to null, so an unset count reads differently depending
         * on the field.
         */
        private int replyNum;
        private boolean recommendStatus;
        private boolean appointmentStatus;
        private boolean phoneStatus;
        /**
         * Unlike the boolean flags around them, freeClinicStatus and prescribeStatus are Strings,
         * so callers compare text rather than test a flag; both start as null.
         */
        private String freeClinicStatus;
        private String prescribeStatus;
        private boolean picStatus;
        private int orderNum;
        private int picNum;
        private int phoneNum;
        private String evaluNum;

        /**
         * Accessors follow the JavaBeans pattern: getX and setX for Strings and ints and isX for
         * booleans. Each one is a direct read or write of its field.
         */
        public String getPrescribeStatus() {
            return prescribeStatus;
        }

        public void setPrescribeStatus(String prescribeStatus) {
            this.prescribeStatus = prescribeStatus;
        }

        public String getFreeClinicStatus() {
            return freeClinicStatus;
        }

        public void setFreeClinicStatus(String freeClinicStatus) {
            this.freeClinicStatus = freeClinicStatus;
        }

        public String getEvaluNum() {
            return evaluNum;
        }

        public void setEvaluNum(String evaluNum) {
            this.evaluNum = evaluNum;
        }

        public String getOldPicPrice() {
            return oldPicPrice;
        }

        public void setOldPicPrice(String oldPicPrice) {
            this.oldPicPrice = oldPicPrice;
        }

        public String getOldPhonePrice() {
            return oldPhonePrice;
        }

        public void setOldPhonePrice(String oldPhonePrice) {
            this.oldPhonePrice = oldPhonePrice;
        }

        public boolean isAppointmentStatus() {
            return appointmentStatus;
        }

        public void setAppointmentStatus(boolean appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }

        public boolean isRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(boolean recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public int getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(int phoneNum) {
            this.phoneNum = phoneNum;
        }

        public int getPicNum() {
            return picNum;
        }

        public void setPicNum(int picNum) {
            this.picNum = picNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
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

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public String getDoctorHeadUrl() {
            return doctorHeadUrl;
        }

        public void setDoctorHeadUrl(String doctorHeadUrl) {
            this.doctorHeadUrl = doctorHeadUrl;
        }

        public String getStarNum() {
            return starNum;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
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

        public String getDailyName() {
            return dailyName;
        }

        public void setDailyName(String dailyName) {
            this.dailyName = dailyName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getGoodDisease() {
            return goodDisease;
        }

        public void setGoodDisease(String goodDisease) {
            this.goodDisease = goodDisease;
        }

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
    }

}
