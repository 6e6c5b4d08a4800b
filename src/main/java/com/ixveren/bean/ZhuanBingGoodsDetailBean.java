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
    /** 库存，为 0 时已售罄 */
    private int stock;
    /** 轮播图地址 */
    private List<String> imgList;
    /** 商品介绍（HTML） */
    private String product_desc;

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

    public int getStock() {
        return stock;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getProduct_desc() {
        return product_desc;
    }
}
