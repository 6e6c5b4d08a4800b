/*
 * Holds the shopping cart: suppierList groups cart lines by supplier, each group with a couponInfo
 * and its lines in plainList, and recommendList reuses GoodsListBean.PageDataBean for suggested
 * goods. A line that is a bundle lists its parts in compList, and CompListBean is also reused by
 * the mall order list for order details. Most fields are read-only. The two exceptions are the
 * selection flags, selectAllShop on a supplier group and select on a line, which have setters so
 * selection can be kept on the data itself.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车: 按供应商分组的商品与推荐商品
 */
public class ShoppingCartListBean implements Serializable {
    private List<SuppierListBean> suppierList;
    private List<GoodsListBean.PageDataBean> recommendList;

    public static class SuppierListBean implements Serializable {
        private String id;
        private String name;
        private CouponInfoBean couponInfo;
        private List<PlainListBean> plainList;
        /**
         * selectAllShop is not derived from the select flags of plainList, and changing it does
         * not touch them. The two stay consistent only if whatever changes one also updates the
         * other.
         */
        private boolean selectAllShop;

        public static class CouponInfoBean implements Serializable {
            private String id;
            private String type;
            private String couponType;
            private String couponDesc;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getCouponType() {
                return couponType;
            }

            public String getCouponDesc() {
                return couponDesc;
            }
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public CouponInfoBean getCouponInfo() {
            return couponInfo;
        }

        public List<PlainListBean> getPlainList() {
            return plainList;
        }

        public boolean isSelectAllShop() {
            return selectAllShop;
        }

        public void setSelectAllShop(boolean selectAllShop) {
            this.selectAllShop = selectAllShop;
        }
    }

    public static class PlainListBean implements Serializable {
        private String id;
        private String medicineId;
        private String medicineType;
        private String prescriptionType;
        private String goodsName;
        private String specifications;
        private String imgUrl;
        /**
         * price is kept as text, while totalPrice, allDiscountPrice and free_shipping_consume are
         * doubles, so comparing price with them needs parsing first.
         */
        private String price;
        private int buyAmount;
        /**
         * buyAmount and stock are ints; the bean does not compare buyAmount with stock.
         */
        private int stock;
        private String supplier_id;
        private String active_id;
        /**
         * Because these totals are doubles, they carry binary rounding, so sums of them can differ
         * slightly from exact decimal results.
         */
        private double totalPrice;
        private double allDiscountPrice;
        private double free_shipping_consume;
        private List<CompListBean> compList;

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getAllDiscountPrice() {
            return allDiscountPrice;
        }

        public double getFree_shipping_consume() {
            return free_shipping_consume;
        }
        /**
         * select sits after the price getters but belongs to PlainListBean like the fields above.
         * It starts false and is the only line field with a setter.
         */
        private boolean select;

        /**
         * 组套商品中的单品
         */
        public static class CompListBean implements Serializable {
            private String medicineId;
            private String goodsName;
            private String specifications;
            private String standard;
            private String imgUrl;
            private String price;
            private String prescriptionType;
            /**
             * A part has its own buyAmount and stock, separate from those of the bundle line that
             * contains it.
             */
            private int buyAmount;
            private int stock;

            public String getMedicineId() {
                return medicineId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getSpecifications() {
                return specifications;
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

            public String getPrescriptionType() {
                return prescriptionType;
            }

            public int getBuyAmount() {
                return buyAmount;
            }

            public int getStock() {
                return stock;
            }
        }

        public String getId() {
            return id;
        }

        public String getMedicineId() {
            return medicineId;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSpecifications() {
            return specifications;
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

        public int getStock() {
            return stock;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getActive_id() {
            return active_id;
        }

        public List<CompListBean> getCompList() {
            return compList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public List<SuppierListBean> getSuppierList() {
        return suppierList;
    }

    public List<GoodsListBean.PageDataBean> getRecommendList() {
        return recommendList;
    }
}
