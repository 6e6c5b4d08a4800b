/*
 * Image view that clips its drawing to a rounded rectangle the size of the view, with an 8 dp
 * corner radius.
 */
package com.galvoro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（消息列表中的头像）
 */
public class RoundCornerImageView extends AppCompatImageView {
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on every draw so it follows size changes; only what super.onDraw paints is
		// clipped, since the background is drawn before onDraw.
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
