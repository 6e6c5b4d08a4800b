package cn.com.miverel.app.util;

/**
 * 输入校验
 */
public class Validator {

	/**
	 * null、空串或只有空白字符时为 true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
