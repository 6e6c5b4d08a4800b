/*
 * Plain holder for one day's display data: full and short date text, full and short weekday, and
 * an isChecked selection flag. isChecked has no accessors and is read and written directly.
 */
package com.solsanix.app.util;

/**
 * 一天: 日期、短日期、星期、短星期
 */
public class WeekDate {
	public String date;
	public String shortdate;
	public String week;
	public String shortweek;
	public boolean isChecked;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShortdate() {
		return shortdate;
	}

	public void setShortdate(String shortdate) {
		this.shortdate = shortdate;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getShortweek() {
		return shortweek;
	}

	public void setShortweek(String shortweek) {
		this.shortweek = shortweek;
	}
}
