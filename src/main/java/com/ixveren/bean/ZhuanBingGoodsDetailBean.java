/*
 * Read-only detail record for one product: name, text price, thumbnail, stock count, an image
 * gallery and a description. All of it is set by deserialization, since the class has no setters.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专病商品详情
 */
public class ZhuanBingGoodsDetailBean implements Serializable {
    private String id;
    private String product_name;
    private String price;
    private String small_image;
    /**
     * A plain int, so a missing stock value reads as 0, not null.
     */
    private int stock;
    private List<String> imgList;
    private String product_desc;

    public int getStock() {
        return stock;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getProduct_desc() {
        return product_desc;
    }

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
