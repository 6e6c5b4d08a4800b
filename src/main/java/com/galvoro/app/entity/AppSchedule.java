/*
 * Flat doctor schedule record whose string fields mirror schedule JSON keys, with UI annotations
 * on the first two fields.
 */
package com.galvoro.app.entity;

import com.solsanix.app.annotion.UI;

public class AppSchedule {
	/**
	 * Marked with an empty label and type "Gone"; name below carries a Unicode-escaped label and
	 * an empty type.
	 */
	@UI(label = "", type = "Gone")
	public String doctorid;
	@UI(label = "\u533b\u751f\u59d3\u540d", type = "")
	public String name;
	public String title;
	public String departdesc;
	public String pcount;
	public String doctorschedule;
	public String advid;
	public String url;
	public String hosid;
	public String hosname;
	public String departid;
	public String constraintdesc;
	public String cityid;
}
