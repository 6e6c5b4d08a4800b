/*
 * Holds two int counters, total and count, and a list of OrderListBean records, each with a name,
 * question text, view count and two url strings.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生主页: 公开问诊记录
 */
public class DoctorQABean implements Serializable {
    /**
     * total and count are independent ints; nothing here ties count to orderList.size().
     */
    private int total;
    private int count;
    private List<OrderListBean> orderList;

    public static class OrderListBean implements Serializable {
        private String name;
        private String question;
        /**
         * view_num is a primitive int, so an unset value reads as 0, not null.
         */
        private int view_num;
        private String upload_attachment_url;
        private String wechatAvatarUrl;

        public String getName() {
            return name;
        }

        public String getQuestion() {
            return question;
        }

        public int getView_num() {
            return view_num;
        }

        public String getUpload_attachment_url() {
            return upload_attachment_url;
        }

        public String getWechatAvatarUrl() {
            return wechatAvatarUrl;
        }
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }
}
