/*
 * Holds one imaging report: the order name and date, the report date, and four descriptive text
 * fields. Each field is a private string reached only through its getter and setter pair. No
 * setter checks, trims or copies its argument, so a null passes straight through.
 */
package com.galvoro.app.entity;

public class RisInfo {

    /**
     * Every field stays null until its setter runs, and each getter returns whatever was last
     * stored.
     */
    private String id;

    private String ordRisName;

    /**
     * Dates are kept as strings, so this class enforces no format on them.
     */
    private String ordRisDate;

    private String reportDate;

    private String examDescEx;

    private String resultDescEx;

    private String memoEx;

    private String seeDescEx;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdRisName() {
        return ordRisName;
    }

    public void setOrdRisName(String ordRisName) {
        this.ordRisName = ordRisName;
    }

    public String getOrdRisDate() {
        return ordRisDate;
    }

    public void setOrdRisDate(String ordRisDate) {
        this.ordRisDate = ordRisDate;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getExamDescEx() {
        return examDescEx;
    }

    public void setExamDescEx(String examDescEx) {
        this.examDescEx = examDescEx;
    }

    public String getResultDescEx() {
        return resultDescEx;
    }

    public void setResultDescEx(String resultDescEx) {
        this.resultDescEx = resultDescEx;
    }

    public String getMemoEx() {
        return memoEx;
    }

    public void setMemoEx(String memoEx) {
        this.memoEx = memoEx;
    }

    public String getSeeDescEx() {
        return seeDescEx;
    }

    public void setSeeDescEx(String seeDescEx) {
        this.seeDescEx = seeDescEx;
    }

}
