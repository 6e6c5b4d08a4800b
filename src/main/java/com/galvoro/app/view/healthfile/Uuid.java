/*
 * Holds a type id and a happening date together with a uuid string.
 */
package com.galvoro.app.view.healthfile;

public class Uuid {
	public String typeId;
	public String happeningDate;
	public String uuid;
}
