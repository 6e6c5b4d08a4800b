/*
 * Serializable holder for a reply's code, msg and data, whose two-argument constructor puts
 * costSum into code.
 */
package com.galvoro.app.view.hospital;

import java.io.Serializable;

/**
 * @Description: JSON数据实体类
 */
public class AppOrderInfo implements Serializable {

    public String code, msg;
    public String data;

    public AppOrderInfo() {
    }

    public AppOrderInfo(String costSum, String msg) {
        super();
        this.code = costSum;
        this.msg = msg;
    }
}
