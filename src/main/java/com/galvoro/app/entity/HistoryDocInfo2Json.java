/*
 * Response wrapper listing HistoryDocInfo entries; its constructor sets success and msg itself
 * after calling the no-argument base constructor.
 */
package com.galvoro.app.entity;

import java.util.List;

public class HistoryDocInfo2Json extends BaseBeanMy{
    public List<HistoryDocInfo> data;

    public HistoryDocInfo2Json(boolean success, String msg) {
        super();
        this.msg = msg;
        this.success = success;
    }
}
