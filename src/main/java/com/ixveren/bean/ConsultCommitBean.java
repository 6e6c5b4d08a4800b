/*
 * Holds one result made of a UserShareAmountBean, a list of CouponsBean entries and three double
 * amounts, with the two nested static classes carrying the per-item values. Every class here only
 * stores values through plain getters and setters. None of them computes, checks or links fields,
 * so any rule between amounts, coupons and flags must be kept by the callers. All three classes
 * implement Serializable, so an instance and the objects it references can be written and read
 * back as one graph with Java serialization.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to read
 * back with InvalidClassException.
 */
public class ConsultCommitBean implements Serializable {
    /**
     * Starts null until setUserShareAmount is called, so readers must check it before
     * dereferencing.
     */
    private UserShareAmountBean userShareAmount;
    /**
     * Null until set. An empty list and null are distinct states, and nothing here turns one into
     * the other.
     */
    private List<CouponsBean> coupons;
    /**
     * Primitive doubles default to 0.0, so for integral, integralNew and ledBlance an amount that
     * was never set reads the same as a real zero.
     */
    private double integral;
    private double integralNew;
    /**
     * Like integral and integralNew, ledBlance is a binary double, so decimal amounts such as 0.1
     * are held approximately and sums of them can drift in the last digits.
     */
    private double ledBlance;

    public double getLedBlance() {
        return ledBlance;
    }

    public void setLedBlance(double ledBlance) {
        this.ledBlance = ledBlance;
    }

    public double getIntegral() {
        return integral;
    }
    public double getIntegralNew() {
        return integralNew;
    }

    public void setIntegralNew(double integralNew) {
        this.integralNew = integralNew;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public UserShareAmountBean getUserShareAmount() {
        return userShareAmount;
    }

    public void setUserShareAmount(UserShareAmountBean userShareAmount) {
        this.userShareAmount = userShareAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean's contents.
     */
    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show through
     * getCoupons.
     */
    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }
    /**
     * All three fields are Strings, so couponAmount and userShare keep whatever text was set. Any
     * numeric use needs a parse, and a blank or malformed value only surfaces at that point.
     */
    public static class UserShareAmountBean implements Serializable {
        /**
         * couponAmount : 2.3
         * userShare : 50
         */

        private String couponAmount;
        private String userShare;
        /**
         * balanceId has no entry in the sample key list above and stays null unless set
         * explicitly.
         */
        private String balanceId;

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getUserShare() {
            return userShare;
        }

        public void setUserShare(String userShare) {
            this.userShare = userShare;
        }

        public String getBalanceId() {
            return balanceId;
        }
        public void setBalanceId(String balanceId) {
            this.balanceId = balanceId;
        }
    }
    /**
     * Field names mirror the underscore keys in the sample comment, followed by three camel-case
     * text fields and a selection flag. The types are mixed: the three dates are long, balance,
     * coupon_balance and min_use_amount are double, and disabled is int. can_use_postage,
     * can_superposition, can_repeat_use and is_recomend are Strings, so a check against them is a
     * text comparison, and "1" never equals the Integer 1.
     */
    public static class CouponsBean implements Serializable {

        /**
         * id : 4787
         * unifield_user_id : 1
         * balance : 0
         * type : candy
         * add_date : 1582877680000
         * end_date : 1586505600043
         * disabled : 1
         * coupon_balance : 5
         * coupon_use_scope : inquiry
         * medicine_type : 3
         * can_use_postage : 0
         * can_superposition : 1
         * can_repeat_use : 0
         * min_use_amount : 0
         * start_date : 1582832863000
         * is_recomend : 1
         */

        private String id;
        private String unifield_user_id;
        /**
         * balance and coupon_balance are separate doubles, and nothing here keeps them equal or
         * ordered.
         */
        private double balance;
        private String type;
        /**
         * add_date, end_date and start_date are longs holding whole numbers only. Each reads 0
         * when unset, and no check keeps start_date before end_date.
         */
        private long add_date;
        private long end_date;
        private long start_date;
        /**
         * An int that defaults to 0, so an unset bean and one explicitly set to 0 look the same to
         * getDisabled.
         */
        private int disabled;
        private double coupon_balance;
        private String coupon_use_scope;
        private String medicine_type;
        private String can_use_postage;
        private String can_superposition;
        private String can_repeat_use;
        /**
         * min_use_amount (double) and minUseAmount (String) are independent. Setting one never
         * updates the other, so code that shows one and checks the other can disagree.
         */
        private double min_use_amount;
        private String is_recomend;
        /**
         * couponDesc, couponAmount and minUseAmount are not in the sample key list above and stay
         * null unless set.
         */
        private String couponDesc;
        private String couponAmount;
        private String minUseAmount;
        /**
         * The only field with no matching sample key. It defaults to false and is reached through
         * isCheck()/setCheck(), following the JavaBeans naming for booleans.
         */
        private boolean isCheck;

        public long getStart_date() {
            return start_date;
        }

        public void setStart_date(long start_date) {
            this.start_date = start_date;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Only writes this coupon's flag and does not clear it on other coupons in the list, so
         * any single-choice rule must be kept by the caller.
         */
        public void setCheck(boolean check) {
            isCheck = check;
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

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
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

        public double getCoupon_balance() {
            return coupon_balance;
        }

        public void setCoupon_balance(double coupon_balance) {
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

        public double getMin_use_amount() {
            return min_use_amount;
        }

        public void setMin_use_amount(double min_use_amount) {
            this.min_use_amount = min_use_amount;
        }

        public String getIs_recomend() {
            return is_recomend;
        }

        public void setIs_recomend(String is_recomend) {
            this.is_recomend = is_recomend;
        }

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
    }
}
