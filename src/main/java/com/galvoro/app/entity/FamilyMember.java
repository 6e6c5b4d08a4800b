/*
 * Holds one family member or patient record with ids, identity, contact details, card number and
 * present address.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class FamilyMember implements Serializable {

    /**
     * 患者信息ID
     **/
    public String id;
    /**
     * 用户编码
     **/
    public String user_id;
    /**
     * 真实姓名
     **/
    public String name;
    /**
     * 身份证号
     **/
    public String identity_card_value;
    /**
     * 联系电话
     **/
    public String telephone;
    /**
     * 性别编码
     **/
    public String gender_code;
    /**
     * 性别
     **/
    public String gender;
    /**
     * 卡号
     **/
    public String cardNo;

    /**
     * The present address is kept twice: as province, city and county codes, and as the matching
     * display names.
     */
    public String presentProvince;
    public String presentCity;
    public String presentCounty;
    public String presentProvinceName;
    public String presentCityName;
    public String presentCountyName;
    /**
     * 是否是就诊人
     **/
    public String selfFlag;

    /**
     * isCsmUser and flag are plain booleans, so they read false until they are set.
     */
    public boolean isCsmUser;

    public boolean flag;

	public String end_date;

	public String userAvatarUrl;//头像的地址

}
