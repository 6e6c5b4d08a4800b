/*
 * cashAmount is text, and each payInfoList entry describes one payment option by its type, disable
 * flag, name and urlInfo. All fields are read-only.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单结果: 应付金额与可用支付方式
 */
public class RealSaveOrderBean implements Serializable {
    private String cashAmount;
    private List<PayInfoListBean> payInfoList;

    /**
     * 支付方式: type 0 微信, 1 支付宝, 2 医保(urlInfo); disable 0 可用
     */
    public static class PayInfoListBean implements Serializable {
        /**
         * type and disable are ints, so an entry missing either reads as 0, which matches the
         * first option and the enabled state listed above.
         */
        private int type;
        private int disable;
        private String name;
        private String urlInfo;

        public int getType() {
            return type;
        }

        public int getDisable() {
            return disable;
        }

        public String getName() {
            return name;
        }

        public String getUrlInfo() {
            return urlInfo;
        }
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public List<PayInfoListBean> getPayInfoList() {
        return payInfoList;
    }
}
