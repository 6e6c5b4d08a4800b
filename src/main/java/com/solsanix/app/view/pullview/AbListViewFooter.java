/*
 * Pull-up footer: an AbPullHintView given the load-more texts for its pull, ready and loading
 * states.
 */
package com.solsanix.app.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 上拉加载的底部
 */
public class AbListViewFooter extends AbPullHintView {

	public AbListViewFooter(Context context) {
		super(context, "上拉加载更多", "松开加载更多", "正在加载...");
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		setProgressBarDrawable(drawable);
	}
}
