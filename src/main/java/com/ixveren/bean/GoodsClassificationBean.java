/*
 * Same shape as GoodsListBean, with totals and pageData, but declared separately and reusing
 * GoodsListBean.PageDataBean for its entries.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺分类下的商品
 */
public class GoodsClassificationBean implements Serializable {
    private int totals;
    private List<GoodsListBean.PageDataBean> pageData;

    public int getTotals() {
        return totals;
    }

    public List<GoodsListBean.PageDataBean> getPageData() {
        return pageData;
    }
}
