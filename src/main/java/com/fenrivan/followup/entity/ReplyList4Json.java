/*
 * Response wrapper for a reply thread. ReplyData holds doctor and user display details, a count
 * kept as a string, and two ReplyInfo lists.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class ReplyList4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;
    public ReplyData data;
    /**
     * Sets the inherited success and msg fields directly instead of going through a super
     * constructor.
     */
    public ReplyList4Json(Boolean success, String msg) {
        this.success=success;
        this.msg=msg;
    }
    public class ReplyData{
        public String doctorName;
        public String doctorUrl;
        public String userProfilePhotoUrl;
        public String userName;
        public String userAge;
        public String gender;
        public String count;
        public List<ReplyInfo>replyList;
        public List<ReplyInfo>replyList1;
    }
}
