/*
 * Attaches a touch listener that moves a view with the finger by calling layout directly,
 * optionally only after the finger has been down for a given delay.
 */
package com.galvoro.app.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 *  使view可以自由随意拖动
 */
public class DragViewUtil {

    public static void drag(View v){
        drag(v,0);
    }
    /**
     * 使得view可拖动事件
     * @param delay 拖动事件延迟（单位ms）
     */
    public static void drag(View v,long delay){
        v.setOnTouchListener(new TouchListener(delay));
    }

    private static class TouchListener implements View.OnTouchListener{
        private float downX,downY;
        private long downTime;
        private long delay;

        private TouchListener() {
        }

        private TouchListener(long delay) {
            this.delay = delay;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 不让父view拦截事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving starts only once delay milliseconds have passed since the down event;
                    // with delay 0 every move qualifies.
                    if ((System.currentTimeMillis() - downTime) >= delay){
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        // Both offsets must be nonzero, so a purely horizontal or purely vertical
                        // move does not shift the view.
                        if(moveX != 0 && moveY != 0) {
                            int l = (int) (v.getLeft() + moveX);
                            int r = (int) (v.getRight() + moveX);
                            int t = (int) (v.getTop() + moveY);
                            int b = (int) (v.getBottom() + moveY);
                            // All four edges shift by the same offset, keeping the size; a later
                            // layout pass of the parent can put the view back at its laid-out
                            // position.
                            v.layout(l, t, r, b);

                            v.getLayoutParams();
                        }
                    }
                    break;
            }

            // Returning false lets the view's own onTouchEvent run, so the view must consume the
            // down event itself, for example by being clickable, or later move events will not
            // arrive.
            return false;
        }
    }
}
