/*
 * Holds a coupon "add items to qualify" response: couponInfo describes the coupon and goodsList
 * the goods it applies to, and each good carries its own short coupon tags. None of the nested
 * classes has a setter or constructor, so the fields are filled only by reflection, for example by
 * a JSON converter. Every class is Serializable, so the whole tree can be put into an Intent or
 * Bundle.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券凑单: 券信息与可用商品
 */
public class YHGoodsListBean implements Serializable {
    /**
     * Kept as a list even when one coupon is returned. It stays null when the response omits it,
     * so check it before iterating.
     */
    private List<CouponInfoBean> couponInfo;
    private List<GoodsListBean> goodsList;

    public static class CouponInfoBean implements Serializable {
        private String discount;
        private String type;
        private String limitDesc;
        /**
         * start_date and end_date are raw longs passed through unchanged. No unit conversion or
         * formatting happens here.
         */
        private long start_date;
        private long end_date;
        private int receive_num;
        private int quickExpire;

        public String getDiscount() {
            return discount;
        }

        public String getType() {
            return type;
        }

        public String getLimitDesc() {
            return limitDesc;
        }

        public long getStart_date() {
            return start_date;
        }

        public long getEnd_date() {
            return end_date;
        }

        public int getReceive_num() {
            return receive_num;
        }

        public int getQuickExpire() {
            return quickExpire;
        }
    }

    public static class GoodsListBean implements Serializable {
        private String id;
        private String img_url;
        private String goods_name;
        private String price;
        private int order_num;
        /**
         * Per-good coupon tags, separate from the top-level couponInfo. Null when the good has
         * none in the response.
         */
        private List<CouponsBean> coupons;

        /**
         * 商品上的券标签: type 2 包邮, 其余满减
         */
        public static class CouponsBean implements Serializable {
            private String type;
            private String limitDesc;

            public String getType() {
                return type;
            }

            public String getLimitDesc() {
                return limitDesc;
            }
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public int getOrder_num() {
            return order_num;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }
    }

    public List<CouponInfoBean> getCouponInfo() {
        return couponInfo;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }
}
