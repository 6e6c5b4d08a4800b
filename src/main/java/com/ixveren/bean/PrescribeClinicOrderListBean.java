/*
 * Holds one page of outpatient prescribing records: totals is the overall count and pageData the
 * records on this page. Each record carries an order number, doctor avatar, names, message type,
 * status and reply content. All fields are read-only through getters.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊开方记录
 */
public class PrescribeClinicOrderListBean implements Serializable {
    private int totals;
    private List<PageDataBean> pageData;

    public static class PageDataBean implements Serializable {
        private String orderNo;
        private String doctorAvatarUrl;
        private String name;
        private String titleName;
        private String dailyName;
        private String msgType;
        /**
         * status is an int here, while statusDesc carries its text; the bean does not derive one
         * from the other.
         */
        private int status;
        private String statusDesc;
        private String replyContent;

        public String getOrderNo() {
            return orderNo;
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

        public String getDailyName() {
            return dailyName;
        }

        public String getMsgType() {
            return msgType;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }
}
