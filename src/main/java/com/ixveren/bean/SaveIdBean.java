/*
 * Groups a userId, ehcId and name, set once by the constructor; the class declares no accessors.
 */
package com.ixveren.bean;

public class SaveIdBean {
    private String userId;
    private String ehcId;
    private String name;

    public SaveIdBean(String userId, String ehcId, String name) {
        this.userId = userId;
        this.ehcId = ehcId;
        this.name = name;
    }
}
