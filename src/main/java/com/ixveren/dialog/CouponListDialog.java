/*
 * Shows a full-screen centered popup listing recommended coupons in a RecyclerView and dims the
 * activity while it is open. Tapping a coupon closes the popup and opens a screen chosen by that
 * coupon's use scope. The close icon, the acknowledge icon and item taps close the popup and
 * notify the listener only when a listener was given. The static pw holds the open popup and is
 * null after dismiss, and the context must be an Activity.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.ixveren.adapter.CouponRecommendAdapter;
import com.ixveren.bean.CouponRecommendBean;
import com.ixveren.view.doctor.FindDoctorActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;

import java.util.List;

public class CouponListDialog {
	/**
	 * Static, so it is shared by all instances and refers to the popup last shown.
	 */
	public static PopupWindow pw;
	private Context mContext;

	public void showCouponDialog(Context context, List<CouponRecommendBean> list, onUseClickListener listener) {

		mContext = context;

		// 利用layoutInflater获得View
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_list_coupon, null);
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		RecyclerView recycler_detail = pw.getContentView().findViewById(R.id.recycler_detail);
		ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);
		ImageView iv_know = pw.getContentView().findViewById(R.id.iv_know);
		CouponRecommendAdapter adapter = new CouponRecommendAdapter(mContext, list);
		recycler_detail.setLayoutManager(new LinearLayoutManager(context));
		recycler_detail.setHasFixedSize(true);
		recycler_detail.setAdapter(adapter);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null listener this icon does nothing, and outside taps are disabled, so
				// the popup stays open.
				if (listener != null) {
					pw.dismiss();
					listener.onUpdateStatus();
				}

			}
		});

		iv_know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					pw.dismiss();
					listener.onUpdateStatus();
				}
			}
		});

		// Dismiss and notify happen first and only with a listener, but navigation happens either
		// way: scope "1" opens the doctor search, "2" opens the mall, and any other value just
		// stays put. A null scope throws NullPointerException at equals.
		adapter.setOnItemClickLitener(posi -> {
			if (listener != null) {
				pw.dismiss();
				listener.onUpdateStatus();
			}
			if (list.get(posi).getCoupon_use_scope().equals("1")) {
				FindDoctorActivity.start(mContext);
			} else if (list.get(posi).getCoupon_use_scope().equals("2")) {

				mContext.startActivity(new Intent(mContext, HealthyMallMainActivity.class));

			}
		});

		// On close the window opacity goes back to 1 and the static reference is dropped.
		pw.setOnDismissListener(() -> {
			backgroundAlpha(1f);
			pw = null;
		});

		pw.setOutsideTouchable(false);
		pw.setAnimationStyle(R.style.take_photo_anim);
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Dimming is applied after showing; the dismiss listener restores it.
		backgroundAlpha(0.5f);
		pw.setOnDismissListener(() -> {
			backgroundAlpha(1f);
			pw = null;
		});
	}

	// 设置添加屏幕的背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Depends on mContext set by showCouponDialog and cast to Activity.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public interface onUseClickListener {
		void onUpdateStatus();
	}

}
