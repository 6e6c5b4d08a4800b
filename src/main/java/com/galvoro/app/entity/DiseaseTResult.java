/*
 * Wraps one Page object as data, with a getter and setter.
 */
package com.galvoro.app.entity;

public class DiseaseTResult extends SimpleBean {
    public Page data;

    public Page getData() {
        return data;
    }

    public void setData(Page data) {
        this.data = data;
    }
}
