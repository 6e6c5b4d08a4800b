/*
 * Builds a full-width bottom popup with two share buttons and a cancel button. The caller's click
 * listener handles both share buttons, while cancel and any tap above the popup content dismiss
 * the window.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galvoro.app.R;

public class ShareWindowDialog extends PopupWindow {
	private View mMenuView;
	private Button btn_pyq, btn_py, btn_cancel;

	public ShareWindowDialog(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_choose_dialog, null);
		btn_pyq = (Button) mMenuView.findViewById(R.id.btn_pyq);
		btn_py = (Button) mMenuView.findViewById(R.id.btn_py);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismiss();

			}
		});

		// Both share buttons report to the same listener, which has to tell them apart by the
		// clicked view's id.
		btn_pyq.setOnClickListener(itemsOnClick);
		btn_py.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take input focus, including key events such as back.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A semi-transparent black (alpha 0xb0) fills the window around the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// Dismiss when the user taps above the popup content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout within mMenuView marks where the content starts, and a
				// release above it dismisses; returning true consumes every touch on the root
				// view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
