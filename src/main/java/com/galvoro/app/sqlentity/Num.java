/*
 * Holds two counts: an overall total and a yearly total.
 */
package com.galvoro.app.sqlentity;

public class Num {
    public int total;
    public int yearTotal;
}
