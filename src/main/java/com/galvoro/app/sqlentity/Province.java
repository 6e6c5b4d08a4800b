/*
 * Plain row holder for a province, with its sort priority and disabled flag.
 */
package com.galvoro.app.sqlentity;

public class Province {
    public int id;
    public String province_desc;
    public String first_letter;
    public int priority;
    public int disabled;
    public String remark;
}
