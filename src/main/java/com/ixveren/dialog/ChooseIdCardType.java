/*
 * Shows a bottom popup listing ID card type names and returns its ListView so the caller can
 * attach item click handling. A cancel button dismisses the popup. Dismissal restores the
 * activity's window alpha from 0.7 to 1 and sets the public static mPopWindow to null.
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
import com.ixveren.bean.CardTypeBean;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

/**
 * @Description:选择证件类型
 */
public class ChooseIdCardType {
	public static PopupWindow mPopWindow;
	/**
	 * 在底部弹出证件类型列表
	 * @param context
	 * @param mList
	 * @return: 列表控件，供调用方设置点击事件
	 */
	public static ListView chooseCardType(final Context context, List<CardTypeBean> mList) {
		View pickerView = LayoutInflater.from(context).inflate(R.layout.pop_change_team, null);
		mPopWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(pickerView);
		// The context must be an Activity, since it is cast here and in the dismiss listener.
		backgroundAlpha((Activity)context, 0.7f);
		ListView listView=(ListView)pickerView.findViewById(R.id.listView);
		listView.setAdapter(new SelectPupAdapter(context,mList));
		pickerView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopWindow.dismiss());

		mPopWindow.setOnDismissListener(() -> {
			backgroundAlpha((Activity)context, 1f);
			mPopWindow = null;
		});

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.showAtLocation(pickerView, Gravity.BOTTOM, 0, 0);
		mPopWindow.setAnimationStyle(R.style.AnimBottom);
		// Returned after showing, so click listeners the caller sets apply to the list already on
		// screen.
		return listView;
	}

	public static void backgroundAlpha(Activity context, float f) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = f;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
	private static class SelectPupAdapter extends BaseAdapter{
		private List<CardTypeBean> mList;
		private Context mContext;
		private LayoutInflater mInflater;
		public SelectPupAdapter(Context mContext, List<CardTypeBean> mList) {
			super();
			this.mContext = mContext;
			this.mList = mList;
			mInflater=LayoutInflater.from(mContext);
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
			// Item ids are just positions, so they change if the list order changes.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows only its item's getCardTypeName. The list passed in is read directly
			// by getCount and getView, so it must not be null.
			convertView =mInflater.inflate(R.layout.select_pup_item1, null);
			TextView textView = (TextView) ViewHolder.get(convertView, R.id.textView);
			textView.setText(mList.get(position).getCardTypeName());
			return convertView;
		}
		
	}
}
