/*
 * Represents one selectable sort or filter option whose label and request value are fixed at
 * construction.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 排序/筛选条件: 显示名称、提交参数、是否选中
 */
public class OrderByBean implements Serializable {
    private String name;
    private String postParam;
    private boolean checked;

    /**
     * There is no no-arg constructor, so every option is built with all three values. Afterwards
     * only checked can change, through setChecked.
     */
    public OrderByBean(String name, String postParam, boolean checked) {
        this.name = name;
        this.postParam = postParam;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getPostParam() {
        return postParam;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
