/*
 * Supplies one row per entry in the given list, inflating the row layout or reusing a recycled
 * one, and sets only the row background, striping odd and even positions.
 */
package com.galvoro.app.view.followup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.DoctQuestions4json;

import java.util.List;

public class AdviceRecordsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Context mContext;
    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    List<DoctQuestions4json.DoctQueInfos> mJLListData;

    public AdviceRecordsAdapter(Context context, List<DoctQuestions4json.DoctQueInfos> JLListData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mJLListData = JLListData;
    }

    @Override
    public int getCount() {
        return mJLListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            // The holder field is overwritten on each call; getHolder returns the one just set or
            // taken from the tag.
            holder = new ViewHolder();
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            convertView = mInflater.inflate(R.layout.item_advice_records, parent, false);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.tv_advice_record = (TextView) convertView.findViewById(R.id.tv_advice_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every position sets a colour, so recycled rows never keep a stale one: position 3 gets
        // light grey, position 4 white.
        if (position % 2 == 1) {
            getHolder().ll_root.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            holder.ll_root.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    // 当前Holder选项类
    static class ViewHolder {
        TextView tv_text;
        LinearLayout ll_root;
        TextView tv_advice_record;
    }

    private ViewHolder getHolder() {
        return holder;
    }
}
