/*
 * Wraps another adapter and puts header rows before its items. Positions below the header count
 * are headers, and later positions are shifted down by that count and passed to the inner adapter.
 * Each header's layout id serves as its view type, which is how onCreateViewHolder tells header
 * holders from inner ones. Only onChanged from the inner adapter is relayed, as a full refresh.
 */
package cn.com.miverel.app.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给 RecyclerView 适配器加上头部：头部按 setHeaderView 的位置排在内容前面，子类在 onBindHeaderHolder 中绑定
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    /** 头部布局 id，下标为头部位置 */
    private final List<Integer> mHeaderLayouts = new ArrayList<Integer>();
    private final List<Object> mHeaderDatas = new ArrayList<Object>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Called for each header position with its layout id and the data object given to
     * setHeaderView; the holder comes from ViewHolder.createViewHolder.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * 设置（或替换）某个位置的头部
     */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // An existing position is overwritten, and any larger position appends at the end, so
        // setHeaderView(5, …) on an empty list becomes header 0.
        if (headerPos < mHeaderLayouts.size()) {
            mHeaderLayouts.set(headerPos, layoutId);
            mHeaderDatas.set(headerPos, data);
        } else {
            mHeaderLayouts.add(layoutId);
            mHeaderDatas.add(data);
        }
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // The layout id serves as the view type, so inner view types must not equal any header
            // layout id, because onCreateViewHolder checks header ids first.
            return mHeaderLayouts.get(position);
        }
        // With two headers, position 5 is inner position 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderLayouts.contains(viewType)) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
