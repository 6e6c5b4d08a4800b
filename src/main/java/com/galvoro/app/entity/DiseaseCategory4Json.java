/*
 * Models a disease category list reply. It extends no base class, so success and msg are its own
 * fields, set by the constructor, and data holds the category rows.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DiseaseCategory4Json {
    public class DiseaseCategoryDataInfo {
        public String id;
        public String disease;
        public String code;
        public String linkUrl;
        public String recommendFlag;
        public String priority;
        public String disable;
        public String description;
    }

    public List<DiseaseCategoryDataInfo> data;

    public boolean success;
    public String msg;

    public DiseaseCategory4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

}
