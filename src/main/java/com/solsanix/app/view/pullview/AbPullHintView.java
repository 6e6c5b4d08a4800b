/*
 * Horizontal bar with a 24 dp progress spinner and a grey hint line. Its text and spinner
 * visibility follow one of three states set through setState.
 */
package com.solsanix.app.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部、上拉加载的底部共用的提示条：进度圈加一行提示文字。
 * 三种状态：拉动中、拉够了可松手、正在刷新/加载。
 */
class AbPullHintView extends LinearLayout {
	/**
	 * These values double as indices into mTexts, so they must stay 0, 1 and 2, in the
	 * constructor's argument order.
	 */
	static final int STATE_PULL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	private final ProgressBar mProgressBar;
	private final TextView mTextView;
	private final String[] mTexts;

	AbPullHintView(Context context, String pullText, String readyText, String loadingText) {
		super(context);
		mTexts = new String[]{pullText, readyText, loadingText};
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		// 24 dp in pixels. At density 3 this is 72 px, and the text gets half of it, 36 px, as
		// left padding.
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		addView(mProgressBar, new LayoutParams(size, size));
		mTextView = new TextView(context);
		mTextView.setTextColor(0xff999999);
		mTextView.setPadding(size / 2, 0, 0, 0);
		addView(mTextView);
		setState(STATE_PULL);
	}

	void setState(int state) {
		mTextView.setText(mTexts[state]);
		// The spinner shows only in STATE_LOADING; a state outside 0 to 2 makes the text lookup
		// throw.
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
	}

	void setProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}
}
