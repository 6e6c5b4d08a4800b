/*
 * Draws its picture through one matrix built from two parts: a fit step that centres and rotates
 * the drawable to fill the view, and mUserMatrix, which holds pinch zoom, drag and double-tap zoom
 * on top of it. Every gesture edits mUserMatrix and then calls applyMatrix, which rebuilds the
 * whole drawn matrix, so the fit step is also recomputed on size, drawable or rotation changes.
 * The user scale read back from mUserMatrix decides whether a drag pans the image and whether the
 * parent may intercept touches.
 */
package com.solsanix.app.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ViewPager 中使用的可缩放图片：双指缩放、放大后拖动、双击放大/还原、每次旋转 90 度。
 * 放大时拦下 ViewPager 的滑动，还原后 ViewPager 才能翻页。
 */
public class ScaleImageViewViewPager extends AppCompatImageView {
	/**
	 * Upper bound on the user scale; the lower bound is 1, which is the fitted size.
	 */
	private static final float MAX_SCALE = 4f;

	private final Matrix mUserMatrix = new Matrix();// 手势产生的缩放和平移
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * Scratch array reused by getUserScale, so no array is allocated per touch.
	 */
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private boolean mCanRotate;
	private boolean mCanDoubleClick;
	private int mDegrees;// 旋转角度

	public ScaleImageViewViewPager(Context context) {
		this(context, null);
	}

	public ScaleImageViewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getUserScale();
				// Clamps each step so the total scale stays within 1..4: at scale 3 a pinch factor
				// of 2 becomes 4/3, and at scale 1 a factor of 0.5 becomes 1.
				float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				mUserMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getUserScale() > 1f) {
					mUserMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!mCanDoubleClick) {
					return false;
				}
				if (getUserScale() > 1f) {
					mUserMatrix.reset();
				} else {
					// Sets the matrix rather than multiplying it, so any pan is dropped and the
					// zoom is exactly 2x around the tap point.
					mUserMatrix.setScale(2f, 2f, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}
		});
	}

	public void setCanRotate(boolean canRotate) {
		mCanRotate = canRotate;
	}

	public void setCanDoubleClick(boolean canDoubleClick) {
		mCanDoubleClick = canDoubleClick;
	}

	/** 顺时针旋转 90 度并还原缩放 */
	public void setRotation() {
		if (!mCanRotate) {
			return;
		}
		mDegrees = (mDegrees + 90) % 360;
		mUserMatrix.reset();
		applyMatrix();
	}

	private float getUserScale() {
		mUserMatrix.getValues(mValues);
		// Length of the first matrix column, which equals the scale factor.
		return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		mUserMatrix.reset();
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyMatrix();
	}

	/** 按旋转角度把图片居中铺进控件，再叠加手势的缩放和平移 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		boolean swap = mDegrees % 180 != 0;
		// At 90 or 270 degrees the drawable's width and height swap on screen. For example, a
		// 1000x500 image in a 500x800 view at 90 degrees gives min(500/500, 800/1000) = 0.8.
		float fit = Math.min(vw / (swap ? dh : dw), vh / (swap ? dw : dh));
		mDrawMatrix.reset();
		mDrawMatrix.postTranslate(-dw / 2, -dh / 2);
		mDrawMatrix.postRotate(mDegrees);
		mDrawMatrix.postScale(fit, fit);
		mDrawMatrix.postTranslate(vw / 2f, vh / 2f);
		// The user matrix is applied last, in view coordinates, so gesture focus points match
		// screen positions.
		mDrawMatrix.postConcat(mUserMatrix);
		setImageMatrix(mDrawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// 放大或双指操作时不让 ViewPager 翻页
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getUserScale() > 1f || event.getPointerCount() > 1);
		}
		return true;
	}
}
