/*
 * Body region with id, name and nearby; the sample shows nearby as a number.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class BodyPart implements Serializable{
	
	/*"nearby":2,
	"name":"双大腿前侧","code":"SN205"*/
	
	public String id;
	public String name;
	public String nearby;

}
