/*
 * Shows one person's examination reports in a ListView, one row per report with hospital, date and
 * remark. It keeps the caller's list object itself, so the caller's edits appear after
 * notifyDataSetChanged.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;

import java.util.List;

/**
 * 类介绍：某个人的体检报告列表
 */
public class PhysicalOfOneAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PhysicalData4Json.DataEntity.PhysicalInfoEntity> mListData;

    public PhysicalOfOneAdapter(Activity context, List<PhysicalData4Json.DataEntity.PhysicalInfoEntity> listData) {
        mListData = listData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list throws here.
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; the three views are looked up again on each
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_physical_child, parent, false);
        }
        TextView tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
        PhysicalData4Json.DataEntity.PhysicalInfoEntity info = mListData.get(position);
        // setText accepts null and shows an empty field, so a missing hospital or date leaves
        // blank text.
        tv_hospital.setText(info.hospital);
        tv_date.setText(info.physicalDate);
        // 备注为空时显示“暂无备注”
        if (!TextUtils.isEmpty(info.remarks)) {
            tv_remark.setText(info.remarks);
        } else {
            tv_remark.setText("暂无备注");
        }
        return convertView;
    }
}
