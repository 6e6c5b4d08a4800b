/*
 * Builds a date picker for the stored Activity that starts at a given yyyy-MM-dd date or at today.
 * It reports the choice through MyCallback as a yyyy-MM-dd string.
 */
package com.solsanix.app.util;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.solsanix.app.MyCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择对话框, 选定后回调 yyyy-MM-dd
 */
public class DateTimePickDialogUtil {
	private final Activity activity;

	public DateTimePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param initDate 初始日期(yyyy-MM-dd),可为null
	 */
	public DatePickerDialog datePicKDialog(String initDate, final MyCallback callback) {
		Calendar c = Calendar.getInstance();
		if (initDate != null) {
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(initDate);
				if (d != null) {
					c.setTime(d);
				}
			} catch (Exception ignored) {
			}
		}
		// The dialog is returned unshown, so the caller must call show(). A null or unparsable
		// initDate leaves the start at today.
		return new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
				callback.onCallback(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}
}
