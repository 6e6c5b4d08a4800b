/*
 * Pairs a department id with its display name depName, both read-only through getters.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 门诊开方科室
 */
public class PrescribingDeptBean implements Serializable {
    private String id;
    private String depName;

    public String getId() {
        return id;
    }

    public String getDepName() {
        return depName;
    }
}
