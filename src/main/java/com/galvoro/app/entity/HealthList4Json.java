/*
 * Models the record list fetched for scan-code authorization: the response wraps a HealthListData
 * whose list holds ListBean records. Each record is read-only apart from checked, the only field
 * with a setter, which tracks whether the row is ticked in the list.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 扫码授权时拉取的病历列表
 */
public class HealthList4Json extends BaseBeanMy {
    public HealthListData data;

    /**
     * Passes success and msg on to BaseBeanMy; data is not set here and stays null.
     */
    public HealthList4Json(boolean success, String msg) {
        super(success, msg);
    }

    public static class HealthListData {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条病历；授权时原样回传给服务器，id 即病历 ID
         */
        public static class ListBean {
            private String id;
            private String hos_name;
            private String department;
            private String treat_date;
            /** 列表中是否勾选 */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getHos_name() {
                return hos_name;
            }

            public String getDepartment() {
                return department;
            }

            public String getTreat_date() {
                return treat_date;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
