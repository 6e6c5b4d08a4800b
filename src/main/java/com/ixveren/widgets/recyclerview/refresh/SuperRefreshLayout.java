/*
 * Adds load-more to SwipeRefreshLayout. A pull triggers onRefreshing, and a scroll toward the end
 * that reaches a RecyclerView's bottom triggers onLoadMore. isLoading blocks repeated load
 * requests until onLoadComplete is called or the adapter's item count differs from countAtLoad.
 */
package com.ixveren.widgets.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + RecyclerView 滑到底部加载更多
 */
public class SuperRefreshLayout extends SwipeRefreshLayout {
	private OnSuperRefreshLayoutListener listener;
	private boolean isLoading = false;
	private int countAtLoad;

	public interface OnSuperRefreshLayoutListener {
		void onRefreshing();

		void onLoadMore();
	}

	public SuperRefreshLayout(Context context) {
		this(context, null);
	}

	public SuperRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(() -> {
			if (listener != null) {
				listener.onRefreshing();
			}
		});
	}

	public void setOnSuperRefreshLayoutListener(OnSuperRefreshLayoutListener listener) {
		this.listener = listener;
	}

	/** 监听列表滑到底部 */
	public void setRecyclerView(Context context, RecyclerView recyclerView) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
				int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
				// 加载的那一页已加进列表 (多数调用方只在下拉刷新时才调 onLoadComplete): 可以再加载下一页
				if (isLoading && count != countAtLoad) {
					isLoading = false;
				}
				// A load starts only on a scroll toward the end (dy > 0) that can go no further,
				// with no load or refresh running. The current count is saved so the arrival of
				// new items can be detected.
				if (dy > 0 && !rv.canScrollVertically(1) && !isLoading && !isRefreshing() && listener != null) {
					isLoading = true;
					countAtLoad = count;
					listener.onLoadMore();
				}
			}
		});
	}

	/** 加载更多结束 */
	public void onLoadComplete() {
		isLoading = false;
		// Also ends a pull-to-refresh, so one call finishes either kind of load.
		setRefreshing(false);
	}
}
