/*
 * Two-level expandable list adapter whose group and child map values are DepartmentT objects. It
 * keeps its own references to the data lists and the from/to mappings. getGroupView and
 * getChildView reuse convertView or inflate through the parent's newGroupView/newChildView, then
 * fill the row with bind instead of the parent's own binding.
 */
package com.solsanix.app.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.galvoro.app.entity.DepartmentT;

import java.util.List;
import java.util.Map;

/**
 * 两级科室列表(仿 QQ 分组): 组与子项的值为 DepartmentT, 显示其 desc
 */
public class TQQListAdapter extends SimpleExpandableListAdapter {

    private final List<? extends Map<String, ?>> mGroupData;
    private final String[] mGroupFrom;
    private final int[] mGroupTo;
    private final List<? extends List<? extends Map<String, ?>>> mChildData;
    private final String[] mChildFrom;
    private final int[] mChildTo;

    public TQQListAdapter(Context context, List<? extends Map<String, ?>> groupData, int groupLayout,
                          String[] groupFrom, int[] groupTo,
                          List<? extends List<? extends Map<String, ?>>> childData, int childLayout,
                          String[] childFrom, int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
        mGroupData = groupData;
        mGroupFrom = groupFrom;
        mGroupTo = groupTo;
        mChildData = childData;
        mChildFrom = childFrom;
        mChildTo = childTo;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newGroupView(isExpanded, parent); // 父类按 String 绑定, 值是 DepartmentT
        bind(v, mGroupData.get(groupPosition), mGroupFrom, mGroupTo);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newChildView(isLastChild, parent);
        bind(v, mChildData.get(groupPosition).get(childPosition), mChildFrom, mChildTo);
        return v;
    }

    /**
     * For each index i, it reads the value under from[i] and finds the view with id to[i]. The
     * loop runs over to, so from must hold at least as many keys. Only a TextView target holding a
     * DepartmentT has its text set; any other pair is left as the view already shows it.
     */
    private void bind(View view, Map<String, ?> data, String[] from, int[] to) {
        for (int i = 0; i < to.length; i++) {
            View target = view.findViewById(to[i]);
            Object value = data.get(from[i]);
            if (target instanceof TextView && value instanceof DepartmentT) {
                ((TextView) target).setText(((DepartmentT) value).desc);
            }
        }
    }
}
