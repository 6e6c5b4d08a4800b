/*
 * Formats the current time by the given SimpleDateFormat pattern in the China locale, building a
 * fresh formatter on each call.
 */
package cn.com.miverel.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 请求参数工具
 */
public class UrlXml {

	/**
	 * 按格式 (如 "yyyyMMdd") 取当前日期
	 */
	public static String getNowDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
