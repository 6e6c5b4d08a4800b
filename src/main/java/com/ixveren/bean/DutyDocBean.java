/*
 * Read-only doctor entry with the same fields as AppointDoctorListBean.PageDataBean minus price
 * and goodDisease; the two types are separate, so a change to one does not reach the other.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 门诊当班医生
 */
public class DutyDocBean implements Serializable {
    private String doctorId;
    private String serviceId;
    private String doctorAvatarUrl;
    private String name;
    private String titleName;
    private String hosName;
    private String dailyName;

    public String getDoctorId() {
        return doctorId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getDoctorAvatarUrl() {
        return doctorAvatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getHosName() {
        return hosName;
    }

    public String getDailyName() {
        return dailyName;
    }
}
