/*
 * Response for one inpatient day's bill: data wraps a list of line items, each with category,
 * name, quantity, unit, unit price and total amount.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 住院某日费用明细（listHisBillV）
 */
public class ChargeDayDetail4Json extends BaseBeanMy {

    private DataBean data;

    /**
     * Overwrites the inherited msg; data has a getter only.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }

        /**
         * Quantities and money are strings, so summing rows needs parsing, e.g. new
         * BigDecimal(getBillTotalPrice()), which throws on empty text.
         */
        public static class BillListBean {
            private String billType;//类别
            private String billName;//名称
            private String billMount;//数量
            private String billUnit;//单位
            private String billPrice;//单价
            private String billTotalPrice;//金额

            public String getBillType() {
                return billType;
            }

            public String getBillName() {
                return billName;
            }

            public String getBillMount() {
                return billMount;
            }

            public String getBillUnit() {
                return billUnit;
            }

            public String getBillPrice() {
                return billPrice;
            }

            public String getBillTotalPrice() {
                return billTotalPrice;
            }
        }
    }
}
