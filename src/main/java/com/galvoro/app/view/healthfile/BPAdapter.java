/*
 * Feeds an expandable list of blood pressure and heart rate records. Each group is one page-data
 * entry, titled with its measurement date. Its children are that entry's record list, and each
 * child row shows the time, pressure as high/low, heart rate and coloured assessment badges. The
 * group list is held by reference, and both kinds of rows are recycled through holders kept in
 * their view tags.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.capture.AllBPAndHeartList4Json;

import java.util.List;

class BPAdapter extends BaseExpandableListAdapter {


    List<AllBPAndHeartList4Json.DataBean.PageDataBean> group_list;
    Activity context;
    public BPAdapter(Activity context,List<AllBPAndHeartList4Json.DataBean.PageDataBean> group_list) {
        this.context=context;
        this.group_list=group_list;
    }

    //获得某个父项的某个子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {

          // Always returns null; getChildView reads each child directly from group_list instead.
          return null;
    }

    //获得父项的数量
    @Override
    public int getGroupCount() {
        return group_list.size();
    }
    //获得某个父项的子项数目
    @Override
    public int getChildrenCount(int groupPosition) {
      // The count is the size of the group's record list, so every group needs a non-null record
      // list.
      return group_list.get(groupPosition).getRecordList().size();
    }

    //获得某个父项
    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    //获得某个父项的id
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are group indexes and child ids are indexes within a group, so the same child
        // id appears in every group.
        return groupPosition;
    }

    //获得某个父项的某个子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //是否具有稳定的id
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //获得父项的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder groupHolder = null;
        if (convertView != null) {
            groupHolder = (GroupHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context,R.layout.expandlistview_group,null);
            groupHolder = new GroupHolder();
            groupHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(groupHolder);
        }
        String measurDate = group_list.get(groupPosition).getMeasurDate();
        groupHolder.tv_date.setText(measurDate);

        return convertView;
    }

    //获得子项的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder = null;
        if (convertView != null) {
            childHolder = (ChildHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context,R.layout.expandlistview_child,null);
            childHolder = new ChildHolder();
            childHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            childHolder.tv_bp = (TextView) convertView.findViewById(R.id.tv_bp);
            childHolder.tv_hr = (TextView) convertView.findViewById(R.id.tv_hr);
            childHolder.tv_bp_info = (TextView) convertView.findViewById(R.id.tv_bp_info);
            childHolder.tv_hr_info = (TextView) convertView.findViewById(R.id.tv_hr_info);
            childHolder.xiahua = convertView.findViewById(R.id.view_xiahua);
            convertView.setTag(childHolder);
        }
        // The divider is hidden only above the first child of each group; both branches set it
        // because rows are recycled.
        if (0 == childPosition){
            childHolder.xiahua.setVisibility(View.GONE);
        } else {
            childHolder.xiahua.setVisibility(View.VISIBLE);
        }
        AllBPAndHeartList4Json.DataBean.PageDataBean.RecordListBean childBean = group_list.get(groupPosition).getRecordList().get(childPosition);
        childHolder.tv_time.setText(childBean.getMeasurTime());
        String systolicPressure = childBean.getHighPressure();
        String diastolicPressure = childBean.getLowPressure();
        // Shown as high/low; string concatenation prints a null value as "null".
        childHolder.tv_bp.setText(systolicPressure+"/"+diastolicPressure);
        String heartRate=childBean.getHeartRate();
        // The heart rate shows "--" when it is empty, null or the literal text "null".
        if (TextUtils.isEmpty(heartRate)||"null".equals(heartRate)){
            childHolder.tv_hr.setText("--");
        }else {
            childHolder.tv_hr.setText(heartRate);
        }
        String valuation = childBean.getPressureInfo();
        String valuation1= childBean.getRateInfo();
        // Four known pressure assessments each get their own background drawable. Any other value,
        // null included, gives an empty label on white, clearing a badge left in a recycled row.
        if("轻度".equals(valuation)){
            childHolder.tv_bp_info.setText(valuation);
            childHolder.tv_bp_info.setBackgroundResource(R.drawable.bg_bp_light);
        }else if("重度".equals(valuation)){
            childHolder.tv_bp_info.setText(valuation);
            childHolder.tv_bp_info.setBackgroundResource(R.drawable.bg_bp_serious);
        }else if("中度".equals(valuation)){
            childHolder.tv_bp_info.setText(valuation);
            childHolder.tv_bp_info.setBackgroundResource(R.drawable.bg_bp_mid);
        }else if("低血压".equals(valuation)){
            childHolder.tv_bp_info.setText(valuation);
            childHolder.tv_bp_info.setBackgroundResource(R.drawable.bg_bp_low);
        }else{
            childHolder.tv_bp_info.setText("");
            childHolder.tv_bp_info.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The same scheme for heart rate, with two known assessments and a white, empty fallback.
        if ("过速".equals(valuation1)){
            childHolder.tv_hr_info.setText(valuation1);
            childHolder.tv_hr_info.setBackgroundResource(R.drawable.bg_bp_serious);
        }else if("过缓".equals(valuation1)){
            childHolder.tv_hr_info.setText(valuation1);
            childHolder.tv_hr_info.setBackgroundResource(R.drawable.bg_bp_slow);
        }else{
            childHolder.tv_hr_info.setText("");
            childHolder.tv_hr_info.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    //is this position selectable？
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    static class GroupHolder{
        TextView  tv_date;
    }
    static class ChildHolder{
        TextView tv_time,tv_bp,tv_hr,tv_bp_info,tv_hr_info;
        View xiahua;
    }
}
