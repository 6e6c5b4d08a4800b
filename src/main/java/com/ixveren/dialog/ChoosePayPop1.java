/*
 * Shows payment options for a saved order in a bottom sheet and returns its ListView, so the
 * caller can add its own item handling. choosePayPop builds the popup, dims the host Activity
 * through backgroundAlpha, and lists each entry's getName() value. Cancel or a tap outside closes
 * the popup. On dismissal the window goes back to alpha 1 and the static mPopWindow becomes null,
 * so a later call always builds a new popup.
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
import com.ixveren.bean.RealSaveOrderBean;
import com.ixveren.widgets.ViewHolder;

import java.util.ArrayList;

public class ChoosePayPop1 {

	public static PopupWindow mPopWindow;

	/**
	 * The cast to Activity for dimming means context must be an Activity, or the call throws a
	 * ClassCastException before anything is shown.
	 */
	public static ListView choosePayPop(final Context context, ArrayList<RealSaveOrderBean.PayInfoListBean> payInfoList) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_add_pic, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);

		ChoosePayPop1.backgroundAlpha((Activity) context, 0.7f);  //设置屏幕透明度
		ListView listView = contentView.findViewById(R.id.listView);
		listView.setAdapter(new SelectPupAdapter(context, payInfoList));

		contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing triggers the listener below, which restores the window alpha.
				ChoosePayPop1.mPopWindow.dismiss();
			}
		});
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ChoosePayPop1.backgroundAlpha((Activity) context, 1f);  //设置屏幕透明度
				mPopWindow = null;
			}
		});

		// 下面这种方法可以实现点击外围消失的目的
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// Gravity.BOTTOM with zero x and y offsets places the sheet flush with the bottom edge,
		// full width.
		mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		mPopWindow.setAnimationStyle(R.style.AnimBottom);
		return listView;
	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public static void backgroundAlpha(Activity context, float bgAlpha) {
		// Alpha goes from 0.0 (fully transparent) to 1.0 (opaque). The popup uses 0.7 on open and
		// 1 on dismiss.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}


	private static class SelectPupAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<RealSaveOrderBean.PayInfoListBean> mList;
		private LayoutInflater mInflater;

		public SelectPupAdapter(Context context, ArrayList<RealSaveOrderBean.PayInfoListBean> list) {
			this.mContext = context;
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
			// convertView is replaced with a newly inflated row on every call, so rows are never
			// recycled.
			convertView = mInflater.inflate(R.layout.select_pup_item, null);
			TextView tvId = ViewHolder.get(convertView, R.id.textView);
			tvId.setText(mList.get(position).getName());
			return convertView;
		}
	}
}
