/*
 * Response holding the patient dossiers under a group, built here with status only.
 */
package com.fenrivan.followup.entity;

/**
 * 组下的病人档案（新）
 */
public class DossierPatientUser4Json extends BaseBeanMy {

    public DossierPatientUser4Json(boolean success, String msg) {
        super(success, msg);
    }
}
