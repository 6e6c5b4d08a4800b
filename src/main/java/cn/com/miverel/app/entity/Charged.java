/*
 * Serializable holder of five string fields: balance before and after, charged amount, a note and
 * invoices. It has no logic of its own.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class Charged implements Serializable {

    private static final long serialVersionUID = 1L;

    public String beforeBalance;
    public String chargeAmt;
    public String chargeNote;

    public String currentBalance;
    public String invoices;

}
