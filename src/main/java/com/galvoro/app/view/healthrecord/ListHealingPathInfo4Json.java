/*
 * Response wrapper for a list of treatment-path items: BaseBeanMy's inherited fields plus a data
 * list of HealingPathInfo entries. Each entry has an id, path and item names, a status and three
 * dates, all kept as strings.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 诊疗路径的各项（listHealingPathInfo）
 */
public class ListHealingPathInfo4Json extends BaseBeanMy {

    private List<HealingPathInfo> data;

    /**
     * Writes the msg field inherited from BaseBeanMy, letting a caller replace the message after
     * the object is built.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<HealingPathInfo> getData() {
        return data;
    }

    /**
     * Has getters only, so an entry's values are whatever was filled in when it was created.
     */
    public static class HealingPathInfo {
        private String id;//项的ID
        private String path_name;
        private String item_name;
        private String status;//执行中/已终止/已完成
        private String in_path_date;//入径日期
        private String update_path_date;//更新日期
        private String leave_path_date;//出径日期

        public String getId() {
            return id;
        }

        public String getPath_name() {
            return path_name;
        }

        public String getItem_name() {
            return item_name;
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
