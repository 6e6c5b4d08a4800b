/*
 * Holds one person's profile as flat String fields: identity and contact data, three addresses
 * each split into province, city and county, and several code fields paired with a display name or
 * description. Most getters hand back the field as stored. The nine province, city and county name
 * getters instead return an empty string whenever ToolsUtils.isEmpty reports their value empty.
 * Setters store whatever they receive, with no check and no effect on any other field, so a code
 * and its matching name or description stay in step only if the caller sets both.
 */
package com.ixveren.bean;

import com.galvoro.app.util.ToolsUtils;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the set of fields changes the derived stream
 * identity and breaks the reading of older serialized copies.
 */
public class HealthPersonalInfoBean implements Serializable {

    /**
     * userId and loginUserId are two separate fields; this class never compares them or derives
     * one from the other.
     */
    private String userId;
    private String loginUserId;
    private String name;            //姓名
    private String telephone;        //联系电话
    private String secondPhone;      //第二电话
    /**
     * Holds the code only, with the readable text in genderCodeDesc. The same code-plus-Desc
     * pairing applies to xueli, maritalCode, zhiye, cardType, insuranceType and nation.
     */
    private String genderCode;      //性别
    /**
     * A plain String with no format enforced, so any age calculation or date display must parse it
     * first.
     */
    private String birthDate;       //出生日期
    private String nation;          //民族
    private String cardType;        //证件类型
    /**
     * Read it together with cardType, since nothing here checks the value's format against the
     * chosen type.
     */
    private String identityCardValue;   //证件号码
    private String xueli;           //学历
    private String maritalCode;     //婚姻状况
    private String zhiye;           //职业
    private String workPlaceName;    //工作单位
    private String nativeAddress;    //出生地
    private String presentAddress;   //现居住地
    private String permanentAddress; //常住地
    /**
     * bloodTypeCode and bloodTypeName form a code and name pair, as do the allergy, disease,
     * family history and disability fields. Unlike the address name getters, these name getters do
     * no empty-string substitution and can return null.
     */
    private String bloodTypeCode;    //血型
    private String bloodTypeName;
    private String allergyHistoryCode;    //过敏史
    private String allergyHistoryName;
    /**
     * The six address codes below are stored separately from the six province and city names
     * further down, so changing a code does not clear or update its name.
     */
    private String nativeProvinceCode;    //出生地省
    private String nativeCityCode;        //出生地市
    private String presentProvinceCode;   //现住址省
    private String presentCityCode;       //现住址市
    private String permanentProvinceCode; //常住地省
    private String permanentCityCode;     //常住地市
    /**
     * Stored as one String, and nothing here splits it.
     */
    private String diseaseHistoryCode;     //既往史
    private String diseaseHistoryName;
    private String familyHistoryCode;      //家族史
    private String familyHistoryName;
    private String disabilityCode;    //残疾情况
    private String disabilityName;
    private String insuranceType;  //保险类型
    /**
     * insuranceNo sits next to insuranceType, but no rule here links them, so either can be set
     * without the other.
     */
    private String insuranceNo;
    private String disabilityNo;  //残疾证号码
    private String healthCardNo; //社保卡号码
    /**
     * None of these three ids is derived from another or from userId.
     */
    private String healthRecordId; //健康档案ID
    private String healthInsuranceId; //健康保险ID
    private String healthInfoId; //健康资料ID
    /**
     * These six names, like the three county names, are the fields behind the getters guarded with
     * an empty string.
     */
    private String nativeProvinceName;    //出生地省名称
    private String nativeCityName;    //出生地市名称
    private String presentProvinceName;   //现住址省名称
    private String presentCityName;       //现住址市名称
    private String permanentProvinceName; //常住地省名称
    private String permanentCityName;     //常住地市名称
    private String genderCodeDesc;        //性别描述
    private String xueliDesc;             //学历描述
    private String maritalCodeDesc;       //婚姻状况描述
    private String zhiyeDesc;             //职业描述
    private String cardTypeDesc;          //证件类型描述
    private String insuranceTypeDesc;     //保险类型描述
    private String nationDesc;     //民族描述

