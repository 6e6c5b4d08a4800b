/*
 * Shows the callback's data as a vertically scrolling stack of DeckChildView cards.
 * notifyDataSetChanged rebuilds every card: it unloads the items of the old cards, asks getData
 * for the list, and calls loadViewData for each new card with a weak reference. A SwipeTouch
 * listener on each card turns a horizontal drag past one third of the card width into
 * onViewDismissed, and an almost motionless tap into onItemClick. Nothing is shown until
 * initialize supplies the callback.
 */
package com.galvoro.app.view.healthrecord.deckview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 卡片堆：由 Callback 提供数据，每条数据一张 DeckChildView，上下滑动浏览；
 * 点击卡片回调 onItemClick，左右划走卡片回调 onViewDismissed，没有卡片时回调 onNoViewsToDeck。
 */
public class DeckView<T> extends ScrollView {

    public interface Callback<T> {
        ArrayList<T> getData();

        /**
         * The card is passed through a WeakReference, so a callback holding it does not keep the
         * card alive after it is removed.
         */
        void loadViewData(WeakReference<DeckChildView<T>> dcv, T item);

        void unloadViewData(T item);

        void onViewDismissed(T item);

        void onItemClick(T item);

        void onNoViewsToDeck();
    }

    private Callback<T> mCallback;
    private final LinearLayout mStack;
    private final int mTouchSlop;

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStack = new LinearLayout(context);
        mStack.setOrientation(LinearLayout.VERTICAL);
        // All cards go into this one vertical LinearLayout, because a ScrollView holds a single
        // child.
        addView(mStack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The system touch slop separates a tap from a drag and a swipe from a scroll.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initialize(Callback<T> callback) {
        mCallback = callback;
        notifyDataSetChanged();
    }

    /**
     * 按 Callback 的数据重新生成全部卡片
     */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        if (mCallback == null) {
            return;
        }
        // Old cards are unloaded before removal so the callback can release what it loaded for
        // each item.
        for (int i = 0; i < mStack.getChildCount(); i++) {
            mCallback.unloadViewData(((DeckChildView<T>) mStack.getChildAt(i)).mItem);
        }
        mStack.removeAllViews();
        ArrayList<T> data = mCallback.getData();
        if (data == null || data.isEmpty()) {
            mCallback.onNoViewsToDeck();
            return;
        }
        for (final T item : data) {
            DeckChildView<T> child = new DeckChildView<T>(getContext());
            // mItem is set before loading so unloadViewData gets the right item even if the card
            // is never filled.
            child.mItem = item;
            child.setOnClickListener(v -> mCallback.onItemClick(item));
            child.setOnTouchListener(new SwipeTouch(item));
            mStack.addView(child);
            // Loading is handed to the callback after the card is attached, presumably so it can
            // fill the card through onDataLoaded.
            mCallback.loadViewData(new WeakReference<DeckChildView<T>>(child), item);
        }
    }

    public void scrollToChild(int index) {
        // Out-of-range indexes are ignored; otherwise the scroll target is the card's top within
        // the stack.
        if (index >= 0 && index < mStack.getChildCount()) {
            smoothScrollTo(0, mStack.getChildAt(index).getTop());
        }
    }

    /**
     * 卡片的触摸：横向拖过卡片宽度的三分之一即划走，几乎没动则算点击
     */
    private class SwipeTouch implements OnTouchListener {
        private final T item;
        private float downX, downY;
        private boolean swiping;

        SwipeTouch(T item) {
            this.item = item;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // dx is measured from the previous ACTION_DOWN position; the DOWN branch does not use
            // it.
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    swiping = false;
                    // Returning true on DOWN makes the view receive the following MOVE and UP
                    // events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A swipe starts only when horizontal travel beats both the slop and the
                    // vertical travel, so mostly vertical drags are left for scrolling.
                    if (!swiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                        swiping = true;
                        // Called on the DeckView, this stops it and its ancestors from
                        // intercepting the rest of the gesture as a scroll.
                        requestDisallowInterceptTouchEvent(true);
                    }
                    if (swiping) {
                        v.setTranslationX(dx);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // With a 900 px wide card the swipe must exceed 300 px; a dismissed card keeps
                    // its translation and is left for the callback to handle.
                    if (swiping && Math.abs(dx) > v.getWidth() / 3f) {
                        mCallback.onViewDismissed(item);
                    } else {
                        v.setTranslationX(0);
                        // A click needs no swipe and under-slop movement on both axes; a short
                        // swipe below one third simply snaps back with no click.
                        if (!swiping && Math.abs(dx) < mTouchSlop && Math.abs(event.getRawY() - downY) < mTouchSlop) {
                            v.performClick();
                        }
                    }
                    return true;
                // A cancelled gesture, for example when the ScrollView takes over, snaps the card
                // back without dismissing or clicking.
                case MotionEvent.ACTION_CANCEL:
                    v.setTranslationX(0);
                    return true;
                default:
                    return false;
            }
        }
    }
}
