/*
 * Reply carrying an int icon flag and a doctor id, with success and msg passed to BaseBeanMy.
 */
package com.galvoro.app.entity;

public class ShowFMIconOrNot4json extends BaseBeanMy{
	public ShowFMIconOrNot4json(boolean success, String msg) {
		super(success, msg);
	}
	public FmData data;
	public class FmData{
		public int showFMIconOrNot;
		public String doctorId;
	}
}
