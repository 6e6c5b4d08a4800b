/*
 * Pairs a department id with its daily name in public fields, read without accessors.
 */
package com.ixveren.bean;

public class SearchDiaryDepartment {
    public String deptId;
    public String dailyName;
}
