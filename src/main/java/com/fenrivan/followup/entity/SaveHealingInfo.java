/*
 * CamelCase record for saving one healing visit. It has the fields of HealingInfo4Json.Healing
 * except topic name, department and hospital name.
 */
package com.fenrivan.followup.entity;

public class SaveHealingInfo {
    public String id;
    public String dossierId;

    public String dossierType;

    public String topicId;

    public String healingDate;

    public String healingDoctor;

    public String hospital;

    public String diagnose;

    public String createId;

    public String createDate;

    public String disabled;

    public String teamId;

    public String healingName;
}
