/*
 * Shows each unfinished form from the home data as one list row, with its title and planned
 * execution date.
 */
package com.ixveren.view.sf;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;

import java.util.List;

public class FormFillingAdpter extends BaseQuickAdapter<SFHomeBean.CsmFormBean.UnfinishCsmFormsBean,BaseViewHolder> {
    public FormFillingAdpter(int layoutResId, List<SFHomeBean.CsmFormBean.UnfinishCsmFormsBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.CsmFormBean.UnfinishCsmFormsBean item) {
        // The planned date is shown exactly as the bean returns it, with no parsing or formatting.
        helper.setText(R.id.tv_form_title,item.getTitle())
        .setText(R.id.tv_date,item.getPlanExecDate());
    }
}
