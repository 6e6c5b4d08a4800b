/*
 * Describes a home index response as a nested tree. data holds doctor groups and bottom
 * advertisement entries, each doctor group holds a list of doctor cards, and each card holds its
 * service offers. The constructor assigns msg and success itself after calling the no-argument
 * base constructor. All inner classes are non-static, so every instance belongs to an enclosing
 * GetIndexInfo4Json.
 */
package com.galvoro.app.entity;

import java.util.List;

public class GetIndexInfo4Json extends BaseBeanMy {

    private static final long serialVersionUID = 1L;
    public AdvertiseInfo data;

    public GetIndexInfo4Json(boolean success, String msg) {
        super();
        this.msg = msg;
        this.success = success;
    }
    public class AdvertiseInfo {
        public List<DoctorInfo> doctorInfo;
        public List<BottomInfo> bottomInfo;
    }

    /**
     * A titled group with a link and its list of doctor cards.
     */
    public class DoctorInfo {
        public String type_name;
        public String url;
        public List<DocList> docList;
    }

    public class DocList {
        public String doctor_id;
        public String name;
        public String title_name;
        public String upload_attachment_url;
        public String hos_name;
        public String simple_desc;
        public String desc_sub;
        public String good_disease;
        public String star_num;
        public String phone;
        public String second_domain;
        public String photoFlag;
        public String phoneFlag;
        public String AppFlag;
        public String welcomes;
        public List<Services> services;
        public String unified_user_id;
    }

    /**
     * Every price and count in this service entry is a string, remain_num included, whereas
     * Expert.Services keeps remain_num as an int.
     */
    public class Services {
        public String doctor_id;
        public String remain_num;
        public String tcode;
        public String typeid;
        public String tdesc;
        public String rcost;
        public String scost;
        public String scount;
    }

    /**
     * Has the same fields as GetAdvertise4Json.AdvertiseInfo, plus request_url.
     */
    public class BottomInfo {
        public String id;
        public String adver_name;
        public String upload_attachment_url;
        public String target;
        public String url;
        public String advertising_code;
        public String adver_desc;
        public String request_url;
    }
}
