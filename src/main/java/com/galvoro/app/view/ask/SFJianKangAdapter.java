/*
 * Adapter that turns a list of JianKangInfo entries into list rows, each showing a title, an
 * execution date and a status text. Row views are recycled through a ViewHolder kept in the view
 * tag. One position can be highlighted with setSelectItem, which only shows once getView runs
 * again for that row.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.SFJianKang4Json;

import java.util.List;

public class SFJianKangAdapter extends BaseAdapter {
    private List<SFJianKang4Json.JianKangInfo> mListData;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Shared across calls and reassigned on every getView, so it only points at the current row's
     * views.
     */
    ViewHolder holder = null;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted at first.
     */
    private int selectItem = -1;

    public SFJianKangAdapter(Context context, List<SFJianKang4Json.JianKangInfo> mListData) {
        this.context = context;
        this.mListData = mListData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Does not redraw anything; the new position is read on the next getView pass.
     */
    public void setSelectItem(int position) {

        selectItem = position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up the views only when there is no recycled view; otherwise the
        // cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_sf_jiankang, null);

            holder.tv_plan_title = (TextView) convertView.findViewById(R.id.tv_plan_title);
            holder.tv_plan_exec_date = (TextView) convertView.findViewById(R.id.tv_plan_exec_date);
            holder.tv_yd_or_wd = (TextView) convertView.findViewById(R.id.tv_yd_or_wd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SFJianKang4Json.JianKangInfo patientFocus = mListData.get(position);

        holder.tv_plan_title.setText(patientFocus.title);
        // Show only the date part when the value also carries a time
        if (patientFocus.plan_exec_date.indexOf(" ") >= 0) {
            // A value like "day time" splits at the spaces, so only "day" is shown.
            String[] time = patientFocus.plan_exec_date.split(" ");
            holder.tv_plan_exec_date.setText(time[0]);
        } else {
            holder.tv_plan_exec_date.setText(patientFocus.plan_exec_date);
        }
        // status_desc is written when it is neither empty nor null; otherwise the text is cleared.
        if (!"".equals(patientFocus.status_desc) && patientFocus.status_desc != null) {
            holder.tv_yd_or_wd.setText(patientFocus.status_desc);
        } else {
            holder.tv_yd_or_wd.setText("");
        }


        // Both branches set a background, because a recycled view would otherwise keep the
        // previous row's highlight.
        if (position == selectItem) {
            convertView.setBackgroundResource(R.color.new_expert_care);
        } else {
            convertView.setBackgroundResource(R.drawable.list_mid_2);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_plan_title;
        public TextView tv_plan_exec_date;
        public TextView tv_yd_or_wd;
    }
}
