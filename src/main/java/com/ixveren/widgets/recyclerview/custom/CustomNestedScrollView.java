/*
 * A NestedScrollView that adds nothing: both constructors pass straight to the superclass, so
 * layouts can use it by this name.
 */
package com.ixveren.widgets.recyclerview.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 商品详情页的滚动容器
 */
public class CustomNestedScrollView extends NestedScrollView {

	public CustomNestedScrollView(Context context) {
		super(context);
	}

	public CustomNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
