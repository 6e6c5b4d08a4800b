/*
 * Server response carrying a list of blood-pressure readings, each holding high and low pressure,
 * measurement date and hour, and user ids as strings.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class AllBP4Json extends BaseBeanMy {

	public AllBP4Json(){
		
	}
	
	public AllBP4Json(boolean success,String msg){
		this.msg=msg;
		this.success=success;
	}
	public List<BP> data;
	public class BP{
		public String id;
		public String highPressure;
		public String lowPressure;
		public String createUser;
		public String userId;
		public String measurDate;
		public String measurHour;
		public String createtime;
		public String disable;
	}
}
