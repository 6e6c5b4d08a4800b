/*
 * Models a page of follow-up health items. data holds a total count and a list of JianKangInfo
 * entries, each naming a doctor, a plan, its execution dates, the content and a link. status is
 * declared here, in addition to what the constructor hands to the superclass.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SFJianKang4Json extends BaseBeanMy {

    public SFJianKang4Json(boolean success, String msg) {
        super(success, msg);

    }


    public String status;
    public DataEntity data;

    /**
     * These are static nested classes, unlike the inner classes in the other replies, so they can
     * be created without an SFJianKang4Json instance.
     */
    public static class DataEntity {

        public int totals;

        public List<JianKangInfo> pageData;

    }

    public static class JianKangInfo {
        public String hos_name;
        public String good_disease;
        public String plan_id;
        public String flag;
        public String upload_attachment_url;
        public String daily_name;
        public String dossier_id;
        public String sss;
        public String doctor_name;
        public String writer;
        public String title;
        public String status;
        public String exec_date;
        public String content_text;
        public String plan_exec_date;
        /**
         * 提醒状态 0-未提醒，1-已提醒
         */
        public String status_desc;

        public String doctor_id;
        public String link;
        /**
         * 问题类型 0-接种，1-体检，2-健康宣教
         */
        public String type_flag;
    }

}
