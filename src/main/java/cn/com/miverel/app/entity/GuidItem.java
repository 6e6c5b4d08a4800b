/*
 * Serializable holder of a single description string, the element type of GuidInfo's list.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 导医台项目
 */
public class GuidItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 导医内容
     */
    public String itemDesc;

}
