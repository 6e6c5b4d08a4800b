package com.galvoro.app.sqlentity;

/**
 * Province and city fields are ints, unlike the String ids elsewhere. An unset int reads as 0, so
 * 0 cannot be told apart from a missing value.
 */
public class HealthRecord {
    public String id;                   //主键
    public String user_id;              //外键 用户ID
    public String login_user_id;        //登录用户id
    public int present_province;        //现住址省份
    public int present_city;            //现住址城市
    public int native_province;         //户籍所在省份
    public int native_city;             //户籍所在城市
    public int permanent_province;      //常住地省份
    public int permanent_city;          //常住地城市
    public String present_address;      //现住址
    public String native_address;       //户籍地址
    public String permanent_address;    //常驻地址
    public String nation;               //国籍
    public String health_card_no;       //健康卡卡号
    public String disability_no;        //残疾证号
    public String record_date;          //建档日期
    public String record_no;            //健康档案号
    public String BeLong_userID;
}
