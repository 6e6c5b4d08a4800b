/*
 * Wraps one blood pressure reading, with every value stored as a string, inside the bloodPressure
 * field.
 */
package com.galvoro.app.view.healthfile;

public class BloodPressure {
    public BloodPressureData bloodPressure;

    public static class BloodPressureData {
        public String highPressure;
        public String measurDate;
        public String measurHour;
        public String lowPressure;
        public String userId;
        public String createUser;
    }

}
