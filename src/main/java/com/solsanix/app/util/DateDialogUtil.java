/*
 * Opens date, time or year-month pickers and writes the choice back to a TextView in a fixed
 * format. The date pickers start from the TextView's current text through parse, which falls back
 * to the current date when the text is empty or does not match the pattern. showDate applies the
 * optional upper or lower bound.
 */
package com.solsanix.app.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期/时间后写入TextView
 */
public class DateDialogUtil {

	private static final String DATE = "yyyy-MM-dd";

	/** 任意日期 */
	public static void allDateAutoSetTextView(Activity activity, TextView tv) {
		showDate(activity, tv, 0);
	}

	/** 今天及以前 */
	public static void beforeTodayAutoSetTextView(Activity activity, TextView tv) {
		showDate(activity, tv, -1);
	}

	/** 今天及以后 */
	public static void afterTodayAutoSetTextView(Activity activity, TextView tv) {
		showDate(activity, tv, 1);
	}

	/** 时间 HH:mm */
	public static void allTimeAutoSetTextView(Activity activity, final TextView tv) {
		Calendar c = Calendar.getInstance();
		// Uses 24-hour mode and starts from the current time, not from the TextView's text.
		new TimePickerDialog(activity, (view, hourOfDay, minute) ->
				tv.setText(String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minute)),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
	}

	/** 年月 yyyy年MM月 */
	public static void selectYearAndMonth(Activity activity, final TextView tv) {
		Calendar c = parse(tv.getText().toString(), "yyyy年MM月");
		// Calendar and DatePicker months count from 0, hence month + 1, and Locale.ROOT keeps the
		// digits ASCII. The day is fixed at 1 and not shown in the result; the max date blocks
		// months after the current one.
		DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
				tv.setText(String.format(Locale.ROOT, "%04d年%02d月", year, month + 1)),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	/** limit: 0 不限, -1 不晚于今天, 1 不早于今天 */
	private static void showDate(Activity activity, final TextView tv, int limit) {
		Calendar c = parse(tv.getText().toString(), DATE);
		DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
				tv.setText(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The bounds are set on the picker itself, so out-of-range dates cannot be chosen.
		if (limit < 0) {
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		} else if (limit > 0) {
			dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		}
		dialog.show();
	}

	private static Calendar parse(String text, String pattern) {
		Calendar c = Calendar.getInstance();
		try {
			Date d = new SimpleDateFormat(pattern, Locale.ROOT).parse(text);
			if (d != null) {
				c.setTime(d);
			}
		} catch (Exception ignored) {
		}
		return c;
	}
}
