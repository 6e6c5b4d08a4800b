/*
 * Shows one treatment period per row, with its date, hospital, department and treatment-type
 * description, in the layout passed to the constructor.
 */
package com.galvoro.app.view;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.ChargePeriod4Json;

import java.util.List;

public class ChargePeriodAdapter  extends BaseQuickAdapter<ChargePeriod4Json.ChargePeriodDataBean, BaseViewHolder> {

    public ChargePeriodAdapter(int layoutResId,  List<ChargePeriod4Json.ChargePeriodDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePeriod4Json.ChargePeriodDataBean item){
        // Each getter's value is written unchanged into its text view, with no formatting here.
        helper.setText(R.id.tv_date,item.getHealingDate());
        helper.setText(R.id.tv_hospital,item.getHospital());
        helper.setText(R.id.tv_hospital_dep,item.getDepartment());
        helper.setText(R.id.tv_healing_type,item.getHealingTypeDesc());
    }
}
