/*
 * Shows a bottom PopupWindow listing the given strings and dims the host activity while it is
 * open. It returns the ListView so the caller can attach its own item click handling. The popup is
 * kept in a static field shared by all calls. The dismiss listener restores full opacity and
 * clears that field, so any later dismiss must read mPopWindow while the popup is still showing.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

/**
 * 底部选项弹窗 (如 相册/拍照), 返回 ListView 由调用方处理点击并关闭 mPopWindow
 */
public class AddOnePicturePop {

	/**
	 * Static so a caller's click handler can reach the popup. It becomes null once the popup is
	 * dismissed, and a second call overwrites the reference to any popup still open.
	 */
	public static PopupWindow mPopWindow;

	public static ListView addOnePicture(final Context context, List<String> contents) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_add_pic, null);
		// Passing focusable true sends the back key and outside touches to the popup.
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		backgroundAlpha((Activity) context, 0.7f);
		ListView listView = contentView.findViewById(R.id.listView);
		listView.setAdapter(new SelectPupAdapter(context, contents));
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopWindow.dismiss());
		mPopWindow.setOnDismissListener(() -> {
			backgroundAlpha((Activity) context, 1f);
			mPopWindow = null;
		});
		// Giving the PopupWindow a background drawable is what lets it close on an outside touch
		// on older Android versions.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		mPopWindow.setAnimationStyle(R.style.AnimBottom);
		return listView;
	}

	/**
	 * Sets the alpha of the whole activity window: 0.7 while the popup is shown and 1 after it is
	 * dismissed.
	 */
	public static void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	private static class SelectPupAdapter extends BaseAdapter {

		private List<String> mList;
		private LayoutInflater mInflater;

		public SelectPupAdapter(Context context, List<String> list) {
			this.mList = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, and a fresh row is inflated for every position.
			convertView = mInflater.inflate(R.layout.select_pup_item, null);
			TextView tvId = ViewHolder.get(convertView, R.id.textView);
			tvId.setText(mList.get(position));
			return convertView;
		}
	}
}
