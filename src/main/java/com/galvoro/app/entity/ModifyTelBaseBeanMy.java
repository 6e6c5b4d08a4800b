/*
 * Standalone result holder with success, msg and an int status; status stays zero unless assigned.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class ModifyTelBaseBeanMy implements Serializable {
    public boolean success;
    public String msg;
    public int status;

    public ModifyTelBaseBeanMy() {
    }

    public ModifyTelBaseBeanMy(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
