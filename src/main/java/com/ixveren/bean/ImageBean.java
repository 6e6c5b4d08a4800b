/*
 * Immutable id and image url pair, set only through the constructor; declaring it removes the
 * default no-argument constructor.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 图片: id 与地址
 */
public class ImageBean implements Serializable {
    private String id;
    private String imgUrl;

    public ImageBean(String id, String imgUrl) {
        this.id = id;
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
