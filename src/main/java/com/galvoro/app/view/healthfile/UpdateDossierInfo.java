/*
 * Pairs a dossier id with the symptom text to store for it.
 */
package com.galvoro.app.view.healthfile;

public class UpdateDossierInfo {
	public String symptom;
	public String  dossierId;
}
