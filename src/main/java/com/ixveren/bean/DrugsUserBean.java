/*
 * Describes one person for a drug order: identity, contact and age details at the top level, and a
 * nested HealthInfoBean with health-history answers. HealthInfoBean keeps each yes/no answer as
 * text beside a joined selection string and a list of coded entries, so a topic can span up to
 * three fields that nothing here keeps in step. Several facts are stored twice in different forms,
 * age as text and as ageNumber, id card and phone under two names each, and no method converts or
 * syncs them. All classes are Serializable so the record travels as one object.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class DrugsUserBean implements Serializable {

    /**
     * card_type : 01
     * gender_code : 00
     * age : 39岁
     */

    private long birth_date;
    /**
     * Text such as 00 in the sample; parsing it to a number would turn 00 into 0, so compare it as
     * a string.
     */
    private String gender_code;
    private String name;
    /**
     * identity_card_value and idCardNo are independent fields; setting one leaves the other
     * unchanged, so read whichever one the data source filled.
     */
    private String identity_card_value;
    /**
     * The same holds for telephone and phone below.
     */
    private String telephone;
    /**
     * Display text, 39岁 in the sample; Integer.parseInt("39岁") throws NumberFormatException, so
     * arithmetic must use ageNumber instead.
     */
    private String age;
    private String id;
    /**
     * Text such as 01 in the sample; as with gender_code, compare it as a string so the leading
     * zero survives.
     */
    private String card_type;
    /**
     * Null until set; read its fields only after checking it.
     */
    private HealthInfoBean healthInfo;
    // 标记查询到的用户是本用户还是某个就诊人
    private boolean isCheck;

    public int getAgeNumber() {
        return ageNumber;
    }

    public void setAgeNumber(int ageNumber) {
        this.ageNumber = ageNumber;
    }

    /**
     * Declared after its accessors, which Java permits; it is 0 until setAgeNumber is called and
     * is independent of age and birth_date.
     */
    private int ageNumber;

    private String idCardNo;
    private String phone;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessors isCheck and setCheck expose this flag as a property called check; it is false
     * on a new instance.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    /**
     * A primitive long, so a value that was never set reads as 0, not null.
     */
    public long getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(long birth_date) {
        this.birth_date = birth_date;
    }

    public String getGender_code() {
        return gender_code;
    }

    public void setGender_code(String gender_code) {
        this.gender_code = gender_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity_card_value() {
        return identity_card_value;
    }

    public void setIdentity_card_value(String identity_card_value) {
        this.identity_card_value = identity_card_value;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public HealthInfoBean getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(HealthInfoBean healthInfo) {
        this.healthInfo = healthInfo;
    }

    /**
     * Health history for the person; each topic combines a status string, a joined selection
     * string and, for three topics, a list of named codes.
     */
    public static class HealthInfoBean implements Serializable {
        /**
         * anamnesis_status : 0
         * anamnesis : 1、2
         * allergies_status : 1
         * allergies : 1、0
         * liver : 0
         * kidney : 1
         * lactation_status : 0
         * lactation : 1
         * anamnesisList : [{"anamnesisName":"baseinfo","anamnesisCode":"6022"},{"anamnesisName":"O型血","anamnesisCode":"6023"}]
         * allergiesList : [{"allergiesName":"过敏1","allergiesCode":"6024"}]
         * lactationList : [{"lactationName":"哺乳期","lactationCode":"6025"}]
         */


        private String id;
        /**
         * Kept apart from the outer bean's id; no code here compares the two.
         */
        private String user_id;
        //疾病史	0：无 1：有
        private String anamnesis_status;
        //疾病史	用英文逗号拼接 1：选中 0：未选中
        private String anamnesis;
        //过敏史	0：无 1：有
        private String allergies_status;
        //过敏史	用英文逗号拼接 1：选中 0：未选中
        private String allergies;
        //肝功能	0：无异常 1：有异常
        private String liver;
        //肾功能	0：无异常 1：有异常
        private String kidney;
        //孕期哺乳期	0：未选中 1：选中
        private String lactation_status;
        //孕期哺乳期	用英文逗号拼接 1：选中 0：未选中
        private String lactation;
        //疾病史	其他输入内容
        private String anamnesis_other;
        //过敏史	其他输入内容
        private String allergies_other;
        /**
         * anamnesisName : baseinfo
         * anamnesisCode : 6022
         */

        private List<AnamnesisListBean> anamnesisList;
        /**
         * allergiesName : 过敏1
         * allergiesCode : 6024
         */

        private List<AllergiesListBean> allergiesList;
        /**
         * lactationName : 哺乳期
         * lactationCode : 6025
         */

        private List<LactationListBean> lactationList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAnamnesis_status() {
            return anamnesis_status;
        }

        public void setAnamnesis_status(String anamnesis_status) {
            this.anamnesis_status = anamnesis_status;
        }

        /**
         * Returns the joined string unsplit; for "1,0,1", split(",") gives three flags with the
         * first and third selected, and the flags relate to options only by their position.
         */
        public String getAnamnesis() {
            return anamnesis;
        }

        public void setAnamnesis(String anamnesis) {
            this.anamnesis = anamnesis;
        }

        public String getAllergies_status() {
            return allergies_status;
        }

        public void setAllergies_status(String allergies_status) {
            this.allergies_status = allergies_status;
        }

        public String getAllergies() {
            return allergies;
        }

        public void setAllergies(String allergies) {
            this.allergies = allergies;
        }

        /**
         * Unlike the other topics, liver and kidney have only this one string, with no list or
         * free-text field.
         */
        public String getLiver() {
            return liver;
        }

        public void setLiver(String liver) {
            this.liver = liver;
        }

        public String getKidney() {
            return kidney;
        }

        public void setKidney(String kidney) {
            this.kidney = kidney;
        }

        public String getLactation_status() {
            return lactation_status;
        }

        public void setLactation_status(String lactation_status) {
            this.lactation_status = lactation_status;
        }

        public String getLactation() {
            return lactation;
        }

        public void setLactation(String lactation) {
            this.lactation = lactation;
        }

        public String getAnamnesis_other() {
            return anamnesis_other;
        }

        public void setAnamnesis_other(String anamnesis_other) {
            this.anamnesis_other = anamnesis_other;
        }

        public String getAllergies_other() {
            return allergies_other;
        }

        public void setAllergies_other(String allergies_other) {
            this.allergies_other = allergies_other;
        }

        /**
         * Null until set; each entry pairs a name with a code, both text, 6022 in the sample.
         */
        public List<AnamnesisListBean> getAnamnesisList() {
            return anamnesisList;
        }

        public void setAnamnesisList(List<AnamnesisListBean> anamnesisList) {
            this.anamnesisList = anamnesisList;
        }

        public List<AllergiesListBean> getAllergiesList() {
            return allergiesList;
        }

        public void setAllergiesList(List<AllergiesListBean> allergiesList) {
            this.allergiesList = allergiesList;
        }

        public List<LactationListBean> getLactationList() {
            return lactationList;
        }

        public void setLactationList(List<LactationListBean> lactationList) {
            this.lactationList = lactationList;
        }

        /**
         * Name and code for one history item; both are text, so a code such as 6022 is compared as
         * a string.
         */
        public static class AnamnesisListBean implements Serializable {
            //疾病史	其他输入内容
            private String anamnesisName;
            //疾病史	编码
            private String anamnesisCode;

            public String getAnamnesisName() {
                return anamnesisName;
            }

            public void setAnamnesisName(String anamnesisName) {
                this.anamnesisName = anamnesisName;
            }

            public String getAnamnesisCode() {
                return anamnesisCode;
            }

            public void setAnamnesisCode(String anamnesisCode) {
                this.anamnesisCode = anamnesisCode;
            }
        }

        /**
         * Same name-and-code shape as AnamnesisListBean, used for allergies; 6024 in the sample.
         */
        public static class AllergiesListBean implements Serializable {
            //过敏史	其他编码
            private String allergiesCode;
            //过敏史	其他输入内容
            private String allergiesName;

            public String getAllergiesCode() {
                return allergiesCode;
            }

            public void setAllergiesCode(String allergiesCode) {
                this.allergiesCode = allergiesCode;
            }

            public String getAllergiesName() {
                return allergiesName;
            }

            public void setAllergiesName(String allergiesName) {
                this.allergiesName = allergiesName;
            }
        }

        /**
         * Same shape again for pregnancy and lactation items; 6025 in the sample.
         */
        public static class LactationListBean implements Serializable {
            //孕期哺乳期	编码
            private String lactationCode;
            //孕期 哺乳期	其他输入内容
            private String lactationName;

            public String getLactationCode() {
                return lactationCode;
            }

            public void setLactationCode(String lactationCode) {
                this.lactationCode = lactationCode;
            }

            public String getLactationName() {
                return lactationName;
            }

            public void setLactationName(String lactationName) {
                this.lactationName = lactationName;
            }
        }
    }
}
