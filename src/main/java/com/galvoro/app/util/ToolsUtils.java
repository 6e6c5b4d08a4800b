/*
 * Static helpers for parsing URL query strings, treating blank or "null"-like strings as empty,
 * parsing numbers with a fallback of 0, fixed code-to-label pick lists, and showing HTML text in a
 * TextView with tappable links. The methods share no state. isEmpty guards getParam and the three
 * number parsers, and isEmptyList guards getSelectedTagsString. setSpannableText finds URLs in the
 * rendered HTML and rebuilds the text with MyURLSpan spans only. A tapped span opens
 * WebViewActivity with the link and its visible text.
 */
package com.galvoro.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.followup.view.WebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.entity.KeyValue;
import com.ixveren.bean.HealthInfoDictBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsUtils {

	/**
	 * 从输入文本中匹配相应字段的转
	 * @param text
	 * @param fieldName
	 * @return
	 */
	public static String getFieldValue(String text, String fieldName) {
		// Every match is appended with no separator, so "a=1&b=2&a=3" with fieldName "a" gives
		// "13". No match gives "".
		StringBuilder result = new StringBuilder();
		// fieldName goes into the pattern as regex text, not as a literal. The captured value
		// stops at the next '&' and may be empty: "?a=&b=1" gives "" for a.
		Pattern pattern = Pattern.compile("(?:^|[?&])"+fieldName+"=([^&]*)");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			result.append(matcher.group(1));
		}

		return result.toString();
	}

	/**
	 * 获取参数
	 *
	 * @param url String 地址
	 * @return Map<String, String> 键值对
	 */
	public static Map<String, String> getParam(String url) {
		// Blank input, judged by isEmpty, returns null rather than an empty map. This includes the
		// literal text "null".
		if (isEmpty(url)) {
			return null;
		}

		Map<String, String> map = new HashMap<String, String>();

		// Only the text after the first '?' is parsed, so a URL with no '?' gives an empty map. A
		// trailing fragment is not stripped: "x?id=5#top" maps id to "5#top".
		int pos = url.indexOf("?");
		if (pos >= 0) {
			String url2 = url.substring(pos + 1);
			String[] arr = url2.split("&");
			if (arr.length > 0) {

				for (String s : arr) {
					String[] arr2 = s.split("=");
					// Pieces that do not split into exactly two parts are dropped. "flag" and
					// "a=b=c" are skipped, and so is "a=", because split drops trailing empty
					// strings. A repeated key keeps its last value.
					if (arr2.length == 2) {
						map.put(arr2[0], arr2[1]);
					}
				}
			}
		}

		return map;
	}

	/**
	 * 对URL编码，保留部分特殊字符不转码
	 *
	 * @param url
	 * @return
	 */
	public static String encodeUrl(String url) {

		// 字符串不转码的部分。 "-![.:/,%?&=]"
		return Uri.encode(url, "-![.:/,%?&=]");
	}

	/**
	 * 程序是否在前台运行
	 * @param activity	Activity
	 * @return boolean
	 */
	public static boolean isRunningForeground(Activity activity){
		// The app counts as foreground only when a running process has both IMPORTANCE_FOREGROUND
		// and the same process name as this activity's application.
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
			// The name of the process that this object is associated with.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(activity.getApplicationInfo().processName)) {
				Log.d("", "EntryActivity isRunningForeGround");
				return true;
			}
		}
		Log.d("", "EntryActivity isRunningBackGround");
		return false;
	}

	// 替换空格
	public static boolean isEmpty(String str) {
		// The check runs on the result of StringUtils.replaceBlank. The literal strings "null" and
		// "(null)" also count as empty, so text from a null that was turned into a string reads as
		// blank.
		str = StringUtils.replaceBlank(str);
		if (str == null || str.length() == 0 || "null".equals(str) || "(null)".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查身份证合法性
	 */
	public static boolean isLegalId(String id){
		// Only the shape is checked: 15 digits, or 17 digits followed by a digit or X. Input is
		// upper-cased first, so a trailing x passes. No date or checksum check is made, and a null
		// id is not guarded.
		if (id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)"))
			return true;
		else return false;
	}

	/**
	 * 检查List是否为空
	 *
	 * @param list
	 * @return
	 */
	public static <T> boolean isEmptyList(List<T> list) {
		// Besides null, a list whose toString is "[]" counts as empty. For a standard list, that
		// means one with no elements.
		if (list == null) {
			return true;
		} else if ("".equals(list)) {
			return true;
		} else if ("null".equals((list + "").trim())) {
			return true;
		} else if ((list + "").trim().equals("[]")) {
			return true;
		}
		return false;
	}

	public static int stringParserInteger(String intStr) {
		// Blank or unparsable input returns 0, so a result of 0 cannot tell "0" apart from "abc".
		// The same holds for the double and float parsers below.
		if (isEmpty(intStr)) {
			return 0;
		}
		try {
			return Integer.parseInt(intStr);
		} catch (Exception e) {
			return 0;
		}
	}

	public static double stringParserDouble(String doubleStr) {
		if (isEmpty(doubleStr)) {
			return 0;
		}
		try {
			return Double.parseDouble(doubleStr);
		} catch (Exception e) {
			return 0;
		}
	}

	public static float stringParserFloat(String floatStr) {
		if (isEmpty(floatStr)) {
			return 0;
		}
		try {
			return Float.parseFloat(floatStr);
		} catch (Exception e) {
			return 0;
		}
	}

	// 判断当前设备是手机还是平板
	public static boolean isTablet(Context context) {
		// The screen counts as a tablet when its size bucket is large or above, so xlarge also
		// returns true.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 可以返回所有的标签，但是只能返回code，不能返回名称
	 *
	 * @param selectedTags
	 * @param healthInfoDictBeans
	 * @return
	 */
	public static List<String> getSelectedTagsString(Set<Integer> selectedTags,
													 List<HealthInfoDictBean.HealthDictBean> healthInfoDictBeans) {
		// Returns null, not an empty list, when there are no dictionary entries or no selections.
		if (isEmptyList(healthInfoDictBeans) || selectedTags == null || selectedTags.size() == 0) {
			return null;
		}
		List<String> selectedTexts = new ArrayList<>();
		// Each selected integer is used as an index into healthInfoDictBeans. The output order
		// follows the Set's iteration order, and only dict codes are collected.
		for (int position : selectedTags) {
			selectedTexts.add(healthInfoDictBeans.get(position).getDictCode());
		}
		Log.i("select:", selectedTexts.toString());
		return selectedTexts;
	}

	/**
	 * 获取符合用户选择的相应的List
	 */
	public static List<KeyValue> getTargetList(int infoId){
		// infoId 1 gives gender codes, 2 gives ethnic group codes, and 3 gives identity document
		// types. Any other id gives an empty list. Codes are strings so leading zeros such as "01"
		// stay.
		List<KeyValue> list = new ArrayList<>();
		if (infoId == 1){//性别
			list.add(new KeyValue("0", "未知的性别"));
			list.add(new KeyValue("1", "男性"));
			list.add(new KeyValue("2", "女性"));
			list.add(new KeyValue("9", "未说明的性别"));
		}
		else if (infoId == 2){//民族
			list.add(new KeyValue("01", "汉族"));
			list.add(new KeyValue("02", "蒙古族"));
			list.add(new KeyValue("03", "回族"));
			list.add(new KeyValue("04", "藏族"));
			list.add(new KeyValue("05", "维吾尔族"));
			list.add(new KeyValue("06", "苗族"));
			list.add(new KeyValue("07", "彝族"));
			list.add(new KeyValue("08", "壮族"));
			list.add(new KeyValue("09", "布依族"));
			list.add(new KeyValue("10", "朝鲜族"));
			list.add(new KeyValue("11", "满族"));
			list.add(new KeyValue("12", "侗族"));
			list.add(new KeyValue("13", "瑶族"));
			list.add(new KeyValue("14", "白族"));
			list.add(new KeyValue("15", "土家族"));
			list.add(new KeyValue("16", "哈尼族"));
			list.add(new KeyValue("17", "哈萨克族"));
			list.add(new KeyValue("18", "傣族"));
			list.add(new KeyValue("19", "黎族"));
			list.add(new KeyValue("20", "傈僳族"));
			list.add(new KeyValue("21", "佤族"));
			list.add(new KeyValue("22", "畲族"));
			list.add(new KeyValue("23", "高山族"));
			list.add(new KeyValue("24", "拉祜族"));
			list.add(new KeyValue("25", "水族"));
			list.add(new KeyValue("26", "东乡族"));
			list.add(new KeyValue("27", "纳西族"));
			list.add(new KeyValue("28", "景颇族"));
			list.add(new KeyValue("29", "柯尔柯孜族"));
			list.add(new KeyValue("30", "土族"));
			list.add(new KeyValue("31", "达尔族"));
			list.add(new KeyValue("32", "仫佬族"));
			list.add(new KeyValue("33", "羌族"));
			list.add(new KeyValue("34", "布朗族"));
			list.add(new KeyValue("35", "撒拉族"));
			list.add(new KeyValue("36", "毛南族"));
			list.add(new KeyValue("37", "仡佬族"));
			list.add(new KeyValue("38", "锡伯族"));
			list.add(new KeyValue("39", "阿昌族"));
			list.add(new KeyValue("40", "普米族"));
			list.add(new KeyValue("41", "塔吉克族"));
			list.add(new KeyValue("42", "怒族"));
			list.add(new KeyValue("43", "乌孜别克族"));
			list.add(new KeyValue("44", "俄罗斯族"));
			list.add(new KeyValue("45", "鄂温克族"));
			list.add(new KeyValue("46", "德昂族"));
			list.add(new KeyValue("47", "保安族"));
			list.add(new KeyValue("48", "裕固族"));
			list.add(new KeyValue("49", "京族"));
			list.add(new KeyValue("50", "塔塔尔族"));
			list.add(new KeyValue("51", "独龙族"));
			list.add(new KeyValue("52", "鄂伦春族"));
			list.add(new KeyValue("53", "赫哲族"));
			list.add(new KeyValue("54", "门巴族"));
			list.add(new KeyValue("55", "珞巴族"));
			list.add(new KeyValue("56", "基诺族"));
			list.add(new KeyValue("97", "其他未识别的民族"));
		}
		else if (infoId == 3){//证照种类
			list.add(new KeyValue("01", "居民身份证"));
			list.add(new KeyValue("02", "居民户口簿"));
			list.add(new KeyValue("03", "护照"));
			list.add(new KeyValue("04", "军官证"));
			list.add(new KeyValue("05", "驾驶证"));
			list.add(new KeyValue("06", "港澳居民来往内地通行证"));
			list.add(new KeyValue("07", "台湾居民来往内地通行证"));
			list.add(new KeyValue("08", "出生医学证明"));
			list.add(new KeyValue("09", "其他法定有效证件"));

		}

		return list;
	}

	public static void setSpannableText(Context context, String content,
										TextView content_text, boolean isClickable) {
		Spannable spannable = (Spannable) Html.fromHtml(content);
		Pattern pattern = Pattern
				.compile(
						"((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
						Pattern.CASE_INSENSITIVE);

		Linkify.addLinks(spannable, pattern, "");
		// The builder parses the same HTML again so its character offsets line up with spannable.
		// clearSpans then removes all HTML styling, leaving only the link spans added below.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				Html.fromHtml(content));

		URLSpan[] urlSpans = spannable.getSpans(0, content.length(),
				URLSpan.class);
		builder.clearSpans();
		// When isClickable is false, the text is shown plain, with no link or color spans.
		if (isClickable) {
			for (URLSpan span : urlSpans) {
				MyURLSpan myURLSpan = null;

				// The title is the visible link text between the span's bounds in the rendered
				// string.
				String title = Html.fromHtml(content).toString()
						.substring(spannable.getSpanStart(span),
								spannable.getSpanEnd(span));
				myURLSpan = new MyURLSpan(context, span.getURL(), title);
				builder.setSpan(myURLSpan, spannable.getSpanStart(span),
						spannable.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new ForegroundColorSpan(context.getResources()
								.getColor(R.color.common_blue)),
						spannable.getSpanStart(span),
						spannable.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}
		content_text.setText(builder);
		// LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick.
		content_text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 自定义Span类，实现点击打开链接
	 *
	 *
	 */
	private static class MyURLSpan extends ClickableSpan {
		private String url;
		private String title;
		private String type;
		private Context mContext;

		MyURLSpan(Context context, String url, String title) {
			this.url = url;
			this.title = title;
			this.mContext = context;
		}

		@Override
		public void onClick(View widget) {
			// Opens WebViewActivity with the link URL, its visible text as the title, and
			// is_from_message passed as the string "true", not a boolean.
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			intent.putExtra("is_from_message", "true");
			mContext.startActivity(intent);
			widget.clearFocus();
		}
	}

	/***
	 * 判断字符串是否包含数字
	 *
	 * @param content
	 * @return
	 */
	public static boolean hasDigit(String content) {

		boolean flag = false;

		// matches() must cover the whole string, and '.' does not cross line breaks, so "a\n1"
		// returns false while "ab1c" returns true.
		Pattern p = Pattern.compile(".*\\d+.*");

		Matcher m = p.matcher(content);

		if (m.matches())
			flag = true;
		return flag;
	}

}
