/*
 * Left-hand list of top-level drug categories, one typeName per row. The row at selectedPosition
 * gets a white background and green text, and every other row gets a grey background and dark
 * text. The caller changes the choice with setSelectedPosition.
 */
package com.galvoro.app.view.drug;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.MedicAllTypeForJson;

import java.util.List;

/**
 * 药品一级分类（左侧列表），选中的一行高亮
 */
public class DrugLeftAdapter extends BaseAdapter {
    private List<MedicAllTypeForJson.ChildrenTypeList> mListData;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first row is highlighted before any choice; a value outside the list
     * highlights no row.
     */
    private int selectedPosition = 0;

    public DrugLeftAdapter(Context context, List<MedicAllTypeForJson.ChildrenTypeList> list) {
        mListData = list;
        mInflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows repaint only when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_label;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_one_row_item, null);
        }
        // There is no holder, so the label is looked up on every bind, recycled or not.
        tv_label = (TextView) convertView.findViewById(R.id.tv_label);
        tv_label.setText(mListData.get(position).typeName);
        // Both branches set background and text colour, so a recycled row never keeps the other
        // state's colours.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.WHITE);
            tv_label.setTextColor(Color.parseColor("#ff57b65b"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fff5f5f5"));
            tv_label.setTextColor(Color.parseColor("#ff4a4a4a"));
        }
        return convertView;
    }
}
