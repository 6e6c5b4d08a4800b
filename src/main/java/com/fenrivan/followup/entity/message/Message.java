/*
 * One service message as flat public strings: sender and recipient ids, names and user types,
 * content, type flags, link, status, and time values kept as text.
 */
package com.fenrivan.followup.entity.message;

/**
 * 服务消息
 */

public class Message {

    public String type_flag;
    public String msg_content;
    public String msg_type;
    public String to_user_type;
    public String from_user_name;
    public String from_user_id;
    public String id;
    public String to_user_id;
    public String link;
    public String from_user_type;
    public String status;
    public String business_id;
    public String msg_time;
    public String time_desc;
    public String writer;


}
