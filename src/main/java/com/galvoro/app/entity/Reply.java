/*
 * Serializable record of one message in an order's conversation. It holds the order number, the
 * sender and recipient fields, the content, an attachment URL, speechTime and state, all as
 * strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Reply implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String userId;
    public String replyDate;
    public String name;
    public String orderNo;
    public String replyFrom;
    public String speechTime;
    public String replyContent;
    public String state;
    public String replyToUser;
    public String attachmentUrl;


}
