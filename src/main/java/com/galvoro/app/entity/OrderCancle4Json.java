/*
 * Holds an OrderCancle payload in data, beside the fields inherited from BaseBeanMy.
 */
package com.galvoro.app.entity;

public  class OrderCancle4Json extends BaseBeanMy {

    public OrderCancle data;

}
