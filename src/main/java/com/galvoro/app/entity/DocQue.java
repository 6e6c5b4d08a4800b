/*
 * Request parameters: a doctor id plus the page number and size to fetch.
 */
package com.galvoro.app.entity;

/**
 * 医生心选 问
 */
public class DocQue {
    public String doctorId;
    public int pageNo;
    public int pageSize;
}
