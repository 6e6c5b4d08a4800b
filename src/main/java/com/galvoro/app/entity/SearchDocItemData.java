/*
 * One doctor search entry: text fields, an int star count, minCost kept as text, and three boolean
 * open flags.
 */
package com.galvoro.app.entity;

public class SearchDocItemData {
	public String doctorId;
	public String doctorName;
	public String hospitalName;
	public String titleName;
	public String dailyName;
	public int starNum;
	public String goodDisease;
	public String doctorHeadUrl;
	public String minCost;
	public boolean if2Opened;
	public boolean if4Opened;
	public boolean if5Opened;
}
