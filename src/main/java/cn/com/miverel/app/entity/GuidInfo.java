/*
 * Serializable record of a category name, a location, a desk code and a list of GuidItem entries.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 导医台对象
 */
public class GuidInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //名字
    public String guidCat;

    //物理位置
    public String recLocSite;

    //咨询台代码
    public String recLoc;

    public List<GuidItem> GuidItemList;

}
