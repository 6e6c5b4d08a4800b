/*
 * Chains the platform date and time dialogs to pick a moment within [startTime, endTime] and hands
 * it to ResultHandler as yyyy-MM-dd HH:mm text. show opens the date dialog from a clamped start
 * value and, when showSpecificTime is on, passes the same Calendar on to the time dialog; showTime
 * goes straight to the time dialog. Strings that don't parse fall back to the current time, and
 * the time step clamps the result again.
 */
package com.solsanix.app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择器, 结果格式 yyyy-MM-dd HH:mm; 可选范围 [startDate, endDate]
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);
	}

	/** 另一种回调写法 */
	public interface Callback extends ResultHandler {
		void onTimeSelected(String time);

		@Override
		default void handle(String time) {
			onTimeSelected(time);
		}
	}

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	private final Context context;
	private final ResultHandler handler;
	/**
	 * Both bounds are parsed once in the constructor; a string that doesn't parse becomes the time
	 * of construction.
	 */
	private final Calendar startTime;
	private final Calendar endTime;
	private boolean showSpecificTime = true;
	private boolean showMin = true;
	private boolean isLoop;
	private String title;

	/**
	 * @param startDate 最早可选 yyyy-MM-dd HH:mm
	 * @param endDate   最晚可选 yyyy-MM-dd HH:mm
	 */
	public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
		this.context = context;
		this.handler = handler;
		this.startTime = parse(startDate);
		this.endTime = parse(endDate);
	}

	/** 是否选择时和分 */
	public void showSpecificTime(boolean show) {
		this.showSpecificTime = show;
	}

	/** 选择时间时是否选择分钟 */
	public void showMin(boolean show) {
		this.showMin = show;
	}

	/** 是否允许循环滚动 */
	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 从 time 开始选择日期(需要时再选择时间) */
	public void show(String time) {
		// Clamped so the dialog opens inside the range; this one Calendar is changed in place
		// through both dialogs.
		final Calendar selected = clamp(parse(time));
		DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
			// Only year, month and day change; the hour and minute from time, or from the clamp,
			// stay. Without the time step the value is sent unclamped, bounded only by the
			// picker's min and max days.
			selected.set(year, month, dayOfMonth);
			if (showSpecificTime) {
				pickTime(selected);
			} else {
				handler.handle(format(selected));
			}
		}, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
		// These bounds limit which days can be picked; the time of day is bounded only when
		// pickTime clamps.
		dialog.getDatePicker().setMinDate(startTime.getTimeInMillis());
		dialog.getDatePicker().setMaxDate(endTime.getTimeInMillis());
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.show();
	}

	/** 只选择时间, 日期保持 time 的日期 */
	public void showTime(String time) {
		pickTime(parse(time));
	}

	private void pickTime(final Calendar selected) {
		TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minute) -> {
			selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
			// With showMin off the minute is forced to 0, so 14:37 becomes 14:00, though the
			// dialog still offers minutes.
			selected.set(Calendar.MINUTE, showMin ? minute : 0);
			// Clamping after the time is set means a time on startTime's day that is earlier than
			// startTime snaps to startTime exactly.
			handler.handle(format(clamp(selected)));
		}, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.show();
	}

	private Calendar clamp(Calendar c) {
		// Changes and returns the same Calendar instead of a copy.
		if (c.before(startTime)) {
			c.setTimeInMillis(startTime.getTimeInMillis());
		} else if (c.after(endTime)) {
			c.setTimeInMillis(endTime.getTimeInMillis());
		}
		return c;
	}

	private static String format(Calendar c) {
		// Locale.ROOT keeps the output in ASCII digits whatever the device locale is.
		return new SimpleDateFormat(FORMAT, Locale.ROOT).format(c.getTime());
	}

	/** 解析 yyyy-MM-dd HH:mm 或 yyyy-MM-dd, 失败为当前时间 */
	private static Calendar parse(String time) {
		Calendar c = Calendar.getInstance();
		if (time == null) {
			return c;
		}
		// The full pattern is tried first; a date-only string fails it and then matches
		// yyyy-MM-dd, giving midnight of that day.
		for (String p : new String[]{FORMAT, "yyyy-MM-dd"}) {
			try {
				Date d = new SimpleDateFormat(p, Locale.ROOT).parse(time.trim());
				if (d != null) {
					c.setTime(d);
					return c;
				}
			} catch (Exception ignored) {
			}
		}
		// If neither pattern matches, the current time is kept.
		return c;
	}
}
