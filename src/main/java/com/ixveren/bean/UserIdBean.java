/*
 * Holds one user id, set only through the constructor and exposed by no getter.
 */
package com.ixveren.bean;

public class UserIdBean {
    private String userId;

    public UserIdBean(String userId) {
        this.userId = userId;
    }
}
