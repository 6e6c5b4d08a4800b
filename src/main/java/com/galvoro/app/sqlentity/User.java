/*
 * Plain holder for a user's profile. Coded fields such as gender_code and marital_code are kept as
 * raw strings, not as resolved names.
 */
package com.galvoro.app.sqlentity;

public class User {
    public String id;
    public String unified_user_id;
    public String name;
    public String gender_code;
    public String birth_date;
    public String card_type;
    public String identity_card_value;
    public String health_rec_no;
    public String marital_code;//婚姻状态
    public String zhiye;//职业
    public String disabled;
    public String xueli;//学历
    public String telephone;//电话
    public String second_phone;//电话2
    public String work_place_name;//工作单位
    public String BeLong_userID;
}
