/*
 * Carries one reading with high pressure, low pressure and heart rate as ints, plus date, time and
 * user strings.
 */
package com.galvoro.app.view.healthfile;

public class BloodPressureHeartRate {
    public int highPressure;
    public String measurDate;
    public String measurTime;
    public String createUser;
    public int lowPressure;
    public int heartRate;
    public String userId;
}
