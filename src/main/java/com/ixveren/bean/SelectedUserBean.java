/*
 * Holds the profile of one selected user: identity card number, gender code, avatar, two user ids
 * and present address, with a plain getter and setter per field. The address is stored as code and
 * name pairs for province, city and county. Nothing here keeps a code and its name in step, so a
 * caller that changes one must set the other too.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class SelectedUserBean implements Serializable {

    /**
     * idCardNo is stored as given, without any format check.
     */
    private String idCardNo;
    private String presentCity;
    private String presentCityName;
    private String presentCounty;
    private String presentCountyName;
    private String presentProvince;
    private String presentProvinceName;
    /**
     * genderCode is text, so an unset value is null, and no set of codes is enforced here.
     */
    private String genderCode;
    /**
     * csmUser is the only boolean; it starts false, and its getter is isCsmUser rather than
     * getCsmUser.
     */
    private boolean csmUser;
    /**
     * registeredUserId and userId are independent fields; neither is filled from the other.
     */
    private String registeredUserId;
    private String userAvatarUrl;
    private String userId;
    private String userName;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPresentCity() {
        return presentCity;
    }

    public void setPresentCity(String presentCity) {
        this.presentCity = presentCity;
    }

    public String getPresentCityName() {
        return presentCityName;
    }

    public void setPresentCityName(String presentCityName) {
        this.presentCityName = presentCityName;
    }

    public String getPresentCounty() {
        return presentCounty;
    }

    public void setPresentCounty(String presentCounty) {
        this.presentCounty = presentCounty;
    }

    public String getPresentCountyName() {
        return presentCountyName;
    }

    public void setPresentCountyName(String presentCountyName) {
        this.presentCountyName = presentCountyName;
    }

    public String getPresentProvince() {
        return presentProvince;
    }

    public void setPresentProvince(String presentProvince) {
        this.presentProvince = presentProvince;
    }

    public String getPresentProvinceName() {
        return presentProvinceName;
    }

    public void setPresentProvinceName(String presentProvinceName) {
        this.presentProvinceName = presentProvinceName;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public boolean isCsmUser() {
        return csmUser;
    }

    public void setCsmUser(boolean csmUser) {
        this.csmUser = csmUser;
    }

    public String getRegisteredUserId() {
        return registeredUserId;
    }

    public void setRegisteredUserId(String registeredUserId) {
        this.registeredUserId = registeredUserId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
