/*
 * Lists the steps of a medical arrangement, one row per step, and writes only each step's item
 * name into the row.
 */
package com.ixveren.view.sf;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;

import java.util.List;

public class MedicalArrangeAdpter extends BaseQuickAdapter<SFHomeBean.MedicalArrangeMentBean.StepBean,BaseViewHolder> {
    /**
     * The base adapter keeps the step list and inflates each row from the given layout id.
     */
    public MedicalArrangeAdpter(int layoutResId, List<SFHomeBean.MedicalArrangeMentBean.StepBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.MedicalArrangeMentBean.StepBean item) {
        helper.setText(R.id.tv_medical_arrgent_title,item.getItem_name());
    }
}
