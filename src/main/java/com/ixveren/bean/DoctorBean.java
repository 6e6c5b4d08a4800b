package com.ixveren.bean;

import java.io.Serializable;

/**
 * 推荐医生
 */
public class DoctorBean implements Serializable {
    private String doctorId;
    private String name;

    public String getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }
}
