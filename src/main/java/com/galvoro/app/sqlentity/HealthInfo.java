package com.galvoro.app.sqlentity;

/**
 * Each dictionary-backed attribute is kept twice, as a code and a display name; changing one
 * without the other lets them disagree.
 */
public class HealthInfo {
    public String id;                    //主键
    public String health_record_id;      //外键 健康档案的ID
    public String user_id;               //外键 用户ID
    public String blood_type_code;       //血型字典码
    public String blood_type_name;       //血型字典值
    public String disability_code;       //残疾类型字典码
    public String disability_name;       //残疾类型字典值
    public String disease_history_code;  //疾病史字典码
    public String disease_history_name;  //疾病史字典值
    public String family_history_code;   //家族史字典码
    public String family_history_name;   //家族史字典值
    public String allergy_history_code;  //过敏史字典码
    public String allergy_history_name;  //过敏史字典值
    public String BeLong_userID;
}
