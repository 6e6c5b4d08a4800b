/*
 * RecyclerView that puts registered header views above a real adapter's rows. setAdapter wraps the
 * given adapter in WrapAdapter, which reserves the first positions for headers and shifts every
 * other position by the header count before delegating. Headers must be added before setAdapter,
 * because the wrapper reads the header list live and is not notified when it changes.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部的 RecyclerView：setAdapter 时把头部和真正的适配器包在一起
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Shared with WrapAdapter, which uses its size as the offset between list and inner positions.
     */
    private List<View> mHeaderViews = new ArrayList<>();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 同一个头部只加一次（页面刷新时会再次调用）
     */
    public void addHeaderView(View view) {
        // contains uses equals, which for views is identity, so re-adding the same instance is
        // skipped.
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is passed through unwrapped, which detaches the current one.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Header types count down from this base: header 0 is -1000, header 1 is -1001, so they
         * are assumed not to collide with the inner adapter's types.
         */
        private static final int TYPE_HEADER_BASE = -1000;
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Every change to the inner adapter triggers a full refresh, because its positions
            // would need shifting by the header count before they could be forwarded.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // With two headers, position 0 gives -1000, position 1 gives -1001, and position 2
            // asks the inner adapter about its position 0.
            if (position < mHeaderViews.size()) return TYPE_HEADER_BASE - position;
            return inner.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reverses the type mapping: viewType -1001 gives header 1, while an inner type such
            // as 0 gives -1000 and falls to the inner adapter.
            int header = TYPE_HEADER_BASE - viewType;
            if (header >= 0 && header < mHeaderViews.size()) {
                View v = mHeaderViews.get(header);
                // A header view can have only one parent, so it is detached from any earlier
                // parent before being wrapped again.
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                return new ViewHolder(v) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows are fixed views with nothing to bind; other positions are shifted back
            // by the header count.
            if (position >= mHeaderViews.size()) {
                inner.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemCount() {
            // Headers count toward the total, so an empty inner adapter still shows them.
            return mHeaderViews.size() + inner.getItemCount();
        }
    }
}
