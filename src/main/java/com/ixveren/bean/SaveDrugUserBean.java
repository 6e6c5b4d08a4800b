/*
 * Holds the details echoed back for one medication user, all read-only through getters.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 保存用药人结果
 */
public class SaveDrugUserBean implements Serializable {
    private String userId;
    private String name;
    private String telephone;
    private String phone;
    /**
     * Age appears both as text in age and as the int ageNumber, and the bean does not keep the two
     * consistent. A missing ageNumber or birth_date reads as 0.
     */
    private String age;
    private String gender;
    private int ageNumber;
    private long birth_date;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getAgeNumber() {
        return ageNumber;
    }

    public long getBirth_date() {
        return birth_date;
    }
}
