/*
 * Wraps a success flag and message, passed straight to BaseBeanMy, plus an extra status string.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

public class AcceptSign4Json extends BaseBeanMy {

    private String status;

    public AcceptSign4Json( boolean success,  String message) {
        super(success, message);
    }
}
