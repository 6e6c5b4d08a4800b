/*
 * Holds one page of mall orders: totals gives the overall count and pageData the orders on this
 * page. Each order carries its line items in orderDetail. A line item that is a bundle lists its
 * parts in compList, which reuses the cart's CompListBean, so cart entries and order entries share
 * one shape. Most fields only have getters; the exceptions are an order's status, statusDesc and
 * disabled.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单分页列表
 */
public class MallOrderListBean implements Serializable {
    /**
     * An int, so a missing count reads as 0, the same as an empty result.
     */
    private int totals;
    private List<PageDataBean> pageData;

    public static class PageDataBean implements Serializable {
        private String id;
        private String orderNo;
        private String name;
        private String supplier_id;
        private String status;
        private String statusDesc;
        private String disabled;
        private String createTime;
        /**
         * Amounts are kept as text, so any arithmetic on shareAmount or totalAmount needs parsing
         * first.
         */
        private String shareAmount;
        private String totalAmount;
        private List<OrderDetailBean> orderDetail;

        public static class OrderDetailBean implements Serializable {
            private String medicineType;
            private String goodsName;
            private String standard;
            private String imgUrl;
            private String price;
            /**
             * buyAmount is the only numeric field of a line item; price stays a String.
             */
            private int buyAmount;
            private List<ShoppingCartListBean.PlainListBean.CompListBean> compList;

            public String getMedicineType() {
                return medicineType;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getStandard() {
                return standard;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public int getBuyAmount() {
                return buyAmount;
            }

            public List<ShoppingCartListBean.PlainListBean.CompListBean> getCompList() {
                return compList;
            }
        }

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getName() {
            return name;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status, statusDesc and disabled are the only order fields with setters, so a listed
         * order's state can be changed in place without reloading the page. Nothing here keeps
         * status and statusDesc consistent with each other.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getDisabled() {
            return disabled;
        }

        public void setDisabled(String disabled) {
            this.disabled = disabled;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getShareAmount() {
            return shareAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }
}
