/*
 * Carries one page of doctor entries: pageNo, pageSize and totals as ints, plus a pageData list of
 * PageDataBean rows, all through plain getters and setters. The numbers default to 0 and pageData
 * to null until set. Nothing here checks that the page fields agree with each other or with the
 * list size.
 */
package com.ixveren.bean;

import java.util.List;

/**
 * Not Serializable, unlike most beans in this package, so an instance cannot go through Java
 * serialization as the class stands.
 */
public class CommandDoctorBean {

    private int pageNo;
    private int pageSize;
    private int totals;

    /**
     * The setter stores the caller's list as it is, so later changes to that list show through
     * getPageData.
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
     * One doctor row. It holds names, ids and a head-image URL as Strings, three boolean flags
     * (if2Opened, if4Opened and if5Opened) that default to false, and two int counters.
     */
    public static class PageDataBean {
        private String dailyName;
        private String doctorName;
        private String titleName;
        private String doctorId;
        private boolean if4Opened;
        private boolean if2Opened;
        private String goodDisease;
        private String hospitalName;
        /**
         * minCost is a String, so comparing prices needs parsing; as text "100" sorts before "20".
         */
        private String minCost;
        private boolean if5Opened;
        /**
         * orderNum has no getter or setter, so outside this class only reflection-based access can
         * read or write it; otherwise it stays 0.
         */
        private int orderNum;
        private int starNum;
        private String doctorHeadUrl;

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

        /**
         * Because these boolean getters use the is prefix, the bean property names are if4Opened,
         * if2Opened and if5Opened.
         */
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

        public String getGoodDisease() {
            return goodDisease;
        }

        public void setGoodDisease(String goodDisease) {
            this.goodDisease = goodDisease;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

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

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public String getDoctorHeadUrl() {
            return doctorHeadUrl;
        }

        public void setDoctorHeadUrl(String doctorHeadUrl) {
            this.doctorHeadUrl = doctorHeadUrl;
        }
    }
}
