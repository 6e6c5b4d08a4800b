/*
 * Holds eight two-letter value fields, each paired with its own createTime field, plus the
 * measurement date.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * Describe:血糖
 */
public class HealthBloodSugarBean implements Serializable {

    public String AB;
    public String ABcreateTime;
    public String AD;
    public String ADcreateTime;
    public String AL;
    public String ALcreateTime;
    public String BB;
    public String BBcreateTime;
    public String BD;
    public String BDcreateTime;
    public String BL;
    public String BLcreateTime;
    public String BN;
    public String BNcreateTime;
    public String BS;
    public String BScreateTime;
    public String measurDate;

    public String getMeasurDate() {
        // Swaps every hyphen for a dot, so "a-b-c" becomes "a.b.c". It throws NullPointerException
        // if measurDate is null.
        return measurDate.replaceAll("-", ".");
    }
}
