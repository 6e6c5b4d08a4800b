package com.galvoro.app.util;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvoro.app.R;
import com.galvoro.app.entity.KeyValue;

import java.util.List;

/**
 * Builds single-choice list dialogs from KeyValue lists and picks an icon for an ask type. The
 * chosen item's name goes into the TextView text and its id into the view's tag, where it can be
 * read back as the code.
 */
public class ViewUtil {

	public interface Callback {
		void setQuestion(String code);
	}

	public static void initDialog(AlertDialog.Builder builder, List<KeyValue> list, TextView tv, String title) {
		initDialog(builder, list, tv, title, null);
	}

	/** 单选对话框: 选中后把名称写入 tv, 编码放在 tv 的 tag 里并回调 */
	public static void initDialog(AlertDialog.Builder builder, List<KeyValue> list, TextView tv, String title,
								  Callback callback) {
		builder.setTitle(title);
		// names and the listener index the same list, so the clicked position maps straight to its
		// KeyValue.
		builder.setItems(names(list), listener(list, tv, callback));
	}

	/** selected: 当前选中项(编码放入 tv 的 tag) */
	public static void initDialog(android.app.AlertDialog.Builder builder, List<KeyValue> list, KeyValue selected,
								  TextView tv, String title) {
		// Seeds the tag without setting any text, and this overload passes no callback.
		if (selected != null) {
			tv.setTag(selected.id);
		}
		builder.setTitle(title);
		builder.setItems(names(list), listener(list, tv, null));
	}

	private static String[] names(List<KeyValue> list) {
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).name;
		}
		return names;
	}

	private static DialogInterface.OnClickListener listener(final List<KeyValue> list, final TextView tv, final Callback callback) {
		return (dialog, which) -> {
			KeyValue kv = list.get(which);
			tv.setText(kv.name);
			tv.setTag(kv.id);
			if (callback != null) {
				callback.setQuestion(kv.id);
			}
			dialog.dismiss();
		};
	}

	/** 咨询方式图标 */
	public static int getAskWayImageResId(String typeDesc) {
		if (typeDesc == null) {
			return R.drawable.ask_way_pic;
		}
		// Checked in this order, so text holding both phone and appointment words gets the phone
		// icon.
		if (typeDesc.contains("电话")) {
			return R.drawable.ask_way_phone;
		}
		if (typeDesc.contains("预约") || typeDesc.contains("视频")) {
			return R.drawable.ask_way_appoint;
		}
		return R.drawable.ask_way_pic;
	}
}
