/*
 * Result object for a list of temperature readings, each a create_time and temperature value, plus
 * an error code, error message and paging fields.
 */
package com.galvoro.app.view.healthfile;

import java.io.Serializable;
import java.util.List;

public class TemperatureData4Json implements Serializable {
	
	public int error_code;
	public String error_message;
	public List<TM> data;
	public int data_type;
	public int pcount;
	public int psize;
	
	/**
	 * Sets only the error fields; data stays null.
	 */
	public TemperatureData4Json(final int error_code,final String error_message){
		super();
		this.error_code=error_code;
		this.error_message=error_message;
	}
	
	/**
	 * Non-static inner class, so each TM instance is tied to an enclosing TemperatureData4Json.
	 */
	public class TM implements Serializable{
		public long create_time;
		public double temperature;
	}

}
