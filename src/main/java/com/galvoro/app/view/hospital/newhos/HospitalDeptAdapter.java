/*
 * ListView adapter that shows each department from a hospital response as an icon and its
 * dailyName. Rows are recycled through a holder kept in each view's tag, and the department list
 * is read by reference from the caller.
 */
package com.galvoro.app.view.hospital.newhos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;

import java.util.List;

public class HospitalDeptAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned at the start of every getView call, either new or taken from the recycled view's
     * tag, before any use.
     */
    ViewHolder_SJ holder = null;
    private LayoutInflater mInflater;
    private List<HospitalInfo4Json.Dept> mData;

    private int selectItem = -1;

    public HospitalDeptAdapter(Context context, List<HospitalInfo4Json.Dept> list) {
        this.context = context;
        this.mData = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. The row's department is read straight from mData in
        // getView instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            // With a null root, the layout params declared on the row's root view are not applied
            // from a parent.
            convertView = mInflater.inflate(R.layout.item_his_hospital_dept, null);
            holder.iv_dept = (ImageView) convertView.findViewById(R.id.iv_dept);
            holder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }

        final HospitalInfo4Json.Dept dept = mData.get(position);
        // One department drawable is used for all three image arguments.
        DownloadUtil.loadImage(holder.iv_dept, dept.deptIconUrl, R.drawable.img_common_dept, R.drawable.img_common_dept, R.drawable.img_common_dept);
        holder.tv_dept.setText(dept.dailyName);
        return convertView;
    }

    public class ViewHolder_SJ {
        public ImageView iv_dept;
        public TextView tv_dept;
    }

}
