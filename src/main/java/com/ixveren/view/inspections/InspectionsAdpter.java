/*
 * Binds each visit or checkup record in the inspections list into one row, showing its date,
 * hospital and department, a date caption chosen by the record kind, and a visit-type badge.
 */
package com.ixveren.view.inspections;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFInspections;

import java.util.List;

public class InspectionsAdpter extends BaseQuickAdapter<SFInspections.HealingListBean, BaseViewHolder> {
    private  int size;
    public InspectionsAdpter(int layoutResId, List<SFInspections.HealingListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SFInspections.HealingListBean item) {
         helper.setText(R.id.tv_date,item.getHealingDate()).
                 setText(R.id.tv_hospital,item.getHospital()).
                 setText(R.id.tv_hospital_dep,item.getDepartment());
         if ("dossier".equals(item.getDossierOrPhysical())){
             helper.setText(R.id.tv_date_jzrq,"就诊日期");
         }else if ("physical".equals(item.getDossierOrPhysical())){
             helper.setText(R.id.tv_date_jzrq,"体检日期");
         }
        if ("1".equals(item.getHealingType())){
            helper.setVisible(R.id.tv_health_type, true);
            helper.setText(R.id.tv_health_type,"门诊");
        }else if ("2".equals(item.getHealingType())){
            helper.setVisible(R.id.tv_health_type, true);
            helper.setText(R.id.tv_health_type,"住院");
        }else if ("3".equals(item.getHealingType())){
            helper.setVisible(R.id.tv_health_type, true);
            helper.setText(R.id.tv_health_type,"急诊");
        }else {
            helper.setVisible(R.id.tv_health_type, false);
        }

    }
}
