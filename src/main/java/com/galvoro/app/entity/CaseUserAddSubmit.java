/*
 * Request body naming a case user: ids, name, birth date and gender code.
 */
package com.galvoro.app.entity;

public class CaseUserAddSubmit {

	public String id;
	public String userId;
	public String name;
	public String birthDate;
	public String genderCode;
}
