/*
 * Holds a single isShowGuide flag as text; unset, it reads as null.
 */
package com.ixveren.bean;

public class ShowGuideBean {

    private String isShowGuide;

    public String getIsShowGuide() {
        return isShowGuide;
    }

    public void setIsShowGuide(String isShowGuide) {
        this.isShowGuide = isShowGuide;
    }
}
