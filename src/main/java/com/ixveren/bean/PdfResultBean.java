/*
 * Wraps a single signImg string returned after signing, read through its only getter.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 知情同意书签名结果
 */
public class PdfResultBean implements Serializable {
    private String signImg;

    public String getSignImg() {
        return signImg;
    }
}
