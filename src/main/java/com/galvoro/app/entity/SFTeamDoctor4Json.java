/*
 * Carries a team-and-doctor lookup result: a success flag, a status string, a message and one
 * DataBean payload whose fields are all strings holding team identity, hospital name, avatar and
 * device URLs. Every member is a private field paired with a plain getter and setter that do no
 * checks, defaults or conversions, so whatever is set is returned unchanged.
 */
package com.galvoro.app.entity;

public class SFTeamDoctor4Json {

    private boolean success;
    private String status;
    /**
     * Null until setData is called, and getData returns the field as it is, so callers must check
     * for null before reading team fields.
     */
    private DataBean data;
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so a DataBean can be created on its own with new
     * SFTeamDoctor4Json.DataBean() and needs no enclosing response object.
     */
    public static class DataBean {

        private String teamId;
        private String hospitalName;
        private String doctorId;
        private String teamName;
        private String teamDesc;
        private String teamAvatarUrl;
        /**
         * Kept as a String rather than a boolean, so callers compare its text themselves; null
         * here means the value was never set.
         */
        private String ifCsmMessageFree;

        /**
         * Held as one string; nothing in this class splits it into separate week and day numbers.
         */
        private String weeksAndDays;
        private String thermometerUrl;
        private String tonometerUrl;

        public String getThermometerUrl() {
            return thermometerUrl;
        }

        public void setThermometerUrl(String thermometerUrl) {
            this.thermometerUrl = thermometerUrl;
        }

        public String getTonometerUrl() {
            return tonometerUrl;
        }

        public void setTonometerUrl(String tonometerUrl) {
            this.tonometerUrl = tonometerUrl;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getIfCsmMessageFree() {
            return ifCsmMessageFree;
        }

        public void setIfCsmMessageFree(String ifCsmMessageFree) {
            this.ifCsmMessageFree = ifCsmMessageFree;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getWeeksAndDays() {
            return weeksAndDays;
        }

        public void setWeeksAndDays(String weeksAndDays) {
            this.weeksAndDays = weeksAndDays;
        }

        public String getTeamAvatarUrl() {
            return teamAvatarUrl;
        }

        public void setTeamAvatarUrl(String teamAvatarUrl) {
            this.teamAvatarUrl = teamAvatarUrl;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getTeamDesc() {
            return teamDesc;
        }

        public void setTeamDesc(String teamDesc) {
            this.teamDesc = teamDesc;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }
}
