/*
 * Response wrapper listing records, each of which pairs a hospital id and name with its service
 * URL.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 获取连接记录
 */
public class HospitalInfoRecord4Json extends BaseBeanMy {
    public List<HospitalInf> data;

    public HospitalInfoRecord4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class HospitalInf{
        public String id;
        public String hos_name;
        public String service_url;
    }
}
