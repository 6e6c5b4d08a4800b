/*
 * One blood sugar reading for a chart, built from measurement date, time and value strings.
 */
package com.galvoro.app.entity;

public class BSChartData{
	
	public BSChartData(String startDateString,String time, String bloodSugar){
		this.measurDate = startDateString;
		this.createTime = time;
		this.bloodSugar = bloodSugar;
	}
	
	public String measurDate;
	public String createTime;
	public String bloodSugar;
}
