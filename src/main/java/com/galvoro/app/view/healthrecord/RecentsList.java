/*
 * Wraps a RecentsAdapter in a private BaseAdapter that reads the adapter's item list on every
 * call. Each row is bound to a DeckChildView card, together with the local database and a cache
 * folder chosen per record type. Load-more and item clicks are exposed through this class's own
 * small listener interfaces.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galvoro.app.sql.DBManager;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthrecord.deckview.DeckChildView;

/**
 * 最近档案列表：RecentsAdapter 给出的每条 TestItem 显示成一张卡片（DeckChildView），
 * 滑到底时回调 LoadMore.goOnLoad() 加载下一页，notification() 刷新。
 */
public class RecentsList extends ListView {

    public interface LoadMore {
        void goOnLoad();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Kept so that notification() can refresh the wrapper; it is null until setAdapter is called.
     */
    private BaseAdapter mInnerAdapter;

    public RecentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads rather than overrides ListView.setAdapter. The wrapper reads adapter.getCount(),
     * which returns the item list, on every call, so changes to that list show up after
     * notification().
     */
    public void setAdapter(final RecentsAdapter adapter) {
        mInnerAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount().size();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getCount().get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids are just positions, so they are not stable across data changes.
                return position;
            }

            @SuppressWarnings("unchecked")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only when it already is a card; otherwise a new
                // DeckChildView is built.
                DeckChildView<TestItem> card = convertView instanceof DeckChildView
                        ? (DeckChildView<TestItem>) convertView : new DeckChildView<TestItem>(getContext());
                TestItem item = adapter.getCount().get(position);
                // flag 1 为体检，其余为病历
                String cacheDir = CommonlyUsedTools.getCatchFilePath(getContext(), "1".equals(item.flag) ? "physical" : "dossier");
                card.onDataLoaded(item, item, DBManager.getDB(), cacheDir);
                return card;
            }
        };
        super.setAdapter(mInnerAdapter);
    }

    public void canLoadMore(final LoadMore loadMore) {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling comes to rest with the last row visible and the list
                // non-empty: with 20 rows, stopping with position 19 on screen calls goOnLoad. It
                // fires on every such stop, including while an earlier load is still running.
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    loadMore.goOnLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Adapts ListView's four-argument callback to this two-argument interface, dropping the
        // parent and the row id.
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(view, position));
    }

    public void notification() {
        if (mInnerAdapter != null) {
            // Does nothing until setAdapter has installed the wrapper.
            mInnerAdapter.notifyDataSetChanged();
        }
    }
}
