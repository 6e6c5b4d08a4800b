/*
 * Wraps a single DiseaseSend record as data, with a plain getter and setter.
 */
package com.galvoro.app.entity;

public class DiseaseSendResult extends SimpleBean {
    public DiseaseSend data;

    public DiseaseSend getData() {
        return data;
    }

    public void setData(DiseaseSend data) {
        this.data = data;
    }
}
