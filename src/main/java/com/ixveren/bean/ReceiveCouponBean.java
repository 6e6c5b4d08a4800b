/*
 * Carries its own success and msg alongside data, a list of ReceiveCouponListBean, instead of
 * wrapping the list in ResultBean; all three are read-only.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可领取的优惠券
 */
public class ReceiveCouponBean implements Serializable {
    private boolean success;
    private String msg;
    private List<ReceiveCouponListBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ReceiveCouponListBean> getData() {
        return data;
    }
}
