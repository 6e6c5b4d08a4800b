/*
 * Backs a list of KeyValue entries, showing each entry's name in a single-text row. Rows are
 * reused through a ViewHolder kept as the convertView tag, so a recycled view skips inflation and
 * lookup. The list passed in is stored as given, and count and items read from it directly.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.KeyValue;

import java.util.List;

public class BloodSugarTimesAdapter extends BaseAdapter {
    private List<KeyValue> mListData;
    LayoutInflater mLayoutInflater;
    /**
     * Scratch reference reassigned on every getView call. It holds no state between rows.
     */
    ViewHolder holder = null;

    public class ViewHolder {
        public TextView family_name;
    }

    public BloodSugarTimesAdapter(Activity context, List<KeyValue> list) {
        this.mListData = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * Returns the entry's name rather than the KeyValue itself, and getView displays this string.
     */
    @Override
    public String getItem(int position) {
        return mListData.get(position).name;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its text view is cached in the tag. A recycled row reuses the
        // cached view, so every row view must have been created here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_my_simple_family, null);
            holder.family_name = (TextView) convertView.findViewById(R.id.tv_family_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.family_name.setText(getItem(position));
        return convertView;
    }


}
