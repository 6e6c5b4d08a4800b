/*
 * Carries one flag saying whether a password was already set; as a primitive boolean it reads
 * false until setHadSetAPwdOrNot is called.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * Description:     是否设置过密码实体
 */
public class HasPwdOrNotBean implements Serializable {

    /**
     * hadSetAPwdOrNot : false
     */

    private boolean hadSetAPwdOrNot;

    public boolean isHadSetAPwdOrNot() {
        return hadSetAPwdOrNot;
    }

    public void setHadSetAPwdOrNot(boolean hadSetAPwdOrNot) {
        this.hadSetAPwdOrNot = hadSetAPwdOrNot;
    }
}
