/*
 * Complaint submission: user id, complaint text and contact phone; shares Appointment's
 * serialVersionUID value.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Complainment implements Serializable {
	private static final long serialVersionUID = 1673470704320149723L;

	public String userId;
	public String complsContent;
	public String contactTel;
}
