/*
 * Request fields for one page of consultation orders, filled in by the order list fragments.
 */
package com.galvoro.app.view.my.orderlistfragment;

public class OrderParams {

    public String userId;
    public String questionType;
    public int pageNo;
    public int pageSize;
}
