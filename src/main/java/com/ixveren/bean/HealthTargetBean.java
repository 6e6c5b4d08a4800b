/*
 * Carries a set of health readings and their companion values between the code that fills it and
 * the code that reads it: single readings and *_normal values are Strings, and each topic also has
 * a List<String>. Every accessor is a plain field read or write with no validation, conversion or
 * defaults, so a field that was never set reads as null. No member calls another, so there is no
 * shared state beyond the fields and no call order to respect.
 */
package com.ixveren.bean;

import java.util.List;

public class HealthTargetBean {
    /**
     * Readings are held as text, so a value such as "36.5" must be parsed before any comparison,
     * and Double.parseDouble throws on null or non-numeric text.
     */
    private String temperature;
    private String high_pressure;
    private String low_pressure;
    private String glycemia;
    private String chol;
    private String bmi;
    /**
     * The list fields start as null rather than as empty lists, so readers must check for null
     * before iterating.
     */
    private List<String> alertList;
    private List<String> temperatureInfo;
    private List<String> healthNumInfo;
    private List<String> xueyaInfo;
    private List<String> xuetangInfo;
    private List<String> xuezhiInfo;
    private List<String> bmiInfo;
    private List<String> smokingInfo;
    private List<String> sportInfo;
    private List<String> saltInfo;
    private String is_smoke;
    private String sporting;
    private String salt_intake;
    private String index_activeHealth;
    /**
     * Nothing in this class links a *_normal field to any reading field or checks that they agree;
     * each is stored independently as given.
     */
    private String sbp_normal;
    private String glu_normal;
    private String chol_normal;
    private String bmi_normal;
    private String smoking_normal;
    private String sporting_normal;
    private String salt_normal;

    /**
     * Returns the stored reference itself, so adding to or clearing the returned list changes what
     * this bean holds.
     */
    public List<String> getAlertList() {
        return alertList;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later changes the caller makes to that
     * list show through this bean; null is accepted.
     */
    public void setAlertList(List<String> alertList) {
        this.alertList = alertList;
    }

    public List<String> getTemperatureInfo() {
        return temperatureInfo;
    }

    public void setTemperatureInfo(List<String> temperatureInfo) {
        this.temperatureInfo = temperatureInfo;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * The underscore is kept in the accessor names, so bean introspection derives the property
     * name high_pressure from getHigh_pressure, matching the field name; renaming either side
     * changes that property name.
     */
    public String getHigh_pressure() {
        return high_pressure;
    }

    public void setHigh_pressure(String high_pressure) {
        this.high_pressure = high_pressure;
    }

    public String getLow_pressure() {
        return low_pressure;
    }

    public void setLow_pressure(String low_pressure) {
        this.low_pressure = low_pressure;
    }

    public String getGlycemia() {
        return glycemia;
    }

    public void setGlycemia(String glycemia) {
        this.glycemia = glycemia;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getIs_smoke() {
        return is_smoke;
    }

    public void setIs_smoke(String is_smoke) {
        this.is_smoke = is_smoke;
    }

    public String getSporting() {
        return sporting;
    }

    public void setSporting(String sporting) {
        this.sporting = sporting;
    }

    public String getSalt_intake() {
        return salt_intake;
    }

    public void setSalt_intake(String salt_intake) {
        this.salt_intake = salt_intake;
    }

    /**
     * index_activeHealth is a String like the rest, so an index such as "80" stays text until a
     * caller parses it.
     */
    public String getIndex_activeHealth() {
        return index_activeHealth;
    }

    public void setIndex_activeHealth(String index_activeHealth) {
        this.index_activeHealth = index_activeHealth;
    }

    public String getSbp_normal() {
        return sbp_normal;
    }

    public void setSbp_normal(String sbp_normal) {
        this.sbp_normal = sbp_normal;
    }

    public String getGlu_normal() {
        return glu_normal;
    }

    public void setGlu_normal(String glu_normal) {
        this.glu_normal = glu_normal;
    }

    public String getChol_normal() {
        return chol_normal;
    }

    public void setChol_normal(String chol_normal) {
        this.chol_normal = chol_normal;
    }

    public String getBmi_normal() {
        return bmi_normal;
    }

    public void setBmi_normal(String bmi_normal) {
        this.bmi_normal = bmi_normal;
    }

    public String getSmoking_normal() {
        return smoking_normal;
    }

    public void setSmoking_normal(String smoking_normal) {
        this.smoking_normal = smoking_normal;
    }

    public String getSporting_normal() {
        return sporting_normal;
    }

    public void setSporting_normal(String sporting_normal) {
        this.sporting_normal = sporting_normal;
    }

    public String getSalt_normal() {
        return salt_normal;
    }

    public void setSalt_normal(String salt_normal) {
        this.salt_normal = salt_normal;
    }

    public List<String> getHealthNumInfo() {
        return healthNumInfo;
    }

    public void setHealthNumInfo(List<String> healthNumInfo) {
        this.healthNumInfo = healthNumInfo;
    }

    public List<String> getXueyaInfo() {
        return xueyaInfo;
    }

    public void setXueyaInfo(List<String> xueyaInfo) {
        this.xueyaInfo = xueyaInfo;
    }

    public List<String> getXuetangInfo() {
        return xuetangInfo;
    }

    public void setXuetangInfo(List<String> xuetangInfo) {
        this.xuetangInfo = xuetangInfo;
    }

    public List<String> getXuezhiInfo() {
        return xuezhiInfo;
    }

    public void setXuezhiInfo(List<String> xuezhiInfo) {
        this.xuezhiInfo = xuezhiInfo;
    }

    public List<String> getBmiInfo() {
        return bmiInfo;
    }

    public void setBmiInfo(List<String> bmiInfo) {
        this.bmiInfo = bmiInfo;
    }

    public List<String> getSmokingInfo() {
        return smokingInfo;
    }

    public void setSmokingInfo(List<String> smokingInfo) {
        this.smokingInfo = smokingInfo;
    }

    public List<String> getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(List<String> sportInfo) {
        this.sportInfo = sportInfo;
    }

    public List<String> getSaltInfo() {
        return saltInfo;
    }

    /**
     * Like every setter here it stores null without complaint, after which getSaltInfo returns
     * null.
     */
    public void setSaltInfo(List<String> saltInfo) {
        this.saltInfo = saltInfo;
    }
}
