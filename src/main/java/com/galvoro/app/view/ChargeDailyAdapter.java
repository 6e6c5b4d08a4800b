/*
 * Fills each row of the given layout with one expense entry, showing only the entry's name in
 * tv_content through BaseQuickAdapter's convert callback.
 */
package com.galvoro.app.view;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.ChargeDaily4Json;

import java.util.List;

public class ChargeDailyAdapter  extends BaseQuickAdapter<ChargeDaily4Json.DataBean.ExpensesListBean, BaseViewHolder> {

    public ChargeDailyAdapter(int layoutResId,  List<ChargeDaily4Json.DataBean.ExpensesListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeDaily4Json.DataBean.ExpensesListBean item){
        helper.setText(R.id.tv_content,item.getName());
    }
}
