/*
 * A WebView that tells a listener, on each touch event, whether one or several pointers are down.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 区分单指/多指触摸的 WebView (多指时图表自己处理手势)
 */
public class IWebView extends WebView {
	private ITouch iTouch;

	public interface ITouch {
		void onTouchPointerSingle();

		void onTouchPointerMult();
	}

	public IWebView(Context context) {
		super(context);
	}

	public IWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setITouch(ITouch iTouch) {
		this.iTouch = iTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (iTouch != null) {
			if (event.getPointerCount() > 1) {
				iTouch.onTouchPointerMult();
			} else {
				iTouch.onTouchPointerSingle();
			}
		}
		// The event always goes on to normal WebView handling, so the listener only observes it
		// and cannot consume it.
		return super.onTouchEvent(event);
	}
}
