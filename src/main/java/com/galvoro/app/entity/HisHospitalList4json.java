/*
 * Carries a platform hospital list: data is a list of HisHospitalData, each a hospital with codes,
 * name, grade, contact, logos, images, sign state and service URL. Every field is a public string
 * that also has a getter and setter, so code may read or write it either way and both reach the
 * same field. The one behaviour beyond plain storage is getTarget, which gives the base class the
 * hospital name.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.entity.BaseIndexPinyinBean;

import java.util.List;

/**
 * his平台医院列表获取
 */
public class HisHospitalList4json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until assigned; the constructor only passes success and msg to the base class.
     */
    public List<HisHospitalData> data;


    public HisHospitalList4json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Static nested, so instances can be created without an enclosing HisHospitalList4json, unlike
     * the inner classes of most sibling wrappers.
     */
    public static class HisHospitalData extends BaseIndexPinyinBean {

        public String hosCode;
        public String hosName;
        /**
         * Kept as a string such as "7", so any day arithmetic needs the caller to parse it first.
         */
        public String registerLimitDays;
        public String gradeName;
        public String signInterface;
        public String regNum;
        public String id;
        public String hosAddress;
        public String bigHosLogo;
        public String ifSign; //是否签约
        public String telephone;  //联系电话
        public String smallHosLogo;
        public String hosImg;
        public String serviceUrl;

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getRegNum() {
            return regNum;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }

        public String getHosAddress() {
            return hosAddress;
        }

        public void setHosAddress(String hosAddress) {
            this.hosAddress = hosAddress;
        }

        public String getBigHosLogo() {
            return bigHosLogo;
        }

        public void setBigHosLogo(String bigHosLogo) {
            this.bigHosLogo = bigHosLogo;
        }

        public String getSmallHosLogo() {
            return smallHosLogo;
        }

        public void setSmallHosLogo(String smallHosLogo) {
            this.smallHosLogo = smallHosLogo;
        }

        public String getHosImg() {
            return hosImg;
        }

        public void setHosImg(String hosImg) {
            this.hosImg = hosImg;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getRegisterLimitDays() {
            return registerLimitDays;
        }

        public void setRegisterLimitDays(String registerLimitDays) {
            this.registerLimitDays = registerLimitDays;
        }

        public String getIfSign() {
            return ifSign;
        }

        public void setIfSign(String ifSign) {
            this.ifSign = ifSign;
        }

        public String getSignInterface() {
            return signInterface;
        }

        public void setSignInterface(String signInterface) {
            this.signInterface = signInterface;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        /**
         * Returns hosName, so whatever BaseIndexPinyinBean derives from its target follows the
         * hospital name. Calling setHosName changes it too, and a null name yields a null target.
         */
        @Override
        public String getTarget() {
            return hosName;
        }
    }



}
