/*
 * Page of product entries: totals and a list of PageDataBean. Each entry carries both id and
 * medicineId, and both goodsName and goods_name, as separate fields with separate getters. Nothing
 * here merges them, so code reading a name must pick which field to use. Coupons also come in two
 * lists of the same type.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分页列表(排行、推荐、店铺分类商品)
 */
public class GoodsListBean implements Serializable {
    private int totals;
    private List<PageDataBean> pageData;

    public static class PageDataBean implements Serializable {
        private String id;
        private String medicineId;
        private String goodsName;
        private String goods_name;
        private String imgUrl;
        private String price;
        private String specifications;
        private String activeId;
        /**
         * order_num is an int and defaults to 0 when unset.
         */
        private int order_num;
        /**
         * coupons and couponList share YHGoodsListBean.GoodsListBean.CouponsBean but are
         * independent lists; nothing here combines them.
         */
        private List<YHGoodsListBean.GoodsListBean.CouponsBean> coupons;
        private List<YHGoodsListBean.GoodsListBean.CouponsBean> couponList;

        public String getId() {
            return id;
        }

        public String getMedicineId() {
            return medicineId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getActiveId() {
            return activeId;
        }

        public int getOrder_num() {
            return order_num;
        }

        public List<YHGoodsListBean.GoodsListBean.CouponsBean> getCoupons() {
            return coupons;
        }

        public List<YHGoodsListBean.GoodsListBean.CouponsBean> getCouponList() {
            return couponList;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }
}
