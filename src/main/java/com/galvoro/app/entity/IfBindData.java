/*
 * Here data is a plain boolean, so it reads false until it is set.
 */
package com.galvoro.app.entity;

/**
 * 判断是否可以添加就诊人返回的封装类
 */
public class IfBindData extends BaseBeanMy {
    public boolean data;

    public IfBindData(boolean success, String msg) {
        super();
        this.success = success;
        this.msg = msg;
    }

}
