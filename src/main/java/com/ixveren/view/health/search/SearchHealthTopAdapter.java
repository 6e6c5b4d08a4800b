/*
 * Feeds the top-search grid with one cell per image category in the given list. Each cell shows
 * that category's dictionary name in a single text view. Cells are recycled, and each one keeps
 * its holder in the view's tag.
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

public class SearchHealthTopAdapter extends BaseAdapter {


    private Context ctx;
    private List<HealthSearchHistoryBean.ImageCategoriesBean> list;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it refers only to the holder of the cell bound last.
     */
    private ViewHolder holder;


    public SearchHealthTopAdapter(Context ctx, List<HealthSearchHistoryBean.ImageCategoriesBean> list) {
        this.list = list;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Always returns null, and getItemId always returns 0, so an item can be read only from the
     * list passed to the constructor.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no recycled one. A recycled cell already
        // carries its holder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_medical_search_top, null);
            holder.tv_search_record = (TextView) convertView.findViewById(R.id.tv_search_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        HealthSearchHistoryBean.ImageCategoriesBean bean = list.get(position);
        holder.tv_search_record.setText(bean.getDictName());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_search_record;
    }

}