    /**
     * The county codes and names complete the province, city and county split for each of the
     * three addresses.
     */
    private String nativeCountyCode;       //出生地区
    private String permanentCountyCode;    //常住地区
    private String nativeCountyName;       //出生地区名称
    private String permanentCountyName;    //常住地区名称
    private String presentCountyCode;
    private String presentCountyName;

    public String getNativeCountyCode() {
        return nativeCountyCode;
    }

    public void setNativeCountyCode(String nativeCountyCode) {
        this.nativeCountyCode = nativeCountyCode;
    }

    public String getPermanentCountyCode() {
        return permanentCountyCode;
    }

    public void setPermanentCountyCode(String permanentCountyCode) {
        this.permanentCountyCode = permanentCountyCode;
    }

    /**
     * Returns "" instead of the stored value when ToolsUtils.isEmpty says it is empty. A stored
     * null therefore reads as "" only if that helper counts null as empty, and the field itself
     * still holds null.
     */
    public String getNativeCountyName() {
        return ToolsUtils.isEmpty(nativeCountyName) ? "" : nativeCountyName;
    }

    /**
     * Stores the value unchanged. The empty-string substitution happens only on read, so a later
     * null check on the field still sees null.
     */
    public void setNativeCountyName(String nativeCountyName) {
        this.nativeCountyName = nativeCountyName;
    }

    /**
     * Uses the same read-time guard as getNativeCountyName.
     */
    public String getPermanentCountyName() {
        return ToolsUtils.isEmpty(permanentCountyName) ? "" : permanentCountyName;
    }

    public void setPermanentCountyName(String permanentCountyName) {
        this.permanentCountyName = permanentCountyName;
    }

    /**
     * Code getters, unlike the matching name getters, return null when unset.
     */
    public String getPresentCountyCode() {
        return presentCountyCode;
    }

    public void setPresentCountyCode(String presentCountyCode) {
        this.presentCountyCode = presentCountyCode;
    }

    /**
     * Guarded like the other county names. As long as ToolsUtils.isEmpty treats null as empty,
     * callers can join province, city and county names into one string without a separate null
     * check on this part.
     */
    public String getPresentCountyName() {
        return ToolsUtils.isEmpty(presentCountyName) ? "" : presentCountyName;
    }

    public void setPresentCountyName(String presentCountyName) {
        this.presentCountyName = presentCountyName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returned exactly as stored; this class does no masking or formatting.
     */
    public String getIdentityCardValue() {
        return identityCardValue;
    }

    public void setIdentityCardValue(String identityCardValue) {
        this.identityCardValue = identityCardValue;
    }

    public String getXueli() {
        return xueli;
    }

    public void setXueli(String xueli) {
        this.xueli = xueli;
    }

    public String getMaritalCode() {
        return maritalCode;
    }

    public void setMaritalCode(String maritalCode) {
        this.maritalCode = maritalCode;
    }

    public String getZhiye() {
        return zhiye;
    }

    public void setZhiye(String zhiye) {
        this.zhiye = zhiye;
    }

    public String getWorkPlaceName() {
        return workPlaceName;
    }

    public void setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
    }

    /**
     * The three free-text addresses are separate from the coded province, city and county parts,
     * and nothing here builds one from the others.
     */
    public String getNativeAddress() {
        return nativeAddress;
    }

