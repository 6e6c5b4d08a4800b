/*
 * Adds load-more to SwipeRefreshLayout by watching the first ListView child it finds. On each
 * scroll of that list it calls onLoadMore once the last row is visible, unless a load or refresh
 * is running or no listener or adapter is set. mLoading is set when onLoadMore fires and is
 * cleared only through setLoading(false), so callers must call it when loading ends.
 */
package com.ixveren.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 上拉加载更多: 内部的 ListView 滑到最后一条时回调 onLoadMore
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoading;
    private ListView mListView;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on each layout until a ListView is found, and then stops.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    // This replaces any scroll listener already set on the list.
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            loadMoreIfAtBottom();
                        }
                    });
                }
            }
        }
    }

    private void loadMoreIfAtBottom() {
        if (mOnLoadMoreListener == null || mLoading || isRefreshing() || mListView.getAdapter() == null) {
            return;
        }
        int count = mListView.getAdapter().getCount();
        // The first-visible check keeps a list that fits on one screen from loading: with 5 rows
        // all visible, first is 0 and nothing fires; with 30 rows scrolled to the end, last is 29
        // and first is above 0.
        if (count > 0 && mListView.getLastVisiblePosition() == count - 1
                && mListView.getFirstVisiblePosition() > 0) {
            // Set before the callback so the many onScroll calls of the same scroll do not fire it
            // again.
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
