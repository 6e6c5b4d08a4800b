package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺(供应商)信息
 */
public class GoodsSupplierInfoBean implements Serializable {
    private String supplier_id;
    private String name;
    private String address;
    private String phone;
    private String upload_attachment_url;
    /** 店铺的商品分类 */
    private List<KindListBean> kindList;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getUpload_attachment_url() {
        return upload_attachment_url;
    }

    public List<KindListBean> getKindList() {
        return kindList;
    }

    /** 一个商品分类 */
    public static class KindListBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
