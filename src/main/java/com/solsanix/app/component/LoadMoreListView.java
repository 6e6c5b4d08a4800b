/*
 * A ListView that acts as its own scroll listener. It passes every scroll event on to the caller's
 * listener and tracks the scroll state. When the user drags to the last row, it shows a loading
 * footer and calls OnLoadMoreListener. The caller must then call onLoadMoreComplete, which removes
 * the footer and lets the next load start. The two-argument form also stops further loads once the
 * loaded count reaches the server total.
 */
package com.solsanix.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ytx.DensityUtil;

/**
 * 上拉加载更多的 ListView：用户滑到最后一行时回调 OnLoadMoreListener.onLoadMore()，
 * 数据返回后调用 onLoadMoreComplete() 结束加载状态。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOnScrollListener;
    /** 正在加载 */
    private boolean mIsLoadingMore = false;
    /** 是否还有下一页 */
    private boolean mHasMore = true;
    /**
     * Set from onScrollStateChanged; onScroll reads it to skip the load check while the list is
     * idle.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private TextView mFooterView;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(12);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("正在加载...");
        // Registers through super because this class's own setOnScrollListener only stores the
        // caller's listener and would not replace this one.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Both scroll callbacks forward to the stored listener, so callers can still watch
        // scrolling without turning off load-more.
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 只在用户滑动时触发，避免刷新列表时连续加载
        if (mOnLoadMoreListener == null || mScrollState == SCROLL_STATE_IDLE || mIsLoadingMore || !mHasMore) {
            return;
        }
        // Counts data rows only, since the loading footer, once added, is part of totalItemCount.
        // Example: 1 header, no footer and 21 items give 20 data rows; with first visible 15 and 6
        // visible, 15 + 6 >= 21 starts a load. An empty list that shows only headers never starts
        // one.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoadMore();
        }
    }

    /**
     * The loading flag is set before the listener runs, so scroll events during the load cannot
     * start it again. The footer is added as non-selectable.
     */
    public void onLoadMore() {
        mIsLoadingMore = true;
        addFooterView(mFooterView, null, false);
        mOnLoadMoreListener.onLoadMore();
    }

    /**
     * 加载结束
     */
    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        removeFooterView(mFooterView);
    }

    /**
     * 加载结束
     *
     * @param totals 服务器上的总条数
     * @param size   已加载的条数，不小于 totals 时不再加载
     */
    public void onLoadMoreComplete(long totals, int size) {
        // Example: totals 45 with size 40 keeps loading enabled, while size 45 turns it off until
        // a later call passes a smaller size.
        mHasMore = size < totals;
        onLoadMoreComplete();
    }
}
