/*
 * Models a team's doctor list reply: each record carries profile text and a list of services with
 * limits, waiting counts and cost.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DoctorOfTeam4Json extends BaseBeanMy {

    public String status;
    public List<DataEntity> data;

    public DoctorOfTeam4Json(boolean success, String msg) {
        super(success,msg);
    }

    public static class DataEntity {
        public String doctor_id;
        public String name;
        public String title_name;
        public String hos_name;
        public String good_disease;
        public String upload_attachment_url;
        public String thermometer_url;
        public String on_flag;
        public String daily_name;
        public List<ServiceEntity> service;
        public String doctor_head_url;

        public static class ServiceEntity {
            public int id;
            public String doctor_id;
            public String adv_type_id;
            public int service_limit_value;
            public int waiting_num;
            /**
             * A double, so sums of several costs can show binary rounding; for example, 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            public double service_cost;
        }
    }
}
