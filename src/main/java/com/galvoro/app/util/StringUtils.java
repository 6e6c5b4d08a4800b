/*
 * Small string helpers; isEmpty treats only null and zero length as empty, so whitespace counts as
 * content.
 */
package com.galvoro.app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 去掉空格、回车、换行、制表符; null 返回 "" */
	public static String replaceBlank(String str) {
		return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
	}

	/** text 中第一次出现的 part 用 color 显示 */
	public static SpannableString spannableString(String text, String part, int color) {
		SpannableString ss = new SpannableString(text);
		int start = part == null ? -1 : text.indexOf(part);
		if (start >= 0) {
			// Only the first match is colored; a null part or no match returns the text unstyled.
			ss.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
