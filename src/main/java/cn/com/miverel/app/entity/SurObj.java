/*
 * Serializable survey record for a visit, whose rating is stored as text and read as a number.
 */
package cn.com.miverel.app.entity;

import cn.com.miverel.app.util.Validator;

import java.io.Serializable;

public class SurObj implements Serializable{

	public String admId;//就诊id
	
	public String admDate; //就诊日期
	
	public String admTime;

	public String locDesc;

	public String surCat;//调查方式
	public String surLoc;//调查科室
	public String userType;
	public String userName;
	public String surUser;
  
	private String surClass;
	public String surNote;
	
	/**
	 * Blank surClass skips parsing and unparsable text is caught, both returning 0; "4.5" gives
	 * 4.5f.
	 */
	public float getRate() {
	        float value = 0f;
	        try{
	        if(!Validator.isBlank(surClass)){
	        value = Float.parseFloat(surClass);
	        }
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	        return value;
	   }
	
	
	  
}
