/*
 * Draws a ring of colored arcs, one per WeightData entry, around a filled inner disc with a small
 * pointer triangle and centered text. setData stores the entries and label and asks for a redraw,
 * and onDraw draws nothing until data has been set.
 */
package com.galvoro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvoro.app.R;
import com.galvoro.app.entity.WeightData;

import java.util.ArrayList;

public class PieView extends View {
	public ArrayList<WeightData> mData;

	public Paint mPaint = new Paint();

	public int mWidth, mHeight;

	public float mStartAngle = 120;

	private String content;                // 中间的内容

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(20);
	}

	public PieView(Context context) {
		super(context, null);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(20);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
	}

	public void setData(ArrayList<WeightData> mData, String content) {
		this.mData = mData;
		this.content = content;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mData == null){
			return;
		}

		// The ring radius is 90% of half the smaller side, halved in int arithmetic first, e.g.
		// 400 by 300 gives 150, then 135.
		float radius = (float) (Math.min(mWidth, mHeight) / 2 * 0.90);

		Float currentStartAngle = mStartAngle;

		// The origin moves to the horizontal center and 1.1 radii down, leaving a gap of a tenth
		// of the radius above the ring.
		canvas.translate(mWidth / 2, radius * 1.1f);
		RectF mImousOval = new RectF(-radius, -radius, radius, radius);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(20);
		//设置内部填充颜色
		mPaint.setColor(getResources().getColor(R.color.w_inner));

		//绘制内部填充区域
		canvas.drawCircle(0,0,Math.min(mWidth, mHeight) / 2 * 0.55f ,mPaint);


		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(20);

		//绘制大圆盘中每块颜色
		for (int i = 0; i < mData.size(); i++) {
			WeightData weightData = mData.get(i);

			mPaint.setColor(getResources().getColor(weightData.color));
			canvas.drawArc(mImousOval, currentStartAngle, weightData.angle, false, mPaint);
			currentStartAngle += weightData.angle;
			canvas.save();

		}

		//三角形
		canvas.rotate(30);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getResources().getColor(R.color.w_inner));
		Path mPath = new Path();
		mPath.moveTo(0,(float) (Math.min(mWidth, mHeight) / 2 * 0.55 * 1.1f));
		mPath.lineTo((float)(Math.min(mWidth, mHeight) / 2 * 0.55f * Math.sin(0.08726646324990228)),
				(float)(Math.min(mWidth, mHeight) / 2 * 0.55f * Math.cos(0.08726646324990228)));
		mPath.lineTo((float)(-Math.min(mWidth, mHeight) / 2 * 0.55f * Math.sin(0.08726646324990228)),
				(float)(Math.min(mWidth, mHeight) / 2 * 0.55f * Math.cos(0.08726646324990228)));
		mPath.close();

		canvas.drawPath(mPath, mPaint);
		// This restore returns to the state saved in the loop, undoing the rotation so the label
		// is drawn upright at the center.
		canvas.restore();

		Paint mPaint3 = new Paint();
		mPaint3.setColor(Color.WHITE);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setTextSize(50);
		mPaint3.setAntiAlias(true);
		mPaint3.setTextAlign(Paint.Align.CENTER);

		canvas.drawText(content,0, 0, mPaint3);
	}
}
