/*
 * Fills each visit row with its date and department. It also fills a visit-type label decided by
 * the record's admission type code.
 */
package com.ixveren.view.health.consult.list;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.CaseListBean;

import java.util.List;

public class CaseListAdpter extends BaseQuickAdapter<CaseListBean, BaseViewHolder> {


    public CaseListAdpter(int layoutResId, List<CaseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CaseListBean item) {
        // setText returns the holder, so the date and department calls are chained on one holder.
        holder .setText(R.id.tv_date, item.getHealingDate())
                .setText(R.id.tv_dep, item.getDepartment());

                // Visit type codes: "I" inpatient, "O" outpatient, "E" emergency. Any other code
                // clears tv_health_type.
                if ("I".equals(item.getAdmType())) {
                    holder.setText(R.id.tv_health_type,"住院");
                }else  if ("O".equals(item.getAdmType())) {
                    holder.setText(R.id.tv_health_type,"门诊");
                }else  if ("E".equals(item.getAdmType())) {
                    holder.setText(R.id.tv_health_type,"急诊");
                }else {
                    holder.setText(R.id.tv_health_type,"");
                }
    }




}
