/*
 * Carries the orderId returned in data; both constructors leave data null until it is assigned.
 */
package com.galvoro.app.entity;

public class QuestOrder extends BaseBeanMy {

    private static final long serialVersionUID = 1L;
    public Data data;

    public QuestOrder() {
    }

    public QuestOrder(boolean success, String msg) {
        super(success, msg);
    }


    public class Data {
        public String orderId;

    }
}
