/*
 * Edited physical-exam fields that UpdatePhysicalActivity sends to
 * HealthFileService.updatePhysical.
 */
package com.galvoro.app.view.healthfile;

public class UpdatePhysicalInfo {

	public String userId;
	public String physicalDate;
	public String remarks;
	public String hospital;

}
