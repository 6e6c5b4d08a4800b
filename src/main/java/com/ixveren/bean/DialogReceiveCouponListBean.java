/*
 * Holds one coupon entry: identifiers and text fields as Strings, start and end values as longs,
 * and count_limit, receive_num and quickExpire as numbers. It only stores values. No method checks
 * receive_num against count_limit or start_date against end_date. It implements Serializable, so
 * an instance can pass through Java serialization.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class DialogReceiveCouponListBean implements Serializable {

    /**
     * id : 5764
     * coupon_use_condition : 30($满使用，不满不允许用)
     * type : coupon
     * medicine_type : 0
     * count_limit : 5
     * start_date : 1600404085000
     * end_date : 1601006885000
     * useScope : 全场商品
     * receive_period : 到手7天有效
     * receive_num : 1
     * title : 端午线上
     * discount : 8元
     */

    private String id;
    private String coupon_use_condition;
    private String type;
    private String medicine_type;
    private String useScope;
    /**
     * start_date and end_date read 0 when unset, and nothing here checks their order.
     */
    private long start_date;
    private long end_date;
    /**
     * receive_period and discount hold text that mixes digits and words, so they cannot be parsed
     * as numbers directly.
     */
    private String receive_period;
    private String title;
    private String discount;
    /**
     * count_limit is a double while receive_num is an int, so comparing them promotes receive_num
     * to double. The sample pair 5 and 1 compares as 1.0 < 5.0.
     */
    private double count_limit;
    private int receive_num;
    /**
     * quickExpire and limitDesc have no entry in the sample list above. quickExpire reads 0 and
     * limitDesc null until set.
     */
    private int quickExpire;
    private String limitDesc;

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_use_condition() {
        return coupon_use_condition;
    }

    public void setCoupon_use_condition(String coupon_use_condition) {
        this.coupon_use_condition = coupon_use_condition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedicine_type() {
        return medicine_type;
    }

    public void setMedicine_type(String medicine_type) {
        this.medicine_type = medicine_type;
    }

    public double getCount_limit() {
        return count_limit;
    }

    public void setCount_limit(double count_limit) {
        this.count_limit = count_limit;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getReceive_period() {
        return receive_period;
    }

    public void setReceive_period(String receive_period) {
        this.receive_period = receive_period;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getQuickExpire() {
        return quickExpire;
    }

    public void setQuickExpire(int quickExpire) {
        this.quickExpire = quickExpire;
    }
}
