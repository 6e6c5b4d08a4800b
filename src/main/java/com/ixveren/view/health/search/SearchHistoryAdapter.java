/*
 * Feeds search-history entries to a list view, one keyword per row. Rows are reused through a
 * ViewHolder stored in each row's tag.
 */
package com.ixveren.view.health.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.ixveren.bean.HealthSearchHistoryBean;

import java.util.List;

/**
 * 搜索历史列表，每行显示一个搜索关键字
 */
public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes appear after notifyDataSetChanged.
     */
    private List<HealthSearchHistoryBean.SearchHistoryBean> list;
    private LayoutInflater mInflater;

    public SearchHistoryAdapter(Context ctx, List<HealthSearchHistoryBean.SearchHistoryBean> list) {
        this.list = list;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag. A recycled row takes the
        // holder back from its tag and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_health_search_history, parent, false);
            holder.tv_search_record = (TextView) convertView.findViewById(R.id.tv_search_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a reused row shows the current keyword.
        holder.tv_search_record.setText(list.get(position).getKeyWord());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_search_record;
    }
}
