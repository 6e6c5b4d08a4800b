/*
 * Holds only the shop's phone number, read through its single getter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 店铺信息
 */
public class ShopInfoBean implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
