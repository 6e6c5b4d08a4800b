/*
 * Plain holder for one sub-item: its own id, the id of the content it refers to, and its title.
 * The title is written through setTitleX but read through getTitle.
 */
package com.galvoro.app.view.healthrecord;

public class SubContentBean {
    private String subContentId;  //项的ID

    private String descId;  //项对应的内容ID
    private String title;  //项的标题

    public String getDescId() {
        return descId;
    }

    public void setDescId(String descId) {
        this.descId = descId;
    }

    public String getSubContentId() {
        return subContentId;
    }

    public void setSubContentId(String subContentId) {
        this.subContentId = subContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleX(String title) {
        this.title = title;
    }

}
