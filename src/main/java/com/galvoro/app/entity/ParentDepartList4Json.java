/*
 * Wraps a list of ParentDepartListData entries. One constructor forwards success and message to
 * the superclass; the other relies on the superclass's no-argument constructor.
 */
package com.galvoro.app.entity;

import java.util.List;

public class ParentDepartList4Json extends BaseBeanMy {


    public ParentDepartList4Json(boolean success, String msg) {
        super(success, msg);
    }


    public ParentDepartList4Json() {

    }

    public List<ParentDepartListData> data;

}
