/*
 * Wraps a list of EvaluteItem records as data, plus the inherited success and msg.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Evalute4json extends BaseBeanMy {

    public Evalute4json(boolean success, String msg) {
        super(success, msg);
    }

    public List<EvaluteItem> data;
}
