/*
 * Describes one province through its id, display text, disabled flag, priority and remark, all
 * held as strings.
 */
package com.galvoro.app.entity;

/**
 * 省份信息
 */
@SuppressWarnings("serial")
public class Province extends BaseBeanMy {

    public String id;
    public String provinceDesc;
    public String disabled;
    public String priority;
    public String remark;


    public Province() {

    }

    /**
     * Fills only id and provinceDesc; the other three fields stay null.
     */
    public Province(String id, String provinceDesc) {
        this.id = id;
        this.provinceDesc = provinceDesc;
    }


}
