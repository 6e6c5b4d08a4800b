/*
 * Pull-down header: an AbPullHintView given the refresh texts for its pull, ready and loading
 * states.
 */
package com.solsanix.app.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 下拉刷新的头部
 */
public class AbListViewHeader extends AbPullHintView {

	public AbListViewHeader(Context context) {
		super(context, "下拉刷新", "松开刷新", "正在刷新...");
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		setProgressBarDrawable(drawable);
	}
}
