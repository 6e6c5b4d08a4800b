/*
 * Describes one coupon with an id, type, discount, validity period, amount and text descriptions,
 * all through plain getters and setters with no checks.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class ReceiveCouponListBean implements Serializable{

    private String id;
    private String type;
    /**
     * discount is a double while couponAmount is a String, and nothing here converts between them;
     * a fresh instance has discount 0.0 and couponAmount null.
     */
    private double discount;
    /**
     * term_validity_month (an int, default 0) and validityMonth (a String, default null) are
     * separate fields; setting one never updates the other.
     */
    private int term_validity_month;
    private String couponAmount;
    private String validityMonth;
    /**
     * Accessor names keep the snake_case field names, as in getUse_scope_desc, so renaming a field
     * means renaming its accessors too.
     */
    private String use_scope_desc;
    private String min_amount_desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getTerm_validity_month() {
        return term_validity_month;
    }

    public void setTerm_validity_month(int term_validity_month) {
        this.term_validity_month = term_validity_month;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getValidityMonth() {
        return validityMonth;
    }

    public void setValidityMonth(String validityMonth) {
        this.validityMonth = validityMonth;
    }

    public String getUse_scope_desc() {
        return use_scope_desc;
    }

    public void setUse_scope_desc(String use_scope_desc) {
        this.use_scope_desc = use_scope_desc;
    }

    public String getMin_amount_desc() {
        return min_amount_desc;
    }

    public void setMin_amount_desc(String min_amount_desc) {
        this.min_amount_desc = min_amount_desc;
    }
}
