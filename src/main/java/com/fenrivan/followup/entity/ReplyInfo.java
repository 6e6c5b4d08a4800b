/*
 * Snake-case record of one doctor-user reply. It matches MessageInfo's fields and adds a doctor
 * avatar URL and an attachment URL.
 */
package com.fenrivan.followup.entity;

public class ReplyInfo {
    public String id;
    public String user_id;
    public String doctor_id;
    public String reply_content;
    public String reply_type;
    public String reply_date;
    public String create_id;
    public String creat_date;
    public String disabled;
    public String uuid;
    public String doctorAvatarUrl;
    public String upload_attachment_url;
}
