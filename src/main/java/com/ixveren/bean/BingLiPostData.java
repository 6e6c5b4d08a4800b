/*
 * Pairs a dossier id with a list of HealthAttachment entries as plain properties. Unlike most
 * beans in this package, it is not Serializable. The setter keeps the caller's list reference
 * without copying it.
 */
package com.ixveren.bean;

import com.galvoro.app.sqlentity.HealthAttachment;

import java.util.List;

public class BingLiPostData {

    private String healthDossierId;
    private List<HealthAttachment> attachments;


    public String getHealthDossierId() {
        return healthDossierId;
    }

    public void setHealthDossierId(String healthDossierId) {
        this.healthDossierId = healthDossierId;
    }

    public List<HealthAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<HealthAttachment> attachments) {
        this.attachments = attachments;
    }
}
