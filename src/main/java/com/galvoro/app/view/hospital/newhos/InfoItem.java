/*
 * Row model for a multi-type list. getItemType returns the itemType given to a constructor, which
 * a multi-item adapter reads to choose a row layout, and spanSize is stored alongside it for the
 * list to read.
 */
package com.galvoro.app.view.hospital.newhos;

import com.chad.library.adapter.base.local.entity.MultiItemEntity;

public class InfoItem implements MultiItemEntity {

    public int itemType;
    public int spanSize;

    public String serviceName;//服务名称
    public String serviceDesc;//服务描述
    public String serviceIconUrl;//	服务图标地址
    public int serviceId;//所属服务id
    public String webTagId;
    public String nextLevelLayout;
    /**
     * Type codes 1 to 6 for itemType; the class itself does not check that itemType is one of
     * them.
     */
    public static final int TOP = 1;
    public static final int MID = 2;
    public static final int BOTTOM = 3;
    public static final int TOP_NULL = 4;
    public static final int MID_NULL = 5;
    public static final int BOTTOM_NULL = 6;

    /**
     * Leaves every service field null and serviceId at 0.
     */
    public InfoItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }
    /**
     * Sets every field except serviceId, which stays 0 unless assigned directly.
     */
    public InfoItem(int itemType, String serviceName, String serviceDesc, String serviceIconUrl, String webTagId,String nextLevelLayout,int spanSize) {
        this.itemType = itemType;
        this.serviceName = serviceName;
        this.serviceDesc = serviceDesc;
        this.serviceIconUrl = serviceIconUrl;
        this.webTagId = webTagId;
        this.nextLevelLayout = nextLevelLayout;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
