/*
 * Renders the doctors in a history list, each row showing a head image, name, job title, hospital
 * and department. Rows are recycled through a ViewHolder held as the view's tag, so the views are
 * looked up only when a row is first inflated and are rebound on every call. The row image falls
 * back to the header_doct drawable when there is no image address.
 */
package com.galvoro.app.view.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.HistoryDocInfo;
import com.galvoro.app.view.MyDoctorActivity;

import java.util.List;

/**
 * 历史医生列表
 */
public class MyHistoryDoctotyAdapter extends BaseAdapter {

    private List<HistoryDocInfo> mData;
    private LayoutInflater mInflater;
    ViewHolder holder = null;
    /**
     * Typed as MyDoctorActivity, so the adapter can only be built from that screen; the
     * constructor takes its inflater from it.
     */
    private MyDoctorActivity context;

    public MyHistoryDoctotyAdapter(List<HistoryDocInfo> data, MyDoctorActivity context) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.history_doctor_item, null);

            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_doc_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.tv_job = (TextView) convertView.findViewById(R.id.tv_doc_job);
            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_doc_hospital);
            holder.tv_office = (TextView) convertView.findViewById(R.id.tv_doc_office);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Writes the holder, the name view and the name to standard output on every bind.
        System.out.println("holder" + holder);
        System.out.println("holder.tv_name==" + holder.tv_name);
        System.out.println("mData.get(position).name==" + mData.get(position).name);
        holder.tv_name.setText(mData.get(position).name);
        holder.tv_job.setText(mData.get(position).title_name);
        holder.tv_hospital.setText(mData.get(position).hos_name);
        holder.tv_office.setText(mData.get(position).dept_sub_desc);
        final String imgUrl = mData.get(position).upload_attachment_url;
        System.out.println("==imgUrl===" + imgUrl);
        // A blank address sets the default image directly, which also replaces any photo left in a
        // recycled row.
        if (!Validator.isBlank(imgUrl)) {
            try {
                // Passes header_doct in all three drawable slots; any exception from loading is
                // printed, and the row is still returned.
                DownloadUtil.loadImage(holder.iv_head, imgUrl, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.iv_head.setImageResource(R.drawable.header_doct);
        }

        return convertView;
    }

    public class ViewHolder {

        ImageView iv_head;
        TextView tv_name;
        TextView tv_job;
        TextView tv_hospital;
        TextView tv_office;
    }

}
