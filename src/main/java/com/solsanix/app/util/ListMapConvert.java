/*
 * Joins strings with commas and splits them back, so an entry that contains a comma comes back as
 * several entries.
 */
package com.solsanix.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List 与字符串互转(用于SharedPreferences保存)
 */
public class ListMapConvert {
	private static final String SEP = ",";

	public static String listToString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(SEP);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	public static List<String> stringToList(String str) {
		List<String> list = new ArrayList<String>();
		if (str == null || str.length() == 0) {
			return list;
		}
		// String.split drops trailing empty strings, so ["a", ""] saved as "a," reads back as
		// ["a"].
		for (String s : str.split(SEP)) {
			list.add(s);
		}
		return list;
	}
}
