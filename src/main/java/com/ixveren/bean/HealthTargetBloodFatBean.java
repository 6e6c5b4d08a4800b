/*
 * Three read-only Strings: two measurement values and check_time; the values are text, so parse
 * them before comparing numbers.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 血脂: 总胆固醇 chol, 甘油三酯 trig
 */
public class HealthTargetBloodFatBean implements Serializable {
    private String chol;
    private String trig;
    private String check_time;

    public String getChol() {
        return chol;
    }

    public String getTrig() {
        return trig;
    }

    public String getCheck_time() {
        return check_time;
    }
}
