/*
 * Opens a bottom sheet listing teams and doctors and returns its ListView, so the caller can
 * attach item handling. chooseTeam inflates the layout, dims the host Activity through
 * backgroundAlpha, fills the list through SelectPupAdapter and shows the popup at the bottom of
 * the screen. Cancel or a tap outside dismisses it. The dismiss listener restores alpha 1 and
 * clears the static mPopWindow, which is non-null only while a popup is open.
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
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.ixveren.widgets.ViewHolder;

import java.util.List;

public class ChooseTeamPop {

	public static PopupWindow mPopWindow;

	/**
	 * context must be an Activity for the dimming casts to work.
	 */
	public static ListView chooseTeam(final Context context, List<SFListDocAndTeam4Json.DataBean> list) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_change_team, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);

		ChooseTeamPop.backgroundAlpha((Activity) context, 0.7f);  //设置屏幕透明度
		ListView listView = contentView.findViewById(R.id.listView);
		listView.setAdapter(new SelectPupAdapter(context, list));

		contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reaches the popup through the static field, which stays set until onDismiss
				// runs.
				ChooseTeamPop.mPopWindow.dismiss();
			}
		});
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ChooseTeamPop.backgroundAlpha((Activity) context, 1f);  //设置屏幕透明度
				mPopWindow = null;
			}
		});

		// 下面这种方法可以实现点击外围消失的目的
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown at the bottom with zero offsets. The returned ListView has no item listener until
		// the caller sets one.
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
		// Changes only alpha in the window attributes and adds FLAG_DIM_BEHIND on every call,
		// including the restore to 1.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}


	private static class SelectPupAdapter extends BaseAdapter {

		private Context mContext;
		private List<SFListDocAndTeam4Json.DataBean> mList;
		private LayoutInflater mInflater;

		public SelectPupAdapter(Context context, List<SFListDocAndTeam4Json.DataBean> list) {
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
			// Ids are positions, so the first row has id 0.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.select_pup_item_team, null);
			TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
			TextView tvDepartment = ViewHolder.get(convertView, R.id.tv_department);
			// A flag of "1" marks a team row, which shows hospital and department. Any other value
			// is shown as a doctor: doctor name, one space, then title, with the daily name below.
			// getFlag() must not return null, or equals throws a NullPointerException.
			if (mList.get(position).getFlag().equals("1")) {
				tvName.setText(mList.get(position).getHosName());
				tvDepartment.setText(mList.get(position).getDepName());
			} else {
				tvName.setText(mList.get(position).getDoctorName() + " " + mList.get(position).getTitleName());
				tvDepartment.setText(mList.get(position).getDailyName());
			}
			return convertView;
		}
	}
}
