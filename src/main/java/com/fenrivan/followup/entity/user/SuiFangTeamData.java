/*
 * Serializable team record: id, department name and description, attachment URL, and a count held
 * as text.
 */
package com.fenrivan.followup.entity.user;

import java.io.Serializable;

public class SuiFangTeamData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String dep_name;
	public String upload_attachment_url;
	public String id;
	public String nums;
	public String dep_desc;
}
