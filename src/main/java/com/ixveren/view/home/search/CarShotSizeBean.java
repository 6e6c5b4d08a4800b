/*
 * Response bean whose payload is one string; the constructor fills the inherited success flag and
 * message.
 */
package com.ixveren.view.home.search;

import com.galvoro.app.entity.BaseBeanMy;

public class CarShotSizeBean extends BaseBeanMy {

    public String data;

    public CarShotSizeBean(boolean success, String errorMsg) {
        this.msg=errorMsg;
        this.success=success;

    }

}
