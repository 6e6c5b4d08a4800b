/*
 * Response model for a list of entries under one tag. success and msg come from BaseBeanMy and
 * data is filled by Gson, while the two-argument constructor builds a failure result whose data
 * stays null.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 通用接口，多个页面用
 */
public class HospitalCommonEntry4Json extends BaseBeanMy {
    public List<Data> data;

    public HospitalCommonEntry4Json() {}

    public HospitalCommonEntry4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    class Data {
        public String iconUrl;
        public String webTagId;
        public String articleTitle;
        public String articleContent;
        public String editTime;
        public String imgUrl;
        public boolean isColumn;
        public String tagName;
    }


}
