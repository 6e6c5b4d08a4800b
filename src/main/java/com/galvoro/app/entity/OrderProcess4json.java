/*
 * Pairs the success flag and message passed to the superclass with a list of OrderProcessInfo
 * entries in data.
 */
package com.galvoro.app.entity;

import java.util.List;

public class OrderProcess4json extends BaseBeanMy {

    public OrderProcess4json(boolean success, String msg) {
        super(success, msg);
    }

    public List<OrderProcessInfo> data;

}
