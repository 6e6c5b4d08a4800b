/*
 * Shows a drop-down list of sort choices under a tapped TextView and reports the tapped row's
 * index to the caller. chooseTeam inflates the popup, dims the host Activity through
 * backgroundAlpha, fills a ListView from the OrderByBean list through SelectPupAdapter, and
 * returns that ListView. The open popup is held in the static mPopWindow field. The dismiss
 * listener restores the anchor's arrow icon, its text colour and full window alpha, then sets that
 * field to null. A row tap calls the listener first and only then dismisses, so the caller gets
 * the index while the popup is still open.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.OrderByBean;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class ChooseOrderByPop {

	/**
	 * Shared by every instance: set on each chooseTeam call and set back to null once the popup is
	 * dismissed.
	 */
	public static PopupWindow mPopWindow;
	private SelectPupAdapter adapter;

	/**
	 * Both context and view are cast inside, so context must be an Activity and view a TextView,
	 * or a ClassCastException is thrown.
	 */
	public ListView chooseTeam(final Context context, final View view, List<OrderByBean> payInfoList, final onConfirmItemClickListener itemClickListener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_change_order_by, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);

		ChooseOrderByPop.backgroundAlpha((Activity) context, 0.7f);  //设置屏幕透明度
		ListView listView = contentView.findViewById(R.id.listView);
		adapter = new SelectPupAdapter(context, payInfoList);
		listView.setAdapter(adapter);

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissing puts back the grey arrow as the anchor's right-hand drawable.
				// setBounds is needed because setCompoundDrawables draws nothing for a drawable
				// without bounds.
				Drawable drawable = context.getResources().getDrawable(R.drawable.point_bottom_gray_new);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				TextView tv = (TextView) view;
				tv.setCompoundDrawables(null,null,drawable,null);
				tv.setTextColor(Color.parseColor("#4A4A4A"));
				ChooseOrderByPop.backgroundAlpha((Activity) context, 1f);  //设置屏幕透明度
				mPopWindow = null;
			}
		});

		// With a null listener the rows still render and show their checked state, but a tap
		// neither reports nor closes the popup.
		if (itemClickListener != null) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					itemClickListener.onConfirmItemClick(i);
					mPopWindow.dismiss();
				}
			});
		}

		// 下面这种方法可以实现点击外围消失的目的
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// The showAsDropDown overload that takes a gravity only exists from API 19, so older
		// devices use the plain drop-down with no offset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mPopWindow.showAsDropDown(view, 0, 5, Gravity.CENTER_HORIZONTAL);
		} else {
			mPopWindow.showAsDropDown(view);
		}

		mPopWindow.setAnimationStyle(R.style.AnimBottom);
		return listView;
	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public static void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}


	private static class SelectPupAdapter extends BaseAdapter {

		private Context mContext;
		private List<OrderByBean> mList;
		private LayoutInflater mInflater;

		public SelectPupAdapter(Context context, List<OrderByBean> list) {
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
			// Row ids are plain positions, so the third row has id 2.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and the passed convertView is never reused.
			convertView = mInflater.inflate(R.layout.select_pup_item_order_by, null);
			TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
			ImageView ivCheck = ViewHolder.get(convertView, R.id.iv_check);
			tvName.setText(mList.get(position).getName());
			// A checked bean shows the tick and green text; any other row hides the tick with GONE
			// and uses dark grey.
			if (mList.get(position).isChecked()) {
				ivCheck.setVisibility(View.VISIBLE);
				tvName.setTextColor(Color.parseColor("#ff57b65b"));
			} else {
				ivCheck.setVisibility(View.GONE);
				tvName.setTextColor(Color.parseColor("#ff4a4a4a"));
			}
			return convertView;
		}
	}

	public interface onConfirmItemClickListener {
		void onConfirmItemClick(int pos);
	}
}
