/*
 * Gathers unrelated static helpers: age and ID number checks built on date parsing, cache folder
 * and image file handling, a dictionary lookup on the caller's SQLite database, and small text,
 * date and device checks. The methods share no state; isSynchronizeSuccess goes through LogDao,
 * and the numeric case of getYearMonthDayHourMinuteSecond goes through longToDate.
 */
package com.galvoro.app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.galvoro.app.sql.LogDao;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具
 */
public class CommonlyUsedTools {

	/** 根据生日(yyyy-MM-dd...)算周岁, 无法解析返回0 */
	public static int getAgeByBirthday(String birthday) {
		// Text shorter than 10 characters cannot hold yyyy-MM-dd, so 0 comes back before parsing;
		// only the first 10 characters are parsed, so a time part is ignored.
		if (TextUtils.isEmpty(birthday) || birthday.length() < 10) {
			return 0;
		}
		try {
			Date birth = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(birthday.substring(0, 10));
			Calendar b = Calendar.getInstance();
			b.setTime(birth);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			// Subtracts one while this year's birthday has not come: born on day 15, checked on
			// day 14 of the same month, the age is the year difference minus one; a future
			// birthday is then clamped to 0.
			if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
					|| (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
			return Math.max(age, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 缓存目录下的子文件夹(不存在则创建) */
	public static String getCatchFilePath(Context context, String dirName) {
		File root = context.getExternalCacheDir();
		// getExternalCacheDir is null when external storage is unavailable, so the internal cache
		// is used instead.
		if (root == null) {
			root = context.getCacheDir();
		}
		File dir = new File(root, dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 字典名称: dossierType "1" 就诊记录(dict_type 10), "2" 体检(dict_type 12)
	 */
	public static String selectDictNameByDictCode(String dictCode, String dossierType, SQLiteDatabase db) {
		// Any dossierType other than "2", including null, maps to dict type 10; with no matching
		// row the result stays an empty string.
		String dictType = "2".equals(dossierType) ? "12" : "10";
		String name = "";
		Cursor cursor = db.rawQuery("select dict_name from t_dictionary where dict_code = ? and dict_type = ?",
				new String[]{dictCode, dictType});
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	/** 身份证校验: 通过返回"", 否则返回错误说明 */
	public static String IDCardValidate(String idStr) throws java.text.ParseException {
		if (idStr == null || (idStr.length() != 15 && idStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		// A 15-digit number is widened to 17 characters by inserting "19" after the 6th, so both
		// lengths share the year, month and day positions below.
		String ai = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6, 15);
		if (!ai.matches("\\d+")) {
			return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
		}
		String year = ai.substring(6, 10);
		String month = ai.substring(10, 12);
		String day = ai.substring(12, 14);
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
			// Non-lenient parsing rejects dates such as month 13 or day 32 instead of rolling them
			// over; dates after now or with a year before 1900 are rejected next.
			f.setLenient(false);
			Date d = f.parse(year + month + day);
			if (d.after(new Date()) || Integer.parseInt(year) < 1900) {
				return "身份证生日不在有效范围。";
			}
		} catch (Exception e) {
			return "身份证生日无效。";
		}
		if (idStr.length() == 18) {
			int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
			String[] valCode = {"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Weighted sum of the 17 digits; sum % 11 picks the expected last character, e.g.
				// a sum of 100 gives index 1, "0", and the comparison ignores case for x.
				sum += (ai.charAt(i) - '0') * wi[i];
			}
			if (!valCode[sum % 11].equalsIgnoreCase(idStr.substring(17))) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	public static String getUUid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 以JPEG保存图片, 返回该图片 */
	public static Bitmap saveImageView(String path, Bitmap bitmap) throws Exception {
		if (bitmap == null) {
			return null;
		}
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// The stream is closed even when compress throws, and the same bitmap object is returned.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
		return bitmap;
	}

	/** 手机号 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** 本地没有待同步的日志即为同步成功 */
	public static boolean isSynchronizeSuccess(String dossierId) {
		return LogDao.getIns().selectByDossierId(dossierId).isEmpty();
	}

	public static Spanned HtmlWithSpecial(String str) {
		// \r\n is replaced before \n so a CRLF pair becomes one <br/> rather than two.
		return Html.fromHtml(str == null ? "" : str.replace("\r\n", "<br/>").replace("\n", "<br/>"));
	}

	/** 毫秒或日期字符串转 yyyy-MM-dd HH:mm:ss */
	public static String getYearMonthDayHourMinuteSecond(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		// All-digit text is taken as epoch milliseconds; other text is cut to its first 19
		// characters, the length of yyyy-MM-dd HH:mm:ss.
		if (date.matches("\\d+")) {
			return longToDate(Long.parseLong(date), "yyyy-MM-dd HH:mm:ss");
		}
		return date.length() > 19 ? date.substring(0, 19) : date;
	}

	/** null 或 "null" 转为 "" */
	public static String revertString(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}

	public static int starNumToInt(String starNum) {
		try {
			// The cast drops the fraction, so "4.5" gives 4; null or non-numeric text gives 0.
			return (int) Float.parseFloat(starNum);
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap convertViewToBitmap(View view) {
		// createBitmap refuses zero sizes, so a view that has not been laid out becomes a 1 by 1
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static boolean fileIsExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	public static String longToDate(long time, String format) {
		return new SimpleDateFormat(format, Locale.ROOT).format(new Date(time));
	}

	/** 相机能否打开 */
	public static boolean isCameraCanUse() {
		Camera camera = null;
		try {
			// Camera.open returns null when there is no back-facing camera and throws when the
			// camera is busy or denied; the camera is released at once in finally.
			camera = Camera.open();
			return camera != null;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}
}
