/*
 * Vertical index bar that draws 27 labels, A to Z plus #, in equal slices of its height and maps
 * touches to the slice under the finger. While the finger is down, each change of slice calls the
 * listener and shows the letter in the optional TextView. Lifting or cancelling clears the
 * highlight and hides that view. choose holds the highlighted index, with -1 meaning none.
 */
package com.solsanix.app.component.sortList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A-Z 字母索引条: 按住/滑动时回调所在字母, 并在 TextView 中放大显示
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Example: a height of 540 gives 20 px slices, text size 14, and a baseline for label i at
        // 20 * (i + 1), the bottom of its slice.
        int singleHeight = height / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.reset();
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(singleHeight * 0.7f);
            float xPos = width / 2f - paint.measureText(b[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Float division maps y to a slice. Example: y 105 at height 540 gives 105 / 540 * 27 =
        // 5.25, which is index 5, "F".
        int c = (int) (event.getY() / getHeight() * b.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Events within the same slice do nothing, so the listener fires once per letter. Indices
        // past either end, from touches beyond the bar, are ignored.
        if (c != choose && c >= 0 && c < b.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(b[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Returning true for every event keeps the whole gesture with this view.
        return true;
    }
}
