/*
 * Holds one weight record in public fields with no accessors; BMI is a primitive double and the
 * flag is a boolean, so when unset they read 0.0 and false rather than null.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class HealthWeightBean implements Serializable{
    public double BMI;
    public String BMIDescription;
    public String createTime;
    public String createUser;
    public String disable;
    public String height;
    public String id;
    public String measurDate;
    public boolean needToImprovePersonalInfoOrNot;
    public String userId;
    public String weight;
}
