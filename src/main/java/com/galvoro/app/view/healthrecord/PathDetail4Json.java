/*
 * Response wrapper for the detail of one treatment-path item: BaseBeanMy's fields plus a single
 * data object. That object holds the item's name, date, status and a list of content sections,
 * each with a title, text and its own list of sub-content entries.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 诊疗路径某一项的详情（getPathItemInfo）
 */
public class PathDetail4Json extends BaseBeanMy {

    private PathDetailDataBean data;

    /**
     * Overwrites the msg field inherited from BaseBeanMy.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PathDetailDataBean getData() {
        return data;
    }

    public static class PathDetailDataBean {
        private String name;
        private String date;
        private String status;//执行中/已完成/已终止
        /**
         * Sections nest one level further through subContent; either list is null when it was
         * never set.
         */
        private List<ContentBean> content;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String title;
            private String content;
            private List<SubContentBean> subContent;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<SubContentBean> getSubContent() {
                return subContent;
            }
        }
    }
}
