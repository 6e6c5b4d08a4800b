/*
 * Holds one coupon record whose field names match CouponsBean in ConsultCommitBean but whose types
 * differ: balance and min_use_amount are Strings, and coupon_balance is an int here against double
 * there. Unlike CouponsBean it has no start_date and no selection flag. The class only stores and
 * returns values, and nothing relates the raw fields to the display fields couponDesc,
 * couponAmount and minUseAmount. It implements Serializable, so an instance can pass through Java
 * serialization.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived one and stored
 * instances no longer read back.
 */
public class CouponRecommendBean implements Serializable{

    /**
     * id : 5764
     * unifield_user_id : null
     * balance : 8
     * type : coupon
     * add_date : 1600404085000
     * end_date : 1601006885000
     * disabled : 1
     * coupon_balance : 8
     * coupon_use_scope : all
     * medicine_type : 0
     * can_use_postage : 0
     * can_superposition : 2
     * can_repeat_use : 1
     * min_use_amount : 30
     * is_recomend : 1
     * couponDesc : 端午线上8元
     * couponAmount : 8
     * minUseAmount : 满30元使用
     */

    private String id;
    private String unifield_user_id;
    /**
     * balance is text here, so a value like 8 stays "8" and must be parsed before any arithmetic.
     */
    private String balance;
    private String type;
    /**
     * add_date and end_date are longs that read 0 when unset, and no ordering between them is
     * checked.
     */
    private long add_date;
    private long end_date;
    /**
     * An int defaulting to 0, so a missing value and an explicit 0 are indistinguishable.
     */
    private int disabled;
    /**
     * An int, so it holds whole amounts only. A fractional value cannot be stored here, and an
     * unset one reads 0.
     */
    private int coupon_balance;
    private String coupon_use_scope;
    private String medicine_type;
    private String can_use_postage;
    private String can_superposition;
    private String can_repeat_use;
    /**
     * min_use_amount (text) and minUseAmount (display text) are set independently, and updating
     * one leaves the other unchanged.
     */
    private String min_use_amount;
    private String is_recomend;
    private String couponDesc;
    private String couponAmount;
    private String minUseAmount;

    /**
     * Returns the description exactly as set. It is not built from the other fields.
     */
    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getMinUseAmount() {
        return minUseAmount;
    }

    public void setMinUseAmount(String minUseAmount) {
        this.minUseAmount = minUseAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnifield_user_id() {
        return unifield_user_id;
    }

    public void setUnifield_user_id(String unifield_user_id) {
        this.unifield_user_id = unifield_user_id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAdd_date() {
        return add_date;
    }

    public void setAdd_date(long add_date) {
        this.add_date = add_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public int getCoupon_balance() {
        return coupon_balance;
    }

    public void setCoupon_balance(int coupon_balance) {
        this.coupon_balance = coupon_balance;
    }

    public String getCoupon_use_scope() {
        return coupon_use_scope;
    }

    public void setCoupon_use_scope(String coupon_use_scope) {
        this.coupon_use_scope = coupon_use_scope;
    }

    public String getMedicine_type() {
        return medicine_type;
    }

    public void setMedicine_type(String medicine_type) {
        this.medicine_type = medicine_type;
    }

    public String getCan_use_postage() {
        return can_use_postage;
    }

    public void setCan_use_postage(String can_use_postage) {
        this.can_use_postage = can_use_postage;
    }

    public String getCan_superposition() {
        return can_superposition;
    }

    public void setCan_superposition(String can_superposition) {
        this.can_superposition = can_superposition;
    }

    public String getCan_repeat_use() {
        return can_repeat_use;
    }

    public void setCan_repeat_use(String can_repeat_use) {
        this.can_repeat_use = can_repeat_use;
    }

    public String getMin_use_amount() {
        return min_use_amount;
    }

    public void setMin_use_amount(String min_use_amount) {
        this.min_use_amount = min_use_amount;
    }

    public String getIs_recomend() {
        return is_recomend;
    }

    public void setIs_recomend(String is_recomend) {
        this.is_recomend = is_recomend;
    }
}
