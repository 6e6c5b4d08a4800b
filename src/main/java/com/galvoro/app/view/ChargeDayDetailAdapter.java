/*
 * Shows one bill line per row with type, name, quantity, unit, unit price and total in separate
 * text views, and tints alternate rows so the table is easier to read.
 */
package com.galvoro.app.view;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.ChargeDayDetail4Json;

import java.util.List;

public class ChargeDayDetailAdapter  extends BaseQuickAdapter<ChargeDayDetail4Json.DataBean.BillListBean, BaseViewHolder> {

    public ChargeDayDetailAdapter(int layoutResId,  List<ChargeDayDetail4Json.DataBean.BillListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeDayDetail4Json.DataBean.BillListBean item){
        // Rows at even positions get the light tint and odd ones white, for example positions 0
        // and 2 tinted and 1 and 3 white.
        if (helper.getAdapterPosition()%2==0){
            helper.setBackgroundColor(R.id.item, Color.parseColor("#EFFDF8"));
        }else{
            helper.setBackgroundColor(R.id.item, Color.parseColor("#FFFFFF"));
        }
        helper.setText(R.id.tv_billtype,item.getBillType())
                .setText(R.id.tv_name,item.getBillName())
                .setText(R.id.tv_shuliang,item.getBillMount())
                .setText(R.id.tv_danwei,item.getBillUnit())
                .setText(R.id.tv_danjia,item.getBillPrice())
                .setText(R.id.tv_jine,item.getBillTotalPrice());
    }
}
