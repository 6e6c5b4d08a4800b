/*
 * A horizontal row with a label on the left and an end-aligned value on the right, both created in
 * code.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左边标题(android:text)、右边内容的一行
 */
public class LeftRightTextView extends LinearLayout {
	private final TextView tvLeft;
	private final TextView tvRight;

	public LeftRightTextView(Context context) {
		this(context, null);
	}

	public LeftRightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tvLeft = new TextView(context);
		tvRight = new TextView(context);
		tvRight.setGravity(Gravity.END);
		addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 makes the right text fill the remaining width, so END gravity
		// puts its text at the row's edge.
		addView(tvRight, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (attrs != null) {
			// The label comes from android:text in XML: a string resource id is resolved first,
			// and when the attribute is not a reference (value 0) its literal text is used.
			int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			tvLeft.setText(res != 0 ? context.getString(res)
					: attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
		}
	}

	public void setTvRight(String text) {
		tvRight.setText(text);
	}
}
