/*
 * Presents header views, then the inner adapter's items, then footer views as one list, with
 * positions split by header count and inner item count. Headers and footers get reserved view
 * types that encode their index, so onCreateViewHolder can wrap the stored view in a
 * FixedViewHolder; all other types go to the inner adapter. An observer on the inner adapter
 * shifts its change notifications by the header count.
 */
package com.ixveren.widgets.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装另一个 Adapter, 在其前后加上头部/尾部 View
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are MIN_VALUE plus the header index, and footer types are MIN_VALUE+1000 plus
     * the footer index; inner view types must stay outside these ranges.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner positions shift by the header count: with 2 headers, an inner change at 0 is
            // reported at 2.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not translated; the whole list is refreshed instead.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A new header shifts every later position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER_VIEW + position;
        }
        if (position < getHeaderViewsCount() + innerCount) {
            return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
        }
        // With 2 headers and 5 inner items, position 8 is footer index 1, with type
        // MIN_VALUE+1001.
        return TYPE_FOOTER_VIEW + position - getHeaderViewsCount() - innerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + getFooterViewsCount()) {
            return new FixedViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap prebuilt views and need no binding, so only inner
        // positions are forwarded, shifted back by the header count.
        int innerPosition = position - getHeaderViewsCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
