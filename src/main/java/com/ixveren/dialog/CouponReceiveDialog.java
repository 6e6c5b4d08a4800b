/*
 * Shows a centered coupon-claim popup filled from the first coupon in the given list and dims the
 * activity to half opacity while it is open. The receive button closes the popup and passes that
 * coupon's id to the listener. The close icon, or a tap outside the popup, also closes it. On
 * dismiss, opacity returns to 1 and the static pw is set to null.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.ReceiveCouponListBean;

import java.util.List;

public class CouponReceiveDialog {
	public static PopupWindow pw;
	private Context mContext;
	private int posi=0;
	/**
	 * The list must hold at least one element; get(0) throws IndexOutOfBoundsException on an empty
	 * list, and any elements after the first are never shown.
	 */
	public void showCouponDialog(Context context, List<ReceiveCouponListBean> list, onUseClickListener listener) {

		mContext = context;

		// 利用layoutInflater获得View
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_receive_coupon, null);
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);
		TextView tv_receive = pw.getContentView().findViewById(R.id.tv_receive);

		TextView tv_title = pw.getContentView().findViewById(R.id.tv_title);
		TextView tv_coupon_title = pw.getContentView().findViewById(R.id.tv_coupon_title);
		TextView tv_coupon_type = pw.getContentView().findViewById(R.id.tv_coupon_type);
		TextView tv_coupon_desc = pw.getContentView().findViewById(R.id.tv_coupon_desc);
		TextView tv_date = pw.getContentView().findViewById(R.id.tv_date);

		// Both the heading and the coupon title show the coupon amount.
		tv_title.setText(list.get(0).getCouponAmount());
		tv_coupon_title.setText(list.get(0).getCouponAmount());
		tv_coupon_type.setText(list.get(0).getUse_scope_desc());
		tv_coupon_desc.setText(list.get(0).getMin_amount_desc());
		// Inserts the validity value after the label in the format string.
		tv_date.setText(String.format("有效期:%s", list.get(0).getValidityMonth()));


		iv_close.setOnClickListener(v -> pw.dismiss());

		pw.setOnDismissListener(() -> {
			backgroundAlpha(1f);
			pw = null;
		});
		tv_receive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss comes before the callback, and with a null listener the button does
				// nothing; closing is still possible with the icon or an outside tap.
				if (listener != null) {
					pw.dismiss();
					listener.onUseClick(list.get(0).getId());
				}

			}
		});

		// A fully transparent background together with outside-touchable lets a tap outside the
		// popup dismiss it.
		pw.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);

		pw.setAnimationStyle(R.style.take_photo_anim);
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Dimming comes after the popup is shown; the dismiss listener undoes it.
		backgroundAlpha(0.5f);
		pw.setOnDismissListener(() -> {
			backgroundAlpha(1f);
			pw = null;
		});
	}

	// 设置添加屏幕的背景透明度
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public interface onUseClickListener {
		void onUseClick(String id);
	}

}
