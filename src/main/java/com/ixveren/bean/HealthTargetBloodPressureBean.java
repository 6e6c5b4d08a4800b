/*
 * Holds one measurement record entirely as Strings: ids, a measurement date with separate hour and
 * minute, recorder and creation data, the two pressure values, pr, a result text and three
 * *_normal texts. Each accessor reads or writes only its own field, with no parsing, validation or
 * defaults, so unset fields read null.
 */
package com.ixveren.bean;

public class HealthTargetBloodPressureBean {
    //id
    private String id;
    //高压
    private String high_pressure;
    //低压
    private String low_pressure;
    //测量时间
    private String measur_date;
    //测量时
    private String measur_hour;
    //用户id
    private String user_id;
    //逻辑删除
    private String disable;
    //创建人
    private String create_user;
    //创建时间
    private String create_time;
    //测量分
    private String measur_minute;
    //血压脉率关联id
    private String pressure_rate_relate_id;
    //记录者
    private String writer;
    //计划id
    private String plan_id;
    //脉率
    private String pr;
    //检测结果
    private String check_result;
    //收缩压范围
    private String sbp_normal;
    //舒张压范围
    private String dbp_normal;
    //脉率范围
    private String pr_normal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * high_pressure and low_pressure are independent Strings; nothing here checks that one exceeds
     * the other or that either is numeric.
     */
    public String getHigh_pressure() {
        return high_pressure;
    }

    public void setHigh_pressure(String high_pressure) {
        this.high_pressure = high_pressure;
    }

    public String getLow_pressure() {
        return low_pressure;
    }

    public void setLow_pressure(String low_pressure) {
        this.low_pressure = low_pressure;
    }

    /**
     * Date, hour and minute are held apart, so a caller that needs one timestamp must combine
     * them; this class never does.
     */
    public String getMeasur_date() {
        return measur_date;
    }

    public void setMeasur_date(String measur_date) {
        this.measur_date = measur_date;
    }

    public String getMeasur_hour() {
        return measur_hour;
    }

    public void setMeasur_hour(String measur_hour) {
        this.measur_hour = measur_hour;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * disable is a String, so a delete-flag test compares text; no values are defined for it here.
     */
    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMeasur_minute() {
        return measur_minute;
    }

    public void setMeasur_minute(String measur_minute) {
        this.measur_minute = measur_minute;
    }

    /**
     * pressure_rate_relate_id is only stored; no lookup of, or link to, another record happens in
     * this class.
     */
    public String getPressure_rate_relate_id() {
        return pressure_rate_relate_id;
    }

    public void setPressure_rate_relate_id(String pressure_rate_relate_id) {
        this.pressure_rate_relate_id = pressure_rate_relate_id;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    /**
     * pr is text like the pressures, so "72" must be parsed before comparing, and Integer.parseInt
     * throws on null.
     */
    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    /**
     * check_result is stored as supplied and is not derived from the readings or ranges here.
     */
    public String getCheck_result() {
        return check_result;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getSbp_normal() {
        return sbp_normal;
    }

    public void setSbp_normal(String sbp_normal) {
        this.sbp_normal = sbp_normal;
    }

    public String getDbp_normal() {
        return dbp_normal;
    }

    public void setDbp_normal(String dbp_normal) {
        this.dbp_normal = dbp_normal;
    }

    public String getPr_normal() {
        return pr_normal;
    }

    /**
     * Like every setter in this class, it overwrites without checks and accepts null.
     */
    public void setPr_normal(String pr_normal) {
        this.pr_normal = pr_normal;
    }
}
