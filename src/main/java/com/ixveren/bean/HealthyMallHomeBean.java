/*
 * Groups several lists into one result: banners reused from HomeBean.BannersBean, function tags,
 * brand tags, and coupons of type DialogReceiveCouponListBean.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页: 轮播、功能分类、品牌、可领优惠券
 */
public class HealthyMallHomeBean implements Serializable {
    private List<HomeBean.BannersBean> banList;
    private List<FunctionListBean> functionList;
    private List<BrandListBean> brandList;
    /**
     * The field is named coupon though it holds a list; getCoupon returns that list, which may be
     * null.
     */
    private List<DialogReceiveCouponListBean> coupon;

    /**
     * FunctionListBean and BrandListBean have identical fields but are distinct types, so a list
     * of one cannot be passed where the other is expected without copying.
     */
    public static class FunctionListBean implements Serializable {
        private String tagId;
        private String tagName;
        private String attaUrl;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getAttaUrl() {
            return attaUrl;
        }
    }

    /**
     * Same three Strings as FunctionListBean; a change to one type is not applied to the other.
     */
    public static class BrandListBean implements Serializable {
        private String tagId;
        private String tagName;
        private String attaUrl;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getAttaUrl() {
            return attaUrl;
        }
    }

    public List<HomeBean.BannersBean> getBanList() {
        return banList;
    }

    public List<FunctionListBean> getFunctionList() {
        return functionList;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public List<DialogReceiveCouponListBean> getCoupon() {
        return coupon;
    }
}
