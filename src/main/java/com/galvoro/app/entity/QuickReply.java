/*
 * Serializable outgoing reply with a user id, order number, sender code, content and attachment
 * URL, all held as strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class QuickReply implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userId;
    public String orderNo;
    public String replyFrom;     // 发送者   电话咨询留空， 其他订单(图文/复诊/...)发出者患者1 ,发送给患者2
    public String replyContent;
    public String attachmentUrl;


}
