/*
 * Read-only pair of hospital id and name, both Strings, with no setters.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 健康链上的医院
 */
public class HosListBean implements Serializable {
    private String hosId;
    private String hosName;

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }
}
