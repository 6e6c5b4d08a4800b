/*
 * A drop-down filter panel with two four-column grids of OrderByBean choices and cancel and
 * confirm buttons; each grid allows one selection. chooseTeam creates the popup, looks up its
 * views and then calls setData. setData needs mPopWindow already set, because it attaches the
 * dismiss listener and the button handlers to it. A tap in a grid unchecks every bean in that
 * list, checks the tapped one and stores its post parameter in type1 or type2. Confirm passes both
 * values to the listener and closes the popup. Dismissal restores the anchor's grey arrow, its
 * text colour and full window alpha, then sets the static mPopWindow to null.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.OrderByBean;
import com.ixveren.widgets.ViewHolder;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ytx.DensityUtil;

import java.util.List;

public class ChoosePop {

	public static PopupWindow mPopWindow;
	private TextView tvCancle;
	private TextView tvConfirm;
	private RecyclerView rv1;
	private RecyclerView rv2;
	/**
	 * Adapter for the second grid; adapter, below, drives the first.
	 */
	private BaseQuickAdapter<OrderByBean, BaseViewHolder> adapter1;
	private BaseQuickAdapter<OrderByBean, BaseViewHolder> adapter;
	/**
	 * Post parameter of the last item tapped in the first grid. It is null until the first tap on
	 * this instance and is kept across later chooseTeam calls on the same instance; type2 does the
	 * same for the second grid.
	 */
	private String type1;
	private String type2;

	/**
	 * context must be an Activity and view a TextView, because both are cast before the popup is
	 * shown.
	 */
	public void chooseTeam(final Context context, final View view, List<OrderByBean> payTypeList, List<OrderByBean> timeList, final onConfirmItemClickListener itemClickListener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_change, null);
		mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(contentView);

		ChoosePop.backgroundAlpha((Activity) context, 0.7f);  //设置屏幕透明度
		rv1 = contentView.findViewById(R.id.rv1);
		rv2 = contentView.findViewById(R.id.rv2);
		tvCancle = contentView.findViewById(R.id.tv_cancle);
		tvConfirm = contentView.findViewById(R.id.tv_confirm);
		// Must run after mPopWindow is created and the four views are found, since setData uses
		// all of them.
		setData(context, (TextView) view, payTypeList, timeList, itemClickListener);

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mPopWindow.showAsDropDown(view, 0, 5, Gravity.CENTER_HORIZONTAL);
		} else {
			mPopWindow.showAsDropDown(view);
		}
		mPopWindow.setAnimationStyle(R.style.AnimBottom);
	}

	private void setData(Context context, TextView view, List<OrderByBean> list1, List<OrderByBean> list2, final onConfirmItemClickListener itemClickListener) {
		rv1.setLayoutManager(new GridLayoutManager(context, 4));
		// Each call adds a new decoration, but the views come from a freshly inflated layout each
		// time, so decorations do not pile up. Spacing is 4 dp converted to pixels on three sides.
		rv1.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(4), DensityUtil.dip2px(4), 0, DensityUtil.dip2px(4)));
		adapter = new BaseQuickAdapter<OrderByBean, BaseViewHolder>(R.layout.item_text, list1) {
			@Override
			protected void convert(BaseViewHolder helper, OrderByBean item) {
				helper.setText(R.id.text, item.getName());
				// Highlighting reads isChecked only, so each cell mirrors the bean state that the
				// click handlers set.
				if (item.isChecked()) {
					helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_border2);
					((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#ff57b65b"));
				} else {
					helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_border1);
					((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#ff4a4a4a"));
				}
			}
		};
		rv1.setAdapter(adapter);

		rv2.setLayoutManager(new GridLayoutManager(context, 4));
		rv2.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(4), DensityUtil.dip2px(4), 0, DensityUtil.dip2px(4)));

		adapter1 = new BaseQuickAdapter<OrderByBean, BaseViewHolder>(R.layout.item_text,list2){
			@Override
			protected void convert(BaseViewHolder helper, OrderByBean item) {
				helper.setText(R.id.text, item.getName());
				if (item.isChecked()) {
					helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_border2);
					((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#ff57b65b"));
				} else {
					helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_border1);
					((TextView)helper.getView(R.id.text)).setTextColor(Color.parseColor("#ff4a4a4a"));
				}
			}
		};
		rv2.setAdapter(adapter1);

		// The lambda's own adapter parameter hides the field, which is why this.adapter is used to
		// refresh. For example, tapping index 2 of a three-item list unchecks indexes 0 to 2,
		// checks index 2 and sets type1 to that bean's post parameter.
		adapter.setOnItemClickListener((adapter, view1, i) -> {
			for (int i1 = 0; i1 < list1.size(); i1++) {
				list1.get(i1).setChecked(false);
			}
			list1.get(i).setChecked(true);
			type1 = list1.get(i).getPostParam();
			this.adapter.notifyDataSetChanged();
		});

		// Same single-choice rule for the second grid; here the field name adapter1 is not hidden,
		// so no this is needed.
		adapter1.setOnItemClickListener((adapter, view1, i) -> {
			for (int i1 = 0; i1 < list2.size(); i1++) {
				list2.get(i1).setChecked(false);
			}
			list2.get(i).setChecked(true);
			type2 = list2.get(i).getPostParam();
			adapter1.notifyDataSetChanged();
		});

		mPopWindow.setOnDismissListener(() -> {
			Drawable drawable = context.getResources().getDrawable(R.drawable.point_bottom_gray_new);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.setCompoundDrawables(null, null, drawable, null);
			view.setTextColor(Color.parseColor("#4A4A4A"));
			ChoosePop.backgroundAlpha((Activity) context, 1f);  //设置屏幕透明度
			mPopWindow = null;
		});

		// Cancel only dismisses. Any selection made is kept in the beans and fields but is not
		// reported.
		tvCancle.setOnClickListener(v -> mPopWindow.dismiss());

		// With a null listener the confirm button gets no handler, so only cancel or a tap outside
		// closes the panel.
		if (itemClickListener != null) {
			tvConfirm.setOnClickListener(view1 -> {
				// A grid the user never tapped passes null, or the value from an earlier call on
				// this instance.
				itemClickListener.onConfirmItemClick(type1,type2);
				mPopWindow.dismiss();
			});
		}
	}


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public static void backgroundAlpha(Activity context, float bgAlpha) {
		// Sets the host window's alpha. It is called with 0.7 when the panel opens and with 1 in
		// the dismiss listener.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call and shows a tick with green text only for a checked
			// bean.
			convertView = mInflater.inflate(R.layout.select_pup_item_order_by, null);
			TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
			ImageView ivCheck = ViewHolder.get(convertView, R.id.iv_check);
			tvName.setText(mList.get(position).getName());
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
		/**
		 * Receives the post parameters chosen in the first and second grid, either of which may be
		 * null.
		 */
		void onConfirmItemClick(String type1, String type2);
	}
}
