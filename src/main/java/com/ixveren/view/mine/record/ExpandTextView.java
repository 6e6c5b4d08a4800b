package com.ixveren.view.mine.record;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that, when its text runs past two lines and is not expanded, measures itself to two lines and reports
 * through Callback.
 */
public class ExpandTextView extends AppCompatTextView {

    final int maxLineCount = 2;
    final String ellipsizeText = "..";
    boolean mExpanded;
    Callback mCallback;

    public ExpandTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measures the HTML-rendered text shown on screen, over the width minus
        // horizontal padding. mCallback is called on every measure, so setText with a callback
        // must come first.
        StaticLayout staticLayout = new StaticLayout(getText(), getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);

        int lineCount = staticLayout.getLineCount();
        if (lineCount > maxLineCount) {
            if (mExpanded) {
                // Expanded: the full size from super.onMeasure stays.
                this.mCallback.onExpand();
                return;
            }
            int start = 0;
            // end is the character offset just past the second line (line index maxLineCount - 1).
            int end = staticLayout.getLineEnd(maxLineCount - 1);
            // Reports the width of the second line, where the text is cut.
            float endLineWidth = staticLayout.getLineWidth(maxLineCount - 1);

            this.mCallback.onMore(end, endLineWidth);
            // collapsed height covers only the first maxLineCount lines
            int height = 0;
            for (int i = start; i < maxLineCount; i++) {
                Rect r = new Rect();
                staticLayout.getLineBounds(i, r);
                height += r.height();
            }
            height += getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(getMeasuredWidth(), height);
        } else {
            // Two lines or fewer: the size from super.onMeasure stays.
            this.mCallback.onLoss();
        }
    }

    /**
     * 设置内容
     *
     * @param text
     * @param isExpand
     * @param callback
     */
    public void setText(String text, boolean isExpand, Callback callback) {
        this.mExpanded = isExpand;
        this.mCallback = callback;
        // Shows the HTML rendering, which is also what is measured.
        setText(Html.fromHtml(text));
    }

    /**
     * 切换展开关闭时更新
     *
     * @param expand
     */
    public void setChanged(boolean expand) {
        this.mExpanded = expand;
        // requestLayout runs onMeasure again, which calls the callback again.
        requestLayout();
    }


    public interface Callback {
        void onMore(int endIndex, float lineWidth);
        void onLoss();
        void onExpand();
        void onCollapse();
    }

}
