/*
 * Holds a status string and three int counters with plain getters and setters and no logic. The
 * counters are primitives, so an unset one reads 0, the same as a real zero. It implements
 * Serializable for Java serialization.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class CsmInfoStatusBean implements Serializable {

    /**
     * csmMsgStatus : 1
     * unreadDcNum : 1
     * unfinishCsmFormNum : 0
     * unreadCsmArticleNum : 0
     */

    private String csmMsgStatus;
    private int unreadDcNum;
    private int unfinishCsmFormNum;
    private int unreadCsmArticleNum;

    public String getCsmMsgStatus() {
        return csmMsgStatus;
    }

    public void setCsmMsgStatus(String csmMsgStatus) {
        this.csmMsgStatus = csmMsgStatus;
    }

    public int getUnreadDcNum() {
        return unreadDcNum;
    }

    public void setUnreadDcNum(int unreadDcNum) {
        this.unreadDcNum = unreadDcNum;
    }

    public int getUnfinishCsmFormNum() {
        return unfinishCsmFormNum;
    }

    public void setUnfinishCsmFormNum(int unfinishCsmFormNum) {
        this.unfinishCsmFormNum = unfinishCsmFormNum;
    }

    public int getUnreadCsmArticleNum() {
        return unreadCsmArticleNum;
    }

    public void setUnreadCsmArticleNum(int unreadCsmArticleNum) {
        this.unreadCsmArticleNum = unreadCsmArticleNum;
    }
}
