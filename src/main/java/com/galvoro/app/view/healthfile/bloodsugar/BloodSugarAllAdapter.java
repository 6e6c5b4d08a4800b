/*
 * Feeds the table of readings: one row per fetched day entry showing its measurDate and the eight
 * slot values, blank where a value is empty. It reads the list passed in, which the activity
 * refills in place before calling notifyDataSetChanged, so the adapter keeps no copy of its own.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

public class BloodSugarAllAdapter extends BaseAdapter {

    Context mContext;
    List<BSAll4Json.DataEntity> mListData;

    public BloodSugarAllAdapter(Context context,List<BSAll4Json.DataEntity> listData){
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public BSAll4Json.DataEntity getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is given; a recycled row carries its ViewHolder as
        // its tag, which saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bs_all, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, so a recycled row never shows values left over from its
        // previous item.
        holder.tv_date.setText(getItem(position).getMeasurDate());
        holder.tv_bn.setText(getItem(position).BN);
        holder.tv_bb.setText(getItem(position).BB);
        holder.tv_ab.setText(getItem(position).AB);
        holder.tv_bl.setText(getItem(position).BL);
        holder.tv_al.setText(getItem(position).AL);
        holder.tv_bd.setText(getItem(position).BD);
        holder.tv_ad.setText(getItem(position).AD);
        holder.tv_bs.setText(getItem(position).BS);
        return convertView;
    }

    /**
     * Caches the nine text views of one row layout.
     */
    public static class ViewHolder{
        private TextView tv_date,tv_bn,tv_bb,tv_ab,tv_bl,tv_al,tv_bd,tv_ad,tv_bs;

        public ViewHolder(View convertView){
            tv_date = (TextView)convertView.findViewById(R.id.tv_date);
            tv_bn = (TextView)convertView.findViewById(R.id.tv_bn);
            tv_bb = (TextView)convertView.findViewById(R.id.tv_bb);
            tv_ab = (TextView)convertView.findViewById(R.id.tv_ab);
            tv_bl = (TextView)convertView.findViewById(R.id.tv_bl);
            tv_al = (TextView)convertView.findViewById(R.id.tv_al);
            tv_bd = (TextView)convertView.findViewById(R.id.tv_bd);
            tv_ad = (TextView)convertView.findViewById(R.id.tv_ad);
            tv_bs = (TextView)convertView.findViewById(R.id.tv_bs);

        }
    }
}
