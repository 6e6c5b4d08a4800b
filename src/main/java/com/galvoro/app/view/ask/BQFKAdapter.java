/*
 * Binds each unfinished condition-feedback entry from the undo-plan response to a row.
 * BaseQuickAdapter calls convert once per item, which fills in the title, the execution date cut
 * to its part before any space, and the status description.
 */
package com.galvoro.app.view.ask;

import android.text.TextUtils;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.UndoPlanCount4Json;

import java.util.List;

public class BQFKAdapter extends BaseQuickAdapter<UndoPlanCount4Json.DataBean.UnfinishedBingQingFanKuiBean, BaseViewHolder> {

    public BQFKAdapter(int layoutResId, List<UndoPlanCount4Json.DataBean.UnfinishedBingQingFanKuiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UndoPlanCount4Json.DataBean.UnfinishedBingQingFanKuiBean item) {
        helper.setText(R.id.tv_plan_title,item.getTitle());
        // A value like "day time" becomes "day"; a value without a space is shown as is.
        if(item.getPlan_exec_date().indexOf(" ")>=0){
            helper.setText(R.id.tv_plan_exec_date,item.getPlan_exec_date().split(" ")[0]);
        }else {
            helper.setText(R.id.tv_plan_exec_date,item.getPlan_exec_date());
        }
        // The description is written only when status is non-empty; otherwise tv_yd_or_wd is not
        // touched.
        if(!TextUtils.isEmpty(item.getStatus()))
        helper.setText(R.id.tv_yd_or_wd,item.getStatus_desc());
    }
}
