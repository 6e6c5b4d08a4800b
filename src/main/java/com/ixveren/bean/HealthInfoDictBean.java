/*
 * Groups three dictionary lists of code and name pairs. Each getter returns its list as stored,
 * and each list stays null until set.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 编辑我的资料字典
 */
public class HealthInfoDictBean implements Serializable {

    private List<HealthDictBean> lactationList;  //乳制品过敏字典
    private List<HealthDictBean> allergiesList;  //药品过敏字典
    private List<HealthDictBean> anamnesisList;  //既往病史

    public List<HealthDictBean> getLactationList() {
        return lactationList;
    }

    public void setLactationList(List<HealthDictBean> lactationList) {
        this.lactationList = lactationList;
    }

    public List<HealthDictBean> getAllergiesList() {
        return allergiesList;
    }

    public void setAllergiesList(List<HealthDictBean> allergiesList) {
        this.allergiesList = allergiesList;
    }

    public List<HealthDictBean> getAnamnesisList() {
        return anamnesisList;
    }

    public void setAnamnesisList(List<HealthDictBean> anamnesisList) {
        this.anamnesisList = anamnesisList;
    }

    /**
     * This is an inner class rather than a static one, so each instance keeps a hidden reference
     * to an enclosing HealthInfoDictBean. It must be created through such an instance, and
     * serializing it also serializes that outer object.
     */
    public class HealthDictBean implements Serializable {
        private String dictCode;
        private String dictName;

        /**
         * dictCode and dictName are separate Strings, and no link between them is enforced.
         */
        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }
    }
}
