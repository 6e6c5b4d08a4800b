package com.galvoro.app.sqlentity;

/**
 * Dates and flags such as is_encryption and disable are plain Strings, so parsing and comparing
 * them is left to callers.
 */
public class HealthDossier {
    public String id;
    public String user_id;              //外键 健康档案的ID
    public String create_time;          //创建时间
    public String create_user;          //创建用户
    public String last_update_time;     //最后更新时间
    public String is_encryption;        //是否加密
    public String csm_healing_id;       //就诊卡ID
    public String healing_date;         //就诊日期
    public String hospital;             //医院
    public String hospital_id;          //医院ID
    public String department;           //科室
    public String department_id;        //科室ID
    public String symptom;              //病症
    public String diagnosis;            //诊断
    public String disable;              //是否可用
    public String BeLong_userID;
}
