/*
 * Holds the latest measurement dates for blood pressure, weight and blood sugar as three
 * independent strings, each null until set.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class LatestDiaryDateBean implements Serializable {
    /**
     * Dates aren't parsed here; comparing them as strings orders them correctly only when every
     * value uses the same fixed-width format.
     */
    private String latestBloodPressureMeasureDate;
    private String latestWeightMeasureDate;
    private String latestBloodSugarMeasureDate;

    public String getLatestBloodPressureMeasureDate() {
        return latestBloodPressureMeasureDate;
    }

    public void setLatestBloodPressureMeasureDate(String latestBloodPressureMeasureDate) {
        this.latestBloodPressureMeasureDate = latestBloodPressureMeasureDate;
    }

    public String getLatestWeightMeasureDate() {
        return latestWeightMeasureDate;
    }

    public void setLatestWeightMeasureDate(String latestWeightMeasureDate) {
        this.latestWeightMeasureDate = latestWeightMeasureDate;
    }

    public String getLatestBloodSugarMeasureDate() {
        return latestBloodSugarMeasureDate;
    }

    public void setLatestBloodSugarMeasureDate(String latestBloodSugarMeasureDate) {
        this.latestBloodSugarMeasureDate = latestBloodSugarMeasureDate;
    }

}
