/*
 * Converts a holder's adapter position to its data index when the adapter is a
 * HeaderAndFooterRecyclerViewAdapter: adapter position 5 with 2 headers gives 3, and header
 * holders give negative values.
 */
package com.ixveren.widgets.recyclerview.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveren.widgets.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewUtils {

    /**
     * 条目在数据中的位置: 外层是 HeaderAndFooterRecyclerViewAdapter 时减去头部个数
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return holder.getAdapterPosition() - ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
        }
        return holder.getAdapterPosition();
    }
}
