/*
 * Holds one String field, n, and nothing else.
 */
package com.galvoro.app.entity;

public class DoctorBean {

    public String n;
}
