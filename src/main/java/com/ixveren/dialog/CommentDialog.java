/*
 * Shows a full-screen centered popup with a close icon and a confirm button, and dims the activity
 * to half opacity while it is open. Every way of closing it sets HomeFragment.isload to true,
 * restores full opacity and clears pw. The context passed to showDialog must be an Activity,
 * because backgroundAlpha casts it.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.view.home.HomeFragment;

public class CommentDialog {
	public PopupWindow pw;
	private Context mContext;

	public void showDialog(Context context, onUseClickListener listener) {

		mContext = context;

		// 利用layoutInflater获得View
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog_comment, null);
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView tv__understand = pw.getContentView().findViewById(R.id.tv__understand);
		ImageView iv_close = pw.getContentView().findViewById(R.id.iv_close);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();

			}
		});

		tv__understand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null listener the confirm button does nothing, not even close, and
				// outside taps are disabled, so the close icon is then the only way out.
				if (listener != null) {
					listener.onUpdateStatus();
					pw.dismiss();
				}

			}
		});

		// Runs on every dismissal path, close icon and confirm alike, so the flag is set however
		// the popup ends.
		pw.setOnDismissListener(() -> {
			HomeFragment.isload = true;
			backgroundAlpha(1f);
			pw = null;
		});

		pw.setOutsideTouchable(false);
		pw.setAnimationStyle(R.style.take_photo_anim);
		pw.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Dimming is applied after showing; the dismiss listener undoes it.
		backgroundAlpha(0.5f);
	}

	// 设置添加屏幕的背景透明度
	public void backgroundAlpha(float bgAlpha) {
		// Depends on mContext having been set by showDialog, so calling this first throws
		// NullPointerException.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public interface onUseClickListener {
		void onUpdateStatus();
	}

}
