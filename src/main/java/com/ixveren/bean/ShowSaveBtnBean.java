/*
 * Holds two display flags, isShowSaveButton and isShowForm, as Strings; they are set independently
 * and nothing here ties one to the other.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class ShowSaveBtnBean implements Serializable {

    private String isShowSaveButton;
    private String isShowForm;

    public String getIsShowSaveButton() {
        return isShowSaveButton;
    }

    public void setIsShowSaveButton(String isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
    }

    public String getIsShowForm() {
        return isShowForm;
    }

    public void setIsShowForm(String isShowForm) {
        this.isShowForm = isShowForm;
    }
}
