/*
 * Pairs one bmi value with its measurement date, both as unparsed Strings that read null until
 * set.
 */
package com.ixveren.bean;

public class HealthTargetBmiBean {
    private String bmi;
    private String measur_date;

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getMeasur_date() {
        return measur_date;
    }

    public void setMeasur_date(String measur_date) {
        this.measur_date = measur_date;
    }
}
