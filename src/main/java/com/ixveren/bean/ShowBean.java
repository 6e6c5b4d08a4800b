/*
 * Carries two display flags as Strings, each with a getter and setter; an unset flag is null, not
 * false.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class ShowBean implements Serializable{

    private String isShowStstus;
    private String isShowScan;

    public String getIsShowScan() {
        return isShowScan;
    }

    public void setIsShowScan(String isShowScan) {
        this.isShowScan = isShowScan;
    }

    public String getIsShowStstus() {
        return isShowStstus;
    }

    public void setIsShowStstus(String isShowStstus) {
        this.isShowStstus = isShowStstus;
    }
}
