/*
 * Holds temperature, smoking, sport and salt entries with their *_normal texts and a check_time,
 * all as Strings behind plain accessors that neither parse nor validate, so unset fields read
 * null.
 */
package com.ixveren.bean;

public class HealthTargetTreeBean {
    private String temperature;
    private String is_smoke;
    private String sporting;
    private String salt_intake;
    private String smoking_normal;
    private String sporting_normal;
    private String salt_normal;
    private String check_time;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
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
     * The *_normal fields are stored independently; nothing here relates smoking_normal to
     * is_smoke or salt_normal to salt_intake.
     */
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

    /**
     * check_time is text, so ordering several of these beans by time needs parsing; string order
     * matches time order only when every value uses the same fixed-width format.
     */
    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
}
