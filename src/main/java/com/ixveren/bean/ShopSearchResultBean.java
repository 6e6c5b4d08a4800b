/*
 * Holds one page of product search results: totals is the overall count and pageData lists
 * DrugInfo entries, each with its coupons in couponList. That list reuses
 * YHGoodsListBean.GoodsListBean.CouponsBean, so search results share their coupon shape with that
 * listing.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品搜索结果
 */
public class ShopSearchResultBean implements Serializable {
    private int totals;
    private List<DrugInfo> pageData;

    public static class DrugInfo implements Serializable {
        private String id;
        private String activeId;
        private String goodsName;
        private String imgUrl;
        /**
         * price is text while order_num is an int, so an absent order_num reads as 0.
         */
        private String price;
        private int order_num;
        private List<YHGoodsListBean.GoodsListBean.CouponsBean> couponList;

        public String getId() {
            return id;
        }

        public String getActiveId() {
            return activeId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public int getOrder_num() {
            return order_num;
        }

        public List<YHGoodsListBean.GoodsListBean.CouponsBean> getCouponList() {
            return couponList;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<DrugInfo> getPageData() {
        return pageData;
    }
}
