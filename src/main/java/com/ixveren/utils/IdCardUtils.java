/*
 * Validates Chinese resident ID numbers: 15-digit ones are checked by birth date only, 18-digit
 * ones by a weighted check digit and then the birth date.
 */
package com.ixveren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验(15位/18位, 18位校验末位)
 */
public class IdCardUtils {
	private static final int[] WI = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	public static boolean IDCardValidate(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase(Locale.ROOT);
		String birth;
		if (id.matches("\\d{15}")) {
			// A 15-digit number carries a two-digit year, so "19" is prefixed to it.
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			birth = id.substring(6, 14);
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WI[i];
			}
			// The sum of each digit times its weight, mod 11, indexes CHECK; for example, a
			// remainder of 2 requires the final character 'X'.
			if (CHECK.charAt(sum % 11) != id.charAt(17)) {
				return false;
			}
		} else {
			return false;
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
			// Non-lenient parsing rejects impossible dates such as 19990230, and a birth date
			// after today fails too.
			f.setLenient(false);
			Date d = f.parse(birth);
			return !d.after(new Date());
		} catch (Exception e) {
			return false;
		}
	}
}
