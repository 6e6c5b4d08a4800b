/*
 * Wraps one city name for the indexed city list. getTarget hands that name to the
 * BaseIndexPinyinBean base, and setCity returns this so that calls can be chained.
 */
package com.galvoro.app.view.hospital;

import cn.com.miverel.app.entity.BaseIndexPinyinBean;

/**
 * "城市名" + BaseIndexPinyinBean(基类)
 */
public class HosSelCityBean extends BaseIndexPinyinBean {

    private String city;

    public HosSelCityBean() {
    }

    public HosSelCityBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public HosSelCityBean setCity(String city) {
        this.city = city;
        return this;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
