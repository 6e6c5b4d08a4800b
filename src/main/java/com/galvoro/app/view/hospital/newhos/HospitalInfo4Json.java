/*
 * Response model for a hospital introduction: id, name, logo and intro page URLs, a short
 * description and its departments. success and msg come from BaseBeanMy and the rest is filled by
 * Gson. The two-argument constructor builds a failure result with data left null.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class HospitalInfo4Json extends BaseBeanMy {
    public HospitalInfo data;

    public HospitalInfo4Json() {}

    public HospitalInfo4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    /**
     * 医院信息类
     */
    class HospitalInfo {
        public String hosId;
        public String hosName;
        public String bigLogoUrl;
        public String smallLogoUrl;
        public String hosIntroductionHtmlUrl;
        public String simpleDesc;
        public List<Dept> entityList;

    }

    class Dept {
        public String dailyName;
        public String entityId;
        public String deptIconUrl;
    }
}
