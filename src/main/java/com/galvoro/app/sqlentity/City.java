/*
 * Plain row holder for a city, tied to a province through province_id.
 */
package com.galvoro.app.sqlentity;

public class City {
    public int id;
    public int province_id;
    public String city_desc;
    public String first_letter;
    public int priority;
    public int disabled;
    public String remark;
}
