package com.galvoro.app.sqlentity;

/**
 * Shares HealthDossier's bookkeeping fields and adds org_type and remarks; dates and flags are
 * plain Strings.
 */
public class HealthPhysical {
    public String id;
    public String user_id;              //外键 健康档案的ID
    public String create_time;          //创建时间
    public String create_user;          //创建用户
    public String last_update_time;     //最后更新时间
    public String org_type;             //机构类型
    public String is_encryption;        //是否加密
    public String csm_healing_id;       //就诊卡ID
    public String physical_date;        //体检日期
    public String hospital;             //体检机构
    public String hospital_id;          //体检机构ID
    public String general_examination_suggestion;//总检意见
    public String remarks;              //备注项
    public String disable;              //是否可用
    public String BeLong_userID;
}
