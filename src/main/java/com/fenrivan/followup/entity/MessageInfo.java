/*
 * Plain record of one reply between a doctor and a user, with content, type, dates and ids kept as
 * strings.
 */
package com.fenrivan.followup.entity;

public class MessageInfo {
    public String doctorId;
    public String userId;
    public String replyContent;
    public String replyType;
    public String replyDate;
    public String createId;
    public String creatDate;
    public String disabled;
    public String id;
    public String uuid;
}
