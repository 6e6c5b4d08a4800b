package com.galvoro.app.view.ask;

import android.text.TextUtils;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.UndoPlanCount4Json;

import java.util.List;

/**
 * @类描述：未完成健康讲堂的Adapter
 */
public class JKJTAdapter extends BaseQuickAdapter<UndoPlanCount4Json.DataBean.UnfinishedJianKangJiangTangBean, BaseViewHolder> {

    public JKJTAdapter(int layoutResId, List<UndoPlanCount4Json.DataBean.UnfinishedJianKangJiangTangBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UndoPlanCount4Json.DataBean.UnfinishedJianKangJiangTangBean item) {
        helper.setText(R.id.tv_plan_title, item.getTitle());
        // Only the text before the first space is shown, so "day time" displays as "day". A null
        // value or one without a space is shown unchanged.
        if (item.getPlan_exec_date() != null && item.getPlan_exec_date().indexOf(" ") >= 0){
            helper.setText(R.id.tv_plan_exec_date, item.getPlan_exec_date().split(" ")[0]);
        }else {
            helper.setText(R.id.tv_plan_exec_date, item.getPlan_exec_date());
        }
        // The status description is set only when a status code is present; otherwise the text
        // is cleared so a recycled row does not keep the previous item's status.
        if (!TextUtils.isEmpty(item.getStatus())) {
            helper.setText(R.id.tv_yd_or_wd, item.getStatus_desc());
        } else {
            helper.setText(R.id.tv_yd_or_wd, "");
        }
    }
}
