package com.galvoro.app.sqlentity;

/**
 * insurance_company and insurance_company_name are independent fields; nothing here keeps them
 * consistent.
 */
public class HealthInsurance {
    public String id;                          //主键
    public String health_record_id;            //外键 健康档案的ID
    public String user_id;                     //外键 用户ID
    public String insurance_no;                //保险卡卡号
    public String insurance_type;              //保险类型
    public String insurance_company;           //保险公司
    public String insurance_company_name;      //保险公司名称
    public String BeLong_userID;
}
