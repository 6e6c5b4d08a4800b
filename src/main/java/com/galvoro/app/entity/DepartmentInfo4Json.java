/*
 * Models a department page reply: data carries a flag plus lists of banners and doctors, and the
 * constructor passes success and msg to the superclass.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class DepartmentInfo4Json extends BaseBeanMy implements Serializable {
    public String status;
    public DataEntity data;

    public DepartmentInfo4Json(boolean success, String msg) {
        super(success,msg);
    }

    /**
     * Static nested, as are Banner and DoctorInfo, so each can be created without an outer
     * instance.
     */
    public static class DataEntity {
        public boolean ifThermometerUrlNull;
        public List<Banner> banner;
        public List<DoctorInfo> doctorInfo;

    }

    public static class Banner {
        public String id;
        public String adver_name;
        public String adver_desc;
        public String img_uuid;
        public String url;
        public String target;
        public String upload_attachment_url;

    }

    /**
     * Only DoctorInfo among the nested types implements Serializable; nums is kept as a String.
     */
    public static class DoctorInfo  implements Serializable {
        public String doctor_id;
        public String id;
        public String name;
        public String title_name;
        public String dep_name;
        public String dep_desc;
        public String hos_name;
        public String daily_name;
        public String good_disease;
        public String doctor_head_url;
        public String upload_attachment_url;
        public String nums;

    }
}
