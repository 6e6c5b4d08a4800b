/*
 * Models a list of doctors and care teams. The reply carries a msg, status and success envelope
 * declared here rather than inherited, and data holds DataBean entries. Each DataBean combines
 * doctor fields, department fields, a team id, VIP form details, recommendation and appointment
 * flags, a record URL, a message id and status, and an isCheck flag. Every private field has a
 * getter and setter pair, while isCheck is a public field with no accessor. DataBean is static and
 * Serializable, so it can be created and serialized on its own.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class SFListDocAndTeam4Json {

    /**
     * This is the same private envelope as in SFLastDossinfo4Json, and nothing here checks that
     * success and status agree.
     */
    private String msg;
    private String status;
    private boolean success;

    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Uses the get prefix for a boolean, unlike the is-prefixed accessors inside DataBean.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list are visible
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Doctor, team and department fields share one flat bean, and nothing in this class marks
         * which of them apply to a given entry.
         */
        private String doctorId;
        private String doctorName;
        private String hosName;
        private String dailyName;
        private String teamId;
        /**
         * An int, unlike the string star count in PhoneCons4Json, so an unset value reads as 0.
         */
        private int starNum;
        private String corporateName;
        private String doctorAvatar;
        private String titleName;
        private String goodDisease;
        private String unifiedUserId;
        private String simpleDesc;
        private String flag;
        private String depName;
        private String depDesc;
        private String depAvatar;


        //vip
        private int vipType;
        /**
         * The VIP form title, id and URL are plain strings; vipType above is an int that reads 0
         * until it is set.
         */
        private String vipFormTitle;
        private String vipFormId;
        private String vipFormUrl;
        /**
         * A primitive boolean, so an entry that never sets it reads as false.
         */
        private boolean vipFlag;


        /**
         * Both status flags are primitive booleans that start false, and their accessors use the
         * is prefix.
         */
        private boolean recommendStatus;
        private boolean appointmentStatus;
        private String recordUrl;


        /**
         * The message id and status are strings that no accessor checks.
         */
        private String csmMsgId;
        private String csmMsgStatus;


        /**
         * 是否开启签约提醒模式
         */
        public boolean isCheck;

        /**
         * isCheck above has no getter or setter and is read and written only as a field, unlike
         * every other member of DataBean.
         */
        public String getCorporateName() {
            return corporateName;
        }

        public void setCorporateName(String corporateName) {
            this.corporateName = corporateName;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getVipFormTitle() {
            return vipFormTitle;
        }

        public void setVipFormTitle(String vipFormTitle) {
            this.vipFormTitle = vipFormTitle;
        }

        public String getVipFormId() {
            return vipFormId;
        }

        public void setVipFormId(String vipFormId) {
            this.vipFormId = vipFormId;
        }

        public String getVipFormUrl() {
            return vipFormUrl;
        }

        public void setVipFormUrl(String vipFormUrl) {
            this.vipFormUrl = vipFormUrl;
        }

        /**
         * Boolean accessors in DataBean use the is prefix, so under the JavaBeans naming rules
         * this property is named vipFlag.
         */
        public boolean isVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(boolean vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public boolean isRecommendStatus() {
            return recommendStatus;
        }

        public void setRecommendStatus(boolean recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public boolean isAppointmentStatus() {
            return appointmentStatus;
        }

        public void setAppointmentStatus(boolean appointmentStatus) {
            this.appointmentStatus = appointmentStatus;
        }

        /**
         * Returns the raw int, where 0 means either a zero rating or a value that was never set.
         */
        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public String getCsmMsgId() {
            return csmMsgId;
        }

        public void setCsmMsgId(String csmMsgId) {
            this.csmMsgId = csmMsgId;
        }

        public String getCsmMsgStatus() {
            return csmMsgStatus;
        }

        public void setCsmMsgStatus(String csmMsgStatus) {
            this.csmMsgStatus = csmMsgStatus;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getDailyName() {
            return dailyName;
        }

        public void setDailyName(String dailyName) {
            this.dailyName = dailyName;
        }

        public String getGoodDisease() {
            return goodDisease;
        }

        public void setGoodDisease(String goodDisease) {
            this.goodDisease = goodDisease;
        }

        public String getUnifiedUserId() {
            return unifiedUserId;
        }

        public void setUnifiedUserId(String unifiedUserId) {
            this.unifiedUserId = unifiedUserId;
        }

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public void setDoctorAvatar(String doctorAvatar) {
            this.doctorAvatar = doctorAvatar;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getDepDesc() {
            return depDesc;
        }

        public void setDepDesc(String depDesc) {
            this.depDesc = depDesc;
        }

        public String getDepAvatar() {
            return depAvatar;
        }

        public void setDepAvatar(String depAvatar) {
            this.depAvatar = depAvatar;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSimpleDesc() {
            return simpleDesc;
        }

        /**
         * Each setter stores its argument unchanged; none of them validates, trims or rejects
         * null.
         */
        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }


    }
}
