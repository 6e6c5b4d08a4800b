/*
 * Holds one QuickMessage in data and adds nothing else to BaseBeanMy, the same shape as
 * QuickReply4Json.
 */
package com.galvoro.app.entity;

public class ReplyQuick4Json extends BaseBeanMy {
    public QuickMessage data;
}
