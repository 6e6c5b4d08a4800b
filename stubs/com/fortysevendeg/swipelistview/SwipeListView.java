// Stand-in for SwipeListView (com.fortysevendeg.swipelistview): the app's modified copy, built on its own
// LoadMoreListView. A left swipe slides a row's front view (id "front", if the row has one) aside to show
// what lies behind it; a tap on a row is reported as onClickFrontView. Written from the app's callers.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solsanix.app.component.LoadMoreListView;

public class SwipeListView extends LoadMoreListView {

    public static final int SWIPE_MODE_NONE = 1;
    public static final int SWIPE_MODE_BOTH = 0;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;

    private BaseSwipeListViewListener listener;
    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private float offsetLeft;
    private long animationTime;
    private final int touchSlop;

    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private View downFront;
    private boolean swiping;
    private int openedPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    /** @param offsetLeft how much of the front view stays in sight when a row is open, in px */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    /** Rows open by swiping only; a long press stays a long press. */
    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
    }

    /** Slides the row at position back to closed. */
    public void closeAnimate(int position) {
        View front = frontOf(position);
        if (front != null) front.animate().translationX(0).setDuration(animationTime);
        if (openedPosition == position) openedPosition = INVALID_POSITION;
    }

    /** Asks the listener to remove the row at position. */
    public void dismiss(int position) {
        if (listener != null) listener.onDismiss(new int[]{position});
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        int row = position - getHeaderViewsCount();
        if (listener != null && row >= 0 && row < getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            listener.onClickFrontView(row);
            return true;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int p = pointToPosition((int) downX, (int) downY);
            downPosition = p == INVALID_POSITION ? INVALID_POSITION : p - getHeaderViewsCount();
            downFront = frontOf(downPosition);
            if (openedPosition != INVALID_POSITION && openedPosition != downPosition) closeAnimate(openedPosition);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canSwipeLeft()
                && downX - ev.getX() > touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) return super.onTouchEvent(ev);
        float openX = -Math.max(0, getWidth() - offsetLeft);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                downFront.setTranslationX(Math.max(openX, Math.min(0, ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (downFront.getTranslationX() < openX / 2) {
                    open(downPosition);
                } else {
                    closeAnimate(downPosition);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canSwipeLeft() {
        return downFront != null && (swipeMode == SWIPE_MODE_LEFT || swipeMode == SWIPE_MODE_BOTH)
                && swipeActionLeft == SWIPE_ACTION_REVEAL;
    }

    private void open(int position) {
        View front = frontOf(position);
        if (front == null) return;
        front.animate().translationX(-Math.max(0, getWidth() - offsetLeft)).setDuration(animationTime);
        openedPosition = position;
    }

    /** The front view of a visible row, or null. */
    private View frontOf(int position) {
        if (position < 0) return null;
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row == null) return null;
        int id = getResources().getIdentifier("front", "id", getContext().getPackageName());
        return id == 0 ? null : row.findViewById(id);
    }
}
