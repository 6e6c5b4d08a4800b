/*
 * Draws a vertical list of text items with the current one centred between two lines, and turns
 * vertical drags into index changes. Drawing reads the adapter, mCurrentItem and the in-drag
 * mScrollOffset. Touch handling adds finger movement to mScrollOffset, and each time it passes
 * half a row it moves the index by one and removes a full row height. Every index change goes
 * through setCurrentItem, which clamps to the item range and notifies the listeners.
 */
package wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换当前项，当前项显示在中间两条线之间
 */
public class WheelView extends View {

    private AbstractWheelTextAdapter mAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private int mVisibleItems = 5;
    private int mCurrentItem = 0;
    /** 拖动中的偏移（像素） */
    private float mScrollOffset = 0;
    private float mLastY;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        // Keeps the index inside the new list without notifying listeners; an empty list leaves it
        // at 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Iterates over a copy, so a listener may add listeners while being notified.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight() {
        // Row height is 2.2 times the text size: 16dp text at density 3 is 48 px, so rows are
        // 105.6 px.
        return mTextPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for mVisibleItems rows plus padding, and resolveSize lets an exact or smaller
        // parent limit win; the width always takes the parent's size.
        int height = (int) (getItemHeight() * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Draws one extra row past each visible half so rows sliding in during a drag are already
        // painted; with 7 visible items, half is 4 and up to 9 rows are drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= getItemsCount()) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * itemHeight + mScrollOffset;
            // 离中间越远颜色越淡
            int alpha = (int) (255 * Math.max(0.2f, 1 - Math.abs(y - centerY) / (itemHeight * half)));
            mTextPaint.setColor((alpha << 24) | 0x333333);
            CharSequence text = mAdapter.getItemText(i);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y instead
            // of putting their baseline there.
            canvas.drawText(text == null ? "" : text.toString(), x,
                    y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半行即切换到相邻项
                while (mScrollOffset > itemHeight / 2 && mCurrentItem > 0) {
                    mScrollOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                // Both loops stop at the ends, so at the first or last item the offset can grow
                // past half a row; it is only cleared on release.
                while (mScrollOffset < -itemHeight / 2 && mCurrentItem < getItemsCount() - 1) {
                    mScrollOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with almost no drag counts as a tap: a tap 1.3 rows below centre
                // rounds to 1 and selects the next item.
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(mScrollOffset) < 1) {
                    // 点击上下的项直接选中
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(mCurrentItem + steps);
                }
                // The leftover offset is dropped, snapping the current item back to centre.
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
