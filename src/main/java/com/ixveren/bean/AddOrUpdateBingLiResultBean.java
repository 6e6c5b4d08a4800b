/*
 * Carries two identifiers, healthPhysicalId and healthDossierId, as plain String properties with
 * getters and setters and no checks, so either may be null or empty; the class implements
 * Serializable.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class AddOrUpdateBingLiResultBean implements Serializable{

    private String healthPhysicalId;
    private String healthDossierId;

    public String getHealthPhysicalId() {
        return healthPhysicalId;
    }

    public void setHealthPhysicalId(String healthPhysicalId) {
        this.healthPhysicalId = healthPhysicalId;
    }

    public String getHealthDossierId() {
        return healthDossierId;
    }

    public void setHealthDossierId(String healthDossierId) {
        this.healthDossierId = healthDossierId;
    }
}
