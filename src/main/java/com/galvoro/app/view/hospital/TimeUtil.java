/*
 * Formats the moment ten minutes after an epoch-millisecond time as a local date-time string.
 */
package com.galvoro.app.view.hospital;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 将当前时间想后获取十分钟后的时间。
	 */
	public static String getTenAfter(long curTime) {
		// 10 * 60 * 1000 = 600000 ms, so 12:00:00 becomes 12:10:00.
		long l = curTime + 10 * 60 * 1000;
		Date date = new Date(l);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(date);
		return time;
	}

}
