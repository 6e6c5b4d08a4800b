/*
 * Holds a single Message in data and adds nothing else to BaseBeanMy.
 */
package com.galvoro.app.entity;

public class Reply4Json extends BaseBeanMy {
    public Message data;
}
