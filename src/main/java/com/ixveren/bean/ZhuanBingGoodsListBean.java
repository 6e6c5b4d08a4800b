/*
 * Wraps a product-list response whose entries keep only id, name, price and thumbnail.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专病商品(血糖仪、试纸)
 */
public class ZhuanBingGoodsListBean implements Serializable {
    /**
     * Null when the response lacks the list.
     */
    private List<ProductListBean> productList;

    public static class ProductListBean implements Serializable {
        private String id;
        private String product_name;
        /**
         * The price stays a String, so any arithmetic needs a parse first. It is null if the field
         * is absent.
         */
        private String price;
        private String small_image;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getPrice() {
            return price;
        }

        public String getSmall_image() {
            return small_image;
        }
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }
}
