/*
 * Trims the measured height of a text view by its lineSpacingExtra when the height was not fixed
 * by the parent.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉最后一行下方多出的 lineSpacingExtra
 */
public class LineSpaceExtraTextView extends AppCompatTextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int extra = (int) getLineSpacingExtra();
        // Skipped for exact heights and for empty text; an 8 px extra turns a measured 108 px into
        // 100 px.
        if (getLineCount() > 0 && extra > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}
