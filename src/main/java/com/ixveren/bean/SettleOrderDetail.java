/*
 * Public fields describe one settled order line; buyAmount is an int and defaults to 0.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class SettleOrderDetail implements Serializable {

    public String id;
    public String medicineType;
    public int buyAmount;
    public String medicineId;
    public String activeId;

    public String jointId;

}
