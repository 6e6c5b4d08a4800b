/*
 * Pairs an equity type code with its display name type_name, both read-only text.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 会员权益
 */
public class VipEquityData implements Serializable {
    private String type;
    private String type_name;

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }
}
