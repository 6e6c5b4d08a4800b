/*
 * A text view that the user can drag with a finger, kept inside the screen area minus the status
 * bar height. onMeasure caches the view and screen sizes that onTouchEvent later uses to clamp
 * each new position. isDrag lets callers tell a drag from a tap once the gesture ends.
 */
package com.galvoro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galvoro.app.util.ScreenUtil;

public class DragView extends TextView {
    private float downX;
    private float downY;
    /**
     * Reset on every down and set once movement passes the threshold; it stays true after up until
     * the next down.
     */
    private boolean isDrag = false;
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;

    private Context context;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        // The status bar height is subtracted, so the bottom edge can go no lower than the screen
        // height minus that bar.
        screenHeight = screenHeight - getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    // Down coordinates are view-local, and layout moves the view along with the
                    // finger, so the same grab point stays the reference for every later move.
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("kid", "ACTION_MOVE");
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves of 10 pixels or less on both axes are ignored, so a tap is not treated
                    // as a drag.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        Log.e("kid", "Drag");
                        isDrag = true;
                        int x = (int) (getLeft() + moveX);
                        int y = (int) (getTop() + moveY);
                        int right = x + width;
                        int bottom = y + height;
                        // Clamp horizontally, e.g. width 200, screenWidth 1080, left 900 and moveX
                        // 50 give right 1150, so right becomes 1080 and x becomes 880.
                        if (x < 0) {
                            x = 0;
                            right = x + width;
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            x = right - width;
                        }
                        if (y < 0) {
                            y = 0;
                            bottom = y + height;
                        } else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            y = bottom - height;
                        }
                        layout(x, y, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // While enabled every event is consumed, including down, which keeps the later move
            // events coming to this view.
            return true;
        }
        return false;
    }
}
