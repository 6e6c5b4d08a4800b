/*
 * Holds one measurement record entirely as Strings: identifying ids, when it was taken (a date
 * plus separate hour and minute), who recorded it, the measured values, and their range and result
 * texts. Each accessor reads or writes only its own field, with no parsing or checks, so an unset
 * field reads null, and the date, hour and minute are never combined or validated here.
 */
package com.ixveren.bean;

public class HealthTargetBloodLucoseBean {
    //id
    private String id;
    //血糖
    private String glycemia;
    //测量时间
    private String measur_date;
    //测量环节
    private String measur_node;
    //用户id
    private String user_id;
    //逻辑删除
    private String disable;
    //创建人
    private String create_user;
    //创建时间
    private String create_time;
    //记录者
    private String writer;
    //妊娠周
    private String gestational_weeks;
    //妊娠天
    private String gestational_days;
    //计划id
    private String plan_id;
    //医生id
    private String doctor_id;
    //测量时
    private String measur_hour;
    //测量分
    private String measur_minute;
    //消息id
    private String msg_id;
    //胆固醇
    private String chol;
    //尿酸
    private String ua;
    //空腹u条件
    private String glu_medicine;
    //检测结果
    private String check_result;
    //血糖正常范围
    private String glu_normal;
    //胆固醇范围
    private String chol_normal;
    //尿酸范围
    private String ua_normal;

    /**
     * Every accessor below follows one pattern: the getter returns its field as stored and the
     * setter overwrites it, including with null, and no field is derived from another.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGlycemia() {
        return glycemia;
    }

    public void setGlycemia(String glycemia) {
        this.glycemia = glycemia;
    }

    /**
     * The date is kept apart from measur_hour and measur_minute, so a caller that needs a full
     * timestamp must combine the three itself; this class never does.
     */
    public String getMeasur_date() {
        return measur_date;
    }

    public void setMeasur_date(String measur_date) {
        this.measur_date = measur_date;
    }

    public String getMeasur_node() {
        return measur_node;
    }

    public void setMeasur_node(String measur_node) {
        this.measur_node = measur_node;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * disable is a String, so any logical-delete test must compare text; the class attaches no
     * meaning to its values.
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

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }



    /**
     * Weeks and days are separate Strings; a total in days, where needed, is weeks times seven
     * plus days, so "3" and "2" give 23 once both are parsed.
     */
    public String getGestational_weeks() {
        return gestational_weeks;
    }

    public void setGestational_weeks(String gestational_weeks) {
        this.gestational_weeks = gestational_weeks;
    }

    public String getGestational_days() {
        return gestational_days;
    }

    public void setGestational_days(String gestational_days) {
        this.gestational_days = gestational_days;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * measur_hour and measur_minute stay text, so "9" and "09" are different values here, and
     * neither is range-checked.
     */
    public String getMeasur_hour() {
        return measur_hour;
    }

    public void setMeasur_hour(String measur_hour) {
        this.measur_hour = measur_hour;
    }

    public String getMeasur_minute() {
        return measur_minute;
    }

    public void setMeasur_minute(String measur_minute) {
        this.measur_minute = measur_minute;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    /**
     * ua, chol and glycemia are all Strings, so checking one against its range text needs the
     * caller to parse both values.
     */
    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getGlu_medicine() {
        return glu_medicine;
    }

    public void setGlu_medicine(String glu_medicine) {
        this.glu_medicine = glu_medicine;
    }

    /**
     * check_result is stored as given; it is not computed from the readings or the *_normal values
     * in this class.
     */
    public String getCheck_result() {
        return check_result;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getGlu_normal() {
        return glu_normal;
    }

    public void setGlu_normal(String glu_normal) {
        this.glu_normal = glu_normal;
    }

    public String getChol_normal() {
        return chol_normal;
    }

    public void setChol_normal(String chol_normal) {
        this.chol_normal = chol_normal;
    }

    public String getUa_normal() {
        return ua_normal;
    }

    /**
     * The last setter, like all the others, accepts null, and getUa_normal then returns null.
     */
    public void setUa_normal(String ua_normal) {
        this.ua_normal = ua_normal;
    }
}
