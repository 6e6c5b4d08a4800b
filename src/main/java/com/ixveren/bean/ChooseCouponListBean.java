/*
 * Splits coupons into two lists, validList and unValidList, which share the element type
 * ValidListBean. Which list an entry lands in is decided by whoever fills the bean, not by any
 * code here. Each entry carries its own isValid string, a disableReason, and money and date fields
 * held as Strings. Each entry also has a public isSelect boolean for selection state, kept next to
 * the String data.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseCouponListBean implements Serializable {

    /**
     * This list also holds ValidListBean, so entries in both lists have the same shape and only
     * the list they sit in separates them.
     */
    private List<ValidListBean> unValidList;

    private List<ValidListBean> validList;

    public List<ValidListBean> getUnValidList() {
        return unValidList;
    }

    public void setUnValidList(List<ValidListBean> unValidList) {
        this.unValidList = unValidList;
    }

    public List<ValidListBean> getValidList() {
        return validList;
    }

    public void setValidList(List<ValidListBean> validList) {
        this.validList = validList;
    }

    public static class ValidListBean implements Serializable {
        private String id;
        private String add_date;
        /**
         * Like the date and amount fields, balance is a String, so sums or comparisons need
         * parsing first; as text "9" sorts after "10".
         */
        private String balance;
        private String min_use_amount_desc;
        private String disableReason;
        /**
         * canSuperPosition, canRepeatUse and isValid are Strings rather than booleans, so any
         * check has to compare text and handle null when the field was never set.
         */
        private String canSuperPosition;
        private String couponType;
        private String canRepeatUse;
        private String isValid;
        private String clMedicineType;
        private String end_date;
        private String coupon_use_scope_desc;

        /**
         * The accessor pair isSelect and setSelect gives the bean property name select. The field
         * itself is named isSelect and is public, so code can change it directly without going
         * through the setter.
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the bare name isSelect on the left refers to the field
         * without needing this.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * A primitive boolean, so every entry starts unselected (false) and the flag never reads
         * as null.
         */
        public boolean isSelect;

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getMin_use_amount_desc() {
            return min_use_amount_desc;
        }

        public void setMin_use_amount_desc(String min_use_amount_desc) {
            this.min_use_amount_desc = min_use_amount_desc;
        }

        public String getDisableReason() {
            return disableReason;
        }

        public void setDisableReason(String disableReason) {
            this.disableReason = disableReason;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCanSuperPosition() {
            return canSuperPosition;
        }

        public void setCanSuperPosition(String canSuperPosition) {
            this.canSuperPosition = canSuperPosition;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCanRepeatUse() {
            return canRepeatUse;
        }

        public void setCanRepeatUse(String canRepeatUse) {
            this.canRepeatUse = canRepeatUse;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getClMedicineType() {
            return clMedicineType;
        }

        public void setClMedicineType(String clMedicineType) {
            this.clMedicineType = clMedicineType;
        }

        public String getCoupon_use_scope_desc() {
            return coupon_use_scope_desc;
        }

        public void setCoupon_use_scope_desc(String coupon_use_scope_desc) {
            this.coupon_use_scope_desc = coupon_use_scope_desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
