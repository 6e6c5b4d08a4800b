/*
 * Response for treatment-path lists: the shared base status and message plus a list of path
 * records with name, status and the entry, update and exit dates.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 诊疗路径列表（listPatientHealingPath / listHealingPath）
 */
public class HealingPath4Json extends BaseBeanMy {

    private List<HealingPathDataBean> data;

    /**
     * Writes the msg field inherited from BaseBeanMy.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HealingPathDataBean> getData() {
        return data;
    }

    /**
     * 作为 Intent extra 传给 ListHealingPathActivity
     */
    public static class HealingPathDataBean implements Serializable {
        /**
         * Every field is private and read-only through getters, so the values must be filled in by
         * whatever deserializes the response; Serializable lets the record travel in an Intent.
         */
        private String id;
        private String path_name;
        private String status;//I 执行中 / O 已终止
        private String in_path_date;//入径日期
        private String update_path_date;//更新日期
        private String leave_path_date;//出径日期

        public String getId() {
            return id;
        }

        public String getPath_name() {
            return path_name;
        }

        public String getStatus() {
            return status;
        }

        public String getIn_path_date() {
            return in_path_date;
        }

        public String getUpdate_path_date() {
            return update_path_date;
        }

        public String getLeave_path_date() {
            return leave_path_date;
        }
    }
}
