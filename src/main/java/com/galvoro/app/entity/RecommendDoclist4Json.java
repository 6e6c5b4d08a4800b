/*
 * Models a recommended-doctor reply. data.docList holds DoctorList entries, and each doctor
 * carries its own list of Services with prices and booking limits. All nested types are non-static
 * inner classes.
 */
package com.galvoro.app.entity;

import java.util.List;

public class RecommendDoclist4Json extends BaseBeanMy {


    private static final long serialVersionUID = 1L;


    /**
     * Sets the inherited msg and success fields directly after the superclass's no-argument
     * constructor has run, rather than passing them to super.
     */
    public RecommendDoclist4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    public RecommendDoc data;

    public class RecommendDoc {

        public List<DoctorList> docList;

    }

    public class DoctorList {
        public String doctor_id;
        public String hos_name;
        public String name;
        public String upload_attachment_url;
        public String title_name;
        public String phone;
        public String unified_user_id;
        public String good_disease;
        public String simple_desc;
        public int star_num;
        public String desc_sub;
        public String second_domain;
        public String welcomes;
        public String AppFlag; //是否开通app图文
        public String photoFlag; //图文
        public String phoneFlag; //电话
        public String mincost;
        public List<Services> services;
    }

    public class Services {
        public String typeid;           //服务id
        public String tcode;            //服务code
        public String tdesc;            //服务名称
        /**
         * Current and original prices, like the counts below them, are strings and need parsing
         * before they can be compared.
         */
        public String scost;            //现价
        public String rcost;            //原价
        public String doctor_id;
        public String remain_num;       //已预约次数
        public String scount;           //限制次数
    }
}
