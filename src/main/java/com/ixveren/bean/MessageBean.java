/*
 * Carries one page of messages: totals is the overall count, pageNo the page this result belongs
 * to, and pageData the entries on it. Every entry field is read-only text.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息分页列表
 */
public class MessageBean implements Serializable {
    private int totals;
    /**
     * pageNo is an int, so when absent it reads as 0.
     */
    private int pageNo;
    private List<PageDataBean> pageData;

    public static class PageDataBean implements Serializable {
        private String id;
        private String code_id;
        private String title;
        private String content;
        /**
         * json is kept as a String, so any structured payload inside it stays unparsed until a
         * reader parses it separately.
         */
        private String json;
        private String createTime2;
        private String status;
        private String unifiedUserId;
        private String adv_type_id;

        public String getId() {
            return id;
        }

        public String getCode_id() {
            return code_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJson() {
            return json;
        }

        public String getCreateTime2() {
            return createTime2;
        }

        public String getStatus() {
            return status;
        }

        public String getUnifiedUserId() {
            return unifiedUserId;
        }

        public String getAdv_type_id() {
            return adv_type_id;
        }
    }

    public int getTotals() {
        return totals;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }
}
