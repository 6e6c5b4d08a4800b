/*
 * Carries one blood pressure reading as plain Strings, with separate fields for the day, the part
 * of the day and the full timestamp; nothing here parses or validates them.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * Describe:血压
 */
public class HealthBloodPresureBean implements Serializable {

    /**
     * Holds only the day, while measurDateTime below holds the full value. The two are set
     * independently, so nothing keeps them consistent.
     */
    private String measurDate;
    private String heartRate;    //心率
    /**
     * Both pressures and the heart rate are Strings, so numeric comparisons need parsing and a
     * null check by the caller.
     */
    private String highPressure; //收缩压
    private String lowPressure;  //舒张压
    private String pressureInfo; //血压异常
    private String measurTime;    //测量时间 上下午
    private String measurDateTime; //测量时间完整日期

    public String getMeasurDate() {
        return measurDate;
    }

    public void setMeasurDate(String measurDate) {
        this.measurDate = measurDate;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getPressureInfo() {
        return pressureInfo;
    }

    public void setPressureInfo(String pressureInfo) {
        this.pressureInfo = pressureInfo;
    }

    public String getMeasurDateTime() {
        return measurDateTime;
    }

    public void setMeasurDateTime(String measurDateTime) {
        this.measurDateTime = measurDateTime;
    }

    public String getMeasurTime() {
        return measurTime;
    }

    public void setMeasurTime(String measurTime) {
        this.measurTime = measurTime;
    }
}
