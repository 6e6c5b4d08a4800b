/*
 * Aggregates everything about one product: the core MedicineBean, coupon and shipping text, a
 * combination offer, two image lists, recommended items, the supplier and a list of word strings.
 * Several parts reuse nested types from other beans, such as
 * YHGoodsListBean.GoodsListBean.CouponsBean for couponList. ImgListBean is itself reused by
 * ClinicDrugsDetailBean, so changing these nested types ripples across beans. All the types here
 * expose getters only.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {
    /**
     * cartSize is a primitive int, so an absent value defaults to 0 and cannot be told apart from
     * a real 0.
     */
    private int cartSize;
    /**
     * medicine is an object reference and may be null; calling getMedicine().getPrice() without a
     * check would throw NullPointerException.
     */
    private MedicineBean medicine;
    private CouponInfoBean couponInfo;
    private List<YHGoodsListBean.GoodsListBean.CouponsBean> couponList;
    /**
     * compList is a single object, not a list, despite its name; it holds one combination with its
     * own composeList of items.
     */
    private CompListBean compList;
    /**
     * imgList and detailImgList share ImgListBean, so both hold only url strings; they are
     * separate lists with no link between their entries.
     */
    private List<ImgListBean> imgList;
    private List<ImgListBean> detailImgList;
    /**
     * Recommended entries carry medicineId, not id, unlike CompListBean.ComposeListBean, which
     * uses id.
     */
    private List<RecommendListBean> recommendList;
    private MedicineSupplierInfoBean medicineSupplierInfo;
    /**
     * medicineWord is a plain list of Strings with no nested type.
     */
    private List<String> medicineWord;

    public static class MedicineBean implements Serializable {
        private String prescriptionType;
        /**
         * order_num and stock are ints while price and activePrice are Strings; compare stock
         * directly, but parse prices before any arithmetic.
         */
        private int order_num;
        private String specifications;
        private String goodsName;
        private String activeId;
        /**
         * activePrice sits beside price; nothing here decides which price applies, so whoever
         * reads both must choose.
         */
        private String activePrice;
        /**
         * free_shipping_consume is an int while price is a String, so comparing them needs price
         * parsed first, e.g. "39.9" to 39.9 before it meets an int such as 49.
         */
        private int free_shipping_consume;
        private String price;
        private int stock;
        private String tagId;

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public int getOrder_num() {
            return order_num;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getActiveId() {
            return activeId;
        }

        public String getActivePrice() {
            return activePrice;
        }

        public int getFree_shipping_consume() {
            return free_shipping_consume;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public String getTagId() {
            return tagId;
        }
    }

    /**
     * 运费说明与预购满减
     */
    public static class CouponInfoBean implements Serializable {
        private String parcel;
        private String preCoupon;

        public String getParcel() {
            return parcel;
        }

        public String getPreCoupon() {
            return preCoupon;
        }
    }

    /**
     * 组合商品
     */
    public static class CompListBean implements Serializable {
        /**
         * compMedinceId is used as spelled. totalPrice and originalPrice are Strings that are not
         * computed from composeList, so they may differ from the sum of the item prices.
         */
        private String compMedinceId;
        private String totalPrice;
        private String originalPrice;
        private List<ComposeListBean> composeList;

        public static class ComposeListBean implements Serializable {
            private String id;
            private String goodsName;
            private String imgUrl;
            private String price;

            public String getId() {
                return id;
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
        }

        public String getCompMedinceId() {
            return compMedinceId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public List<ComposeListBean> getComposeList() {
            return composeList;
        }
    }

    /**
     * Holds only an image url; shared by imgList, detailImgList and ClinicDrugsDetailBean.
     */
    public static class ImgListBean implements Serializable {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class RecommendListBean implements Serializable {
        private String medicineId;
        private String goodsName;
        private String imgUrl;
        private String price;

        public String getMedicineId() {
            return medicineId;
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
    }

    /**
     * 店铺
     */
    public static class MedicineSupplierInfoBean implements Serializable {
        /**
         * Mixes snake_case and camelCase names, e.g. supplier_id beside name; the getters keep
         * each spelling, so getSupplier_id must be used as is.
         */
        private String supplier_id;
        private String upload_attachment_url;
        private String name;
        private String address;

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getUpload_attachment_url() {
            return upload_attachment_url;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    public int getCartSize() {
        return cartSize;
    }

    public MedicineBean getMedicine() {
        return medicine;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public List<YHGoodsListBean.GoodsListBean.CouponsBean> getCouponList() {
        return couponList;
    }

    public CompListBean getCompList() {
        return compList;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public List<ImgListBean> getDetailImgList() {
        return detailImgList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public MedicineSupplierInfoBean getMedicineSupplierInfo() {
        return medicineSupplierInfo;
    }

    public List<String> getMedicineWord() {
        return medicineWord;
    }
}
