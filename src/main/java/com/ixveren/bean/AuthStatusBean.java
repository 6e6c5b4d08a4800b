/*
 * Extends BaseBeanMy, passing success and errorMsg up to it, and exposes a public data field of
 * the inner UserAuthStatusBean type.
 */
package com.ixveren.bean;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;

public class AuthStatusBean extends BaseBeanMy implements Serializable {

    public UserAuthStatusBean data;

    public AuthStatusBean(boolean success, String errorMsg) {
        super(success, errorMsg);
    }

    /**
     * This class is not static, so an instance can only be created with an enclosing
     * AuthStatusBean.
     */
    public class UserAuthStatusBean implements Serializable{

        public boolean isAuthenticate;
        public String accreditation_type;

    }
}
