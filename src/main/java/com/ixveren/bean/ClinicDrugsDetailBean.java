/*
 * Holds one drug's descriptive text fields, all Strings including price, and a list of images.
 * Image entries reuse GoodsDetailBean.ImgListBean, so a change to that nested type also changes
 * what this class carries.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊药品详情(说明书)
 */
public class ClinicDrugsDetailBean implements Serializable {
    /**
     * price is text; parse it before doing arithmetic, and expect the parse to fail on an empty
     * value.
     */
    private String price;
    private String goodsName;
    private String approvalDocument;
    private String brand;
    private String manufacturer;
    private String ingredients;
    private String tcac;
    private String indication;
    private List<GoodsDetailBean.ImgListBean> imgList;

    public String getPrice() {
        return price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getApprovalDocument() {
        return approvalDocument;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getTcac() {
        return tcac;
    }

    public String getIndication() {
        return indication;
    }

    public List<GoodsDetailBean.ImgListBean> getImgList() {
        return imgList;
    }
}
