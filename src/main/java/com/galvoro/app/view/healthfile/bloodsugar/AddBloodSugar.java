/*
 * Plain record for one blood-sugar reading, which the presenter saves in a list.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

public class AddBloodSugar {

	public String createUser;

	public String glycemia;

	public String measurDate;

	public String measurNode;

	public String userId;

	
	
}
