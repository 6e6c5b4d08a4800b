/*
 * Models one page of doctor entries: an int totals beside a list of PageDataBean records, each
 * holding ids, display text and price as Strings. Both types expose getters only, so their values
 * are read-only through this API.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊可指定的医生分页列表
 */
public class AppointDoctorListBean implements Serializable {
    private int totals;
    /**
     * Nothing here initialises the list, so it may be null; check it before iterating.
     */
    private List<PageDataBean> pageData;

    /**
     * Each entry keeps doctorId and serviceId as separate strings, so code that needs both must
     * read both.
     */
    public static class PageDataBean implements Serializable {
        private String doctorId;
        private String serviceId;
        private String doctorAvatarUrl;
        private String name;
        private String titleName;
        private String hosName;
        private String dailyName;
        /**
         * price is a String, not a number, so any arithmetic or sorting on it needs a parse first;
         * an empty or non-numeric value would make that parse fail.
         */
        private String price;
        private String goodDisease;

        public String getDoctorId() {
            return doctorId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getDoctorAvatarUrl() {
            return doctorAvatarUrl;
        }

        public String getName() {
            return name;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getHosName() {
            return hosName;
        }

        public String getDailyName() {
            return dailyName;
        }

        public String getPrice() {
            return price;
        }

        public String getGoodDisease() {
            return goodDisease;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }
}
