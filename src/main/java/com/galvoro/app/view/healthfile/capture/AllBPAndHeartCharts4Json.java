/*
 * Response for the blood pressure and heart rate chart: the base success and message plus a list
 * of points. Each point holds systolic, diastolic and rate readings and the measurement date, time
 * and combined date-time, all as strings.
 */
package com.galvoro.app.view.healthfile.capture;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 血压心率折线图的数据点
 */
public class AllBPAndHeartCharts4Json extends BaseBeanMy {
    public AllBPAndHeartCharts4Json(boolean success, String msg) {
        super(success, msg);
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Readings are strings, so chart code must parse them before plotting.
     */
    public static class DataBean {
        private String highPressure;
        private String lowPressure;
        private String heartRate;
        private String measurDate;
        private String measurTime;
        private String measurDateTime;

        public String getHighPressure() {
            return highPressure;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getMeasurDate() {
            return measurDate;
        }

        public String getMeasurTime() {
            return measurTime;
        }

        public String getMeasurDateTime() {
            return measurDateTime;
        }
    }
}
