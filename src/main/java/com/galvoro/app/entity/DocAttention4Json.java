/*
 * Holds attentionCount as text and attentionFlag as an int; the constructor sets the inherited
 * success and msg.
 */
package com.galvoro.app.entity;

public class DocAttention4Json extends BaseBeanMy {

    public class Data {
        public String attentionCount;
        public int attentionFlag;
    }

    public Data data;

    public DocAttention4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
