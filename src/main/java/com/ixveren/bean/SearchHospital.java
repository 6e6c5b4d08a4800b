/*
 * Pairs a hospital id and name in public fields, set by the two-argument constructor or directly.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class SearchHospital implements Serializable {
    /**
     * An explicit serialVersionUID stays the same when the class changes, unlike a computed one.
     */
    private static final long serialVersionUID = 1L;
    public SearchHospital() { }

    public SearchHospital(String hosId, String hosName) {
        this.hosId=hosId;
        this.hosName=hosName;
    }

    public String hosId;
    public String hosName;
}
