/*
 * Response bean for a pressure and heart-rate record. BaseBeanMy carries success and msg through
 * the constructor, status is a plain string, and data holds the nested DataBean with the readings,
 * a rotation value, report texts and a modification time.
 */
package com.galvoro.app.view.healthfile.capture;

import com.galvoro.app.entity.BaseBeanMy;

public class PressureAndRateRecord4Json  extends BaseBeanMy {
   private String status;
   private DataBean data;

    /**
     * The only constructor declared here; it requires success and msg and passes both straight to
     * BaseBeanMy.
     */
    public PressureAndRateRecord4Json(boolean success, String msg) {
        super(success, msg);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Readings here are strings, unlike EditBpAndHrHistory's ints, so any arithmetic on them needs
     * a parse first. rotateDegree is the only numeric field.
     */
    public static class DataBean {
        private String heartRate;
        private String pressureLevel;
        private String highPressure;
        private String lowPressure;
        private int rotateDegree;
        /**
         * Three separate description strings with their own getters and setters; no method here
         * combines them.
         */
        private String reportDesc1;
        private String reportDesc2;
        private String reportDesc3;
        private String lastModifyTime;
        public int getRotateDegree() {
            return rotateDegree;
        }

        public void setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
        }

        public String getPressureLevel() {
            return pressureLevel;
        }

        public void setPressureLevel(String pressureLevel) {
            this.pressureLevel = pressureLevel;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public void setLowPressure(String lowPressure) {
            this.lowPressure = lowPressure;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getReportDesc1() {
            return reportDesc1;
        }

        public void setReportDesc1(String reportDesc1) {
            this.reportDesc1 = reportDesc1;
        }

        public String getHighPressure() {
            return highPressure;
        }

        public void setHighPressure(String highPressure) {
            this.highPressure = highPressure;
        }

        public String getReportDesc2() {
            return reportDesc2;
        }

        public void setReportDesc2(String reportDesc2) {
            this.reportDesc2 = reportDesc2;
        }

        public String getReportDesc3() {
            return reportDesc3;
        }

        public void setReportDesc3(String reportDesc3) {
            this.reportDesc3 = reportDesc3;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }
    }

}
