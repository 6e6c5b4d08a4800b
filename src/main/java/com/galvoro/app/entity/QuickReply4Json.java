/*
 * Holds one QuickMessage in data and declares no constructor, so it is built only through
 * BaseBeanMy's no-argument constructor.
 */
package com.galvoro.app.entity;

public class QuickReply4Json extends BaseBeanMy {
    public QuickMessage data;
}
