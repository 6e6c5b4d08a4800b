/*
 * Records one chosen member's ids, avatar URL, name and csmUser flag, filled by its constructor;
 * the fields are package-private, so code in the same package reads them directly.
 */
package com.ixveren.bean;

public class PostSelectedMember {
    String registeredUserId;
    String userId;
    String userAvatarUrl;
    String userName;
    boolean csmUser;

    public PostSelectedMember(String registeredUserId, String userId, String userAvatarUrl, String userName, boolean csmUser){
        this.registeredUserId=registeredUserId;
        this.userId=userId;
        this.userAvatarUrl=userAvatarUrl;
        this.userName=userName;
        this.csmUser=csmUser;
    }
}
