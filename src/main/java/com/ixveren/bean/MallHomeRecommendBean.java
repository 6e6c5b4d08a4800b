/*
 * Pairs a list of drug type tags with a list of drugs. The checked flag on each type tag, with its
 * setter, is the only mutable state here and lets a tag be marked selected in place. Each drug has
 * its own nested CouponsBean with just type and limitDesc, distinct from the coupon type other
 * beans reuse.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页推荐: 分类标签与商品
 */
public class MallHomeRecommendBean implements Serializable {
    private List<DrugTypesBean> drugTypes;
    private List<DrugsBean> drugs;

    public static class DrugTypesBean implements Serializable {
        private String type_id;
        private String type_name;
        /**
         * checked defaults to false; keeping only one tag true is left to the code that calls
         * setChecked, since nothing here clears the others.
         */
        private boolean checked;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class DrugsBean implements Serializable {
        private String id;
        private String img_url;
        private String goods_name;
        private String price;
        /**
         * order_num is an int defaulting to 0, while price is a String.
         */
        private int order_num;
        private List<CouponsBean> coupons;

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

    public List<DrugTypesBean> getDrugTypes() {
        return drugTypes;
    }

    public List<DrugsBean> getDrugs() {
        return drugs;
    }
}
