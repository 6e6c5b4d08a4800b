/*
 * Gives a pull-up-only variant: it turns the header off and routes the footer check and callback
 * to its own listener type, whose callback receives this subclass, through the parent's two
 * overridable hooks.
 */
package com.solsanix.app.view.pullview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上拉加载的 AbPullToRefreshView：内容已到底部时上拉，松手回调 OnFooterLoadListener
 */
public class AbPullToRefreshViewFoot extends AbPullToRefreshView {

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshViewFoot view);
	}

	private OnFooterLoadListener mListener;

	public AbPullToRefreshViewFoot(Context context) {
		this(context, null);
	}

	public AbPullToRefreshViewFoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The parent's tryStartPull reads this flag, so downward pulls never start.
		mHeaderEnabled = false;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mListener = listener;
	}

	@Override
	protected boolean hasFooterListener() {
		return mListener != null;
	}

	@Override
	protected void notifyFooterLoad() {
		mListener.onFooterLoad(this);
	}
}
