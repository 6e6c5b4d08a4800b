/*
 * Binds step items to list rows. It sets each item's name as the row text and picks one of three
 * icons according to which digits appear in the name.
 */
package com.galvoro.app.view;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.Zlap4Json;

import java.util.List;

public class ZLAPAdapter extends BaseQuickAdapter<Zlap4Json.DataBean.StepBean, BaseViewHolder> {


    public ZLAPAdapter(int layoutResId, List<Zlap4Json.DataBean.StepBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Zlap4Json.DataBean.StepBean item) {
        helper.setText(R.id.tv_zhuyuan_day, item.getItem_name());

        // The checks run in order and match any occurrence of a digit. So "第14天" contains "1" and
        // gets zlap_1, while a name with no digit from 1 to 7, such as "第8天", gets zlap_3.
        if (item.getItem_name().contains("1") || item.getItem_name().contains("2") || item.getItem_name().contains("3")) {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_1));
        } else if (item.getItem_name().contains("4") || item.getItem_name().contains("5") || item.getItem_name().contains("6") || item.getItem_name().contains("7")) {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_2));
        } else {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_3));
        }
    }
}
