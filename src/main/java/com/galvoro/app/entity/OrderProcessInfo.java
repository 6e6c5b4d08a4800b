/*
 * Plain serializable record of one step of an order, with every field public and held as a string,
 * including the date.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class OrderProcessInfo implements Serializable {
    public String id;
    public String order_no;
    public String trans_type;
    public String trans_no;
    public String trans_pointer;
    public String trans_note;
    public String trans_date;
    public String user_name;


}
