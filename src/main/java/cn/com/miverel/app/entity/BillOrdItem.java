/*
 * Serializable holder for one charge item: id, description, price, quantity, amount, ordering
 * doctor, start date and time, and note. All of these are strings, so no arithmetic or format
 * check happens here.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 收费项
 */
public class BillOrdItem  implements Serializable{

    public String ordItemId;
    //医嘱名称
    public String arcDesc;
    /**
     * 单价
     */
    public String ordPrice;
    /**
     * 数量
     */
    public String ordQty;
    /**
     * 总价
     */
    public String ordAmt;
    /**
     * 开嘱者
     */
    public String ordDoctor;
    /**
     * 开嘱日期
     */
    public String ordStartDate;
    /**
     * 开嘱时间
     */
    public String ordStartTime;
    /**
     * 备注
     */
    public String ordNote;


    public BillOrdItem() {
    }

    /**
     * Assigns each argument to the field of the same name, in parameter order. All nine are
     * Strings, so two swapped arguments still compile.
     */
    public BillOrdItem(String ordItemId, String arcDesc, String ordPrice, String ordQty, String ordAmt, String ordDoctor, String ordStartDate, String ordStartTime, String ordNote) {
        this.ordItemId = ordItemId;
        this.arcDesc = arcDesc;
        this.ordPrice = ordPrice;
        this.ordQty = ordQty;
        this.ordAmt = ordAmt;
        this.ordDoctor = ordDoctor;
        this.ordStartDate = ordStartDate;
        this.ordStartTime = ordStartTime;
        this.ordNote = ordNote;
    }
}
