/*
 * Binds each hospital entry of a list to an item view, showing only the hospital's name.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;

import cn.com.miverel.app.util.ViewHolder;

import com.galvoro.app.R;
import com.galvoro.app.entity.HisHospitalList4json;

import java.util.List;

/**
 * 医院列表适配
 */
public class HospitalListAdapter extends CommonAdapter<HisHospitalList4json.HisHospitalData> {

    public HospitalListAdapter(Context context, int layoutId, List<HisHospitalList4json.HisHospitalData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, HisHospitalList4json.HisHospitalData data) {
        // The name goes into the view with id tvCity inside the item layout passed to the
        // constructor.
        holder.setText(R.id.tvCity, data.getHosName());
    }

}
