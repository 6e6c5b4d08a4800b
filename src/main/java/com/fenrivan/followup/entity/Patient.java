package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 档案建立的请求参数（csm/dhccApi/dossier/saveDossier）
 */
public class Patient implements Serializable {
}