    public void setNativeAddress(String nativeAddress) {
        this.nativeAddress = nativeAddress;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getBloodTypeCode() {
        return bloodTypeCode;
    }

    public void setBloodTypeCode(String bloodTypeCode) {
        this.bloodTypeCode = bloodTypeCode;
    }

    public String getBloodTypeName() {
        return bloodTypeName;
    }

    public void setBloodTypeName(String bloodTypeName) {
        this.bloodTypeName = bloodTypeName;
    }

    public String getAllergyHistoryCode() {
        return allergyHistoryCode;
    }

    public void setAllergyHistoryCode(String allergyHistoryCode) {
        this.allergyHistoryCode = allergyHistoryCode;
    }

    /**
     * Returned raw, so it may be null, whereas the address names go through the empty check.
     */
    public String getAllergyHistoryName() {
        return allergyHistoryName;
    }

    public void setAllergyHistoryName(String allergyHistoryName) {
        this.allergyHistoryName = allergyHistoryName;
    }

    public String getNativeProvinceCode() {
        return nativeProvinceCode;
    }

    public void setNativeProvinceCode(String nativeProvinceCode) {
        this.nativeProvinceCode = nativeProvinceCode;
    }

    public String getNativeCityCode() {
        return nativeCityCode;
    }

    public void setNativeCityCode(String nativeCityCode) {
        this.nativeCityCode = nativeCityCode;
    }

    public String getPresentProvinceCode() {
        return presentProvinceCode;
    }

    public void setPresentProvinceCode(String presentProvinceCode) {
        this.presentProvinceCode = presentProvinceCode;
    }

    public String getPresentCityCode() {
        return presentCityCode;
    }

    public void setPresentCityCode(String presentCityCode) {
        this.presentCityCode = presentCityCode;
    }

    public String getPermanentCityCode() {
        return permanentCityCode;
    }

    public void setPermanentCityCode(String permanentCityCode) {
        this.permanentCityCode = permanentCityCode;
    }

    public String getPermanentProvinceCode() {
        return permanentProvinceCode;
    }

    public void setPermanentProvinceCode(String permanentProvinceCode) {
        this.permanentProvinceCode = permanentProvinceCode;
    }

    public String getDiseaseHistoryCode() {
        return diseaseHistoryCode;
    }

    public void setDiseaseHistoryCode(String diseaseHistoryCode) {
        this.diseaseHistoryCode = diseaseHistoryCode;
    }

    public String getDiseaseHistoryName() {
        return diseaseHistoryName;
    }

    public void setDiseaseHistoryName(String diseaseHistoryName) {
        this.diseaseHistoryName = diseaseHistoryName;
    }

    public String getFamilyHistoryCode() {
        return familyHistoryCode;
    }

    public void setFamilyHistoryCode(String familyHistoryCode) {
        this.familyHistoryCode = familyHistoryCode;
    }

    public String getFamilyHistoryName() {
        return familyHistoryName;
    }

    public void setFamilyHistoryName(String familyHistoryName) {
        this.familyHistoryName = familyHistoryName;
    }

    public String getDisabilityCode() {
        return disabilityCode;
    }

    public void setDisabilityCode(String disabilityCode) {
        this.disabilityCode = disabilityCode;
    }

    public String getDisabilityName() {
        return disabilityName;
    }

    public void setDisabilityName(String disabilityName) {
        this.disabilityName = disabilityName;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getInsuranceNo() {
        return insuranceNo;
    }

    public void setInsuranceNo(String insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public String getDisabilityNo() {
        return disabilityNo;
    }

    public void setDisabilityNo(String disabilityNo) {
        this.disabilityNo = disabilityNo;
    }

    public String getHealthCardNo() {
        return healthCardNo;
    }

    public void setHealthCardNo(String healthCardNo) {
        this.healthCardNo = healthCardNo;
    }

    public String getHealthRecordId() {
        return healthRecordId;
    }

    public void setHealthRecordId(String healthRecordId) {
        this.healthRecordId = healthRecordId;
    }

    public String getHealthInsuranceId() {
        return healthInsuranceId;
    }

    public void setHealthInsuranceId(String healthInsuranceId) {
        this.healthInsuranceId = healthInsuranceId;
    }

    public String getHealthInfoId() {
        return healthInfoId;
    }

    public void setHealthInfoId(String healthInfoId) {
        this.healthInfoId = healthInfoId;
    }

    /**
     * The first of six province and city name getters that follow the county getters' rule: a
     * value that ToolsUtils.isEmpty judges empty reads back as "", and anything else is returned
     * unchanged.
     */
    public String getNativeProvinceName() {
        return ToolsUtils.isEmpty(nativeProvinceName) ? "" : nativeProvinceName;
    }

    public void setNativeProvinceName(String nativeProvinceName) {
        this.nativeProvinceName = nativeProvinceName;
    }

    /**
     * For example, after setNativeCityName(null) this returns "" if ToolsUtils.isEmpty(null) is
     * true; after setNativeCityName("x") it returns "x".
     */
    public String getNativeCityName() {
        return ToolsUtils.isEmpty(nativeCityName) ? "" : nativeCityName;
    }

    public void setNativeCityName(String nativeCityName) {
        this.nativeCityName = nativeCityName;
    }

    public String getPresentProvinceName() {
        return ToolsUtils.isEmpty(presentProvinceName) ? "" : presentProvinceName;
    }

    public void setPresentProvinceName(String presentProvinceName) {
        this.presentProvinceName = presentProvinceName;
    }

    /**
     * Guarded the same way, although the getter for the matching presentCityCode above is not.
     */
    public String getPresentCityName() {
        return ToolsUtils.isEmpty(presentCityName) ? "" : presentCityName;
    }

    public void setPresentCityName(String presentCityName) {
        this.presentCityName = presentCityName;
    }

    public String getPermanentProvinceName() {
        return ToolsUtils.isEmpty(permanentProvinceName) ? "" : permanentProvinceName;
    }

    public void setPermanentProvinceName(String permanentProvinceName) {
        this.permanentProvinceName = permanentProvinceName;
    }

    /**
     * The last of the guarded name getters. Whether a whitespace-only value reads back unchanged
     * or as "" depends only on how ToolsUtils.isEmpty treats it.
     */
    public String getPermanentCityName() {
        return ToolsUtils.isEmpty(permanentCityName) ? "" : permanentCityName;
    }

    public void setPermanentCityName(String permanentCityName) {
        this.permanentCityName = permanentCityName;
    }

    /**
     * The Desc getters below all return their field raw, so a null here means the description was
     * never set, even when genderCode holds a value.
     */
    public String getGenderCodeDesc() {
        return genderCodeDesc;
    }

    public void setGenderCodeDesc(String genderCodeDesc) {
        this.genderCodeDesc = genderCodeDesc;
    }

    public String getXueliDesc() {
        return xueliDesc;
    }

    public void setXueliDesc(String xueliDesc) {
        this.xueliDesc = xueliDesc;
    }

    public String getMaritalCodeDesc() {
        return maritalCodeDesc;
    }

    public void setMaritalCodeDesc(String maritalCodeDesc) {
        this.maritalCodeDesc = maritalCodeDesc;
    }

    public String getZhiyeDesc() {
        return zhiyeDesc;
    }

    public void setZhiyeDesc(String zhiyeDesc) {
        this.zhiyeDesc = zhiyeDesc;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public void setCardTypeDesc(String cardTypeDesc) {
        this.cardTypeDesc = cardTypeDesc;
    }

    /**
     * Pairs with insuranceType, but the class never looks one up from the other.
     */
    public String getInsuranceTypeDesc() {
        return insuranceTypeDesc;
    }

    public void setInsuranceTypeDesc(String insuranceTypeDesc) {
        this.insuranceTypeDesc = insuranceTypeDesc;
    }

    public String getNationDesc() {
        return nationDesc;
    }

    /**
     * Like every setter here, overwrites the field with no validation and leaves the matching
     * nation code untouched.
     */
    public void setNationDesc(String nationDesc) {
        this.nationDesc = nationDesc;
    }
}
