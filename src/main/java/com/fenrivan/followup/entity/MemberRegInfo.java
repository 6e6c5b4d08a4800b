/*
 * Registration request whose telephone, code, source and two user ids sit in private fields that
 * only the constructor sets. The constructor takes telephone first and userId fourth, which
 * differs from the field order.
 */
package com.fenrivan.followup.entity;

public class MemberRegInfo {
    private String userId;
    private String telephone;
    private String code;
    private String userMemberUserId;
    private String source;
    public MemberRegInfo(String telephone, String code, String source,String userId,String userMemberUserId) {
        this.telephone = telephone;
        this.code = code;
        this.source = source;
        this.userId = userId;
        this.userMemberUserId = userMemberUserId;
    }

}
