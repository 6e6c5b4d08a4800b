/*
 * Pairs an index_activeHealth value with its report_date, both held as Strings behind plain
 * accessors, so callers must parse them and handle null.
 */
package com.ixveren.bean;

public class HealthTargetNumberBean {
    private String index_activeHealth;
    private String report_date;

    public String getIndex_activeHealth() {
        return index_activeHealth;
    }

    public void setIndex_activeHealth(String index_activeHealth) {
        this.index_activeHealth = index_activeHealth;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }
}
