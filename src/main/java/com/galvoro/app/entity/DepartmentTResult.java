/*
 * Wraps a list of DepartmentT records as data, with a plain getter and setter.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DepartmentTResult extends SimpleBean {
    public List<DepartmentT> data;

    public List<DepartmentT> getData() {
        return data;
    }

    public void setData(List<DepartmentT> data) {
        this.data = data;
    }
}
