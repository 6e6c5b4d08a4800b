/*
 * Rejects any typed or pasted text that contains an emoji-range character by returning "" for the
 * whole insertion; otherwise it returns null, which lets the edit through unchanged.
 */
package com.ixveren.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入框过滤表情符号
 */
public class EmojiFilter implements InputFilter {
	/**
	 * The surrogate-pair classes cover U+1F000–U+1FBFF; the last class covers U+2600–U+27FF in the
	 * BMP.
	 */
	private static final Pattern EMOJI = Pattern.compile(
			"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
			Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (EMOJI.matcher(source).find()) {
			return "";
		}
		return null;
	}
}
