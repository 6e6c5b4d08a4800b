/*
 * Fills each appointment row with the doctor's photo and the appointment's doctor, department,
 * condition description, status, date, time and patient name. BaseQuickAdapter calls convert once
 * per bound row with the matching AppointmentInfo.
 */
package com.galvoro.app.view.my.orderlistfragment;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.AppointmentInfo;

import java.util.List;

public class ListOrderAppointAdpter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    
    
    public ListOrderAppointAdpter (int layoutResId, List<AppointmentInfo> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert (BaseViewHolder helper, AppointmentInfo item) {
        
        // A photo URL that is null or empty makes Glide load the bundled default header drawable;
        // either branch starts a Glide load into the same CircleImageView.
        if (TextUtils.isEmpty(item.url)) {
            Glide.with(mContext).load(R.drawable.header_doct).into((CircleImageView) helper.getView(R.id.iv_photo_doct));
        } else {
            Glide.with(mContext).load(item.url).into((CircleImageView) helper.getView(R.id.iv_photo_doct));
        }
        
        // Each setText returns the helper, which is what lets the bindings chain into one
        // statement.
        helper.setText(R.id.tv_doct_name, item.name).setText(R.id.tv_askorderitemquestion, item.disease_desc)
              .setText(R.id.tv_askorderitemstatus, item.status_desc).setText(R.id.tv_appdate, item.date)
              .setText(R.id.tv_appday, item.time).setText(R.id.tv_doct_dep, item.department)
              .setText(R.id.tv_appdate, item.date).setText(R.id.tv_appday, item.time)
              .setText(R.id.tv_appuser, item.patient_name);
    }
    
}
