/*
 * Carries one order's pricing and status fields as a plain serializable value object. Every field
 * is a private String except createTime, which is a long, and each field has a matching getter and
 * setter that read or write it directly. No method computes, checks or combines values, so amounts
 * such as totalAmount, discountAmount and allAmount stay exactly the text they were given. Keeping
 * them in agreement is up to whoever fills the object.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class SaveCouponResultBean implements Serializable{

    /**
     * The two coin flags are Strings, not booleans, so a caller must compare their text, and an
     * unset flag is null rather than false.
     */
    private String coinIsEnabled;
    private String coinIsChecked;
    private String id;
    private String orderNo;
    private String totalAmount;
    private String shareAmount;
    private String discountAmount;
    private String status;
    private String refundStatus;
    /**
     * createTime is the only numeric field; left unset it reads as 0, not null.
     */
    private long createTime;
    private String expressPrice;
    private String disabled;
    /**
     * These two fields keep underscores in their names, and so do their accessors (getSupplier_id,
     * getFree_shopping_consume), so renaming one means changing the field and both accessors
     * together.
     */
    private String supplier_id;
    private String free_shopping_consume;
    /**
     * coin, coinDiscount and couponDiscount are stored separately; no code here derives a discount
     * from coin or subtracts any discount from an amount.
     */
    private String coin;
    private String coinDiscount;
    private String couponDiscount;
    private String allAmount;

    public String getCoinIsEnabled() {
        return coinIsEnabled;
    }

    public void setCoinIsEnabled(String coinIsEnabled) {
        this.coinIsEnabled = coinIsEnabled;
    }

    public String getCoinIsChecked() {
        return coinIsChecked;
    }

    public void setCoinIsChecked(String coinIsChecked) {
        this.coinIsChecked = coinIsChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getFree_shopping_consume() {
        return free_shopping_consume;
    }

    public void setFree_shopping_consume(String free_shopping_consume) {
        this.free_shopping_consume = free_shopping_consume;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * allAmount is set on its own and is not recalculated when another amount changes.
     */
    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public String getCoinDiscount() {
        return coinDiscount;
    }

    public void setCoinDiscount(String coinDiscount) {
        this.coinDiscount = coinDiscount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }
}
