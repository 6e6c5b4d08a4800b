package com.ixveren.bean;

import java.io.Serializable;

/**
 * 推荐医生
 */
public class DoctorBean implements Serializable {
    private String doctorId;
    private String name;
    private String doctorAvatarUrl;
    /** 职称 */
    private String titleName;
    private String hosName;

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getDoctorAvatarUrl() {
        return doctorAvatarUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getHosName() {
        return hosName;
    }
}
