package com.galvoro.app.view;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.util.List;

public class AllHealingPathAdapter extends BaseQuickAdapter<HealingPath4Json.HealingPathDataBean, BaseViewHolder> {

    public AllHealingPathAdapter(int layoutResId, List<HealingPath4Json.HealingPathDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Status is compared with string resources, and getStatus() must be non-null. Running shows
     * the entry date with a pink badge, and terminated shows the leave date with a gray badge.
     * Complete sets only the leave date and shows no badge. Any other status shows only the name,
     * with the date and badge cleared.
     */
    @Override
    protected void convert(BaseViewHolder helper, HealingPath4Json.HealingPathDataBean item) {
        helper.setText(R.id.tv_path_name,item.getPath_name());
        helper.setTextColor(R.id.tv_path_name, Color.parseColor("#47B04B"));
        helper.setText(R.id.tv_path_date,"");
        helper.setText(R.id.tv_path_status,"");
        helper.setBackgroundColor(R.id.tv_path_status, Color.TRANSPARENT);
        if(item.getStatus().equals(mContext.getResources().getString(R.string.status_onrunning))){
            helper.setText(R.id.tv_path_date,"入径日期:"+item.getIn_path_date());
            helper.setText(R.id.tv_path_status,"执行中");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#F8A7A6"));
            helper.setBackgroundRes(R.id.tv_path_status,R.drawable.bg_sf_bqfk);
        } else if(item.getStatus().equals(mContext.getResources().getString(R.string.status_onterminal))){
            helper.setText(R.id.tv_path_date,"出径日期:"+item.getLeave_path_date());
            helper.setText(R.id.tv_path_status,"已终止");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#666666"));
            helper.setBackgroundRes(R.id.tv_path_status,R.drawable.bg_sf_zlap_gray);
        }else if(item.getStatus().equals(mContext.getResources().getString(R.string.status_oncomplete))){
            helper.setText(R.id.tv_path_date,"出径日期:"+item.getLeave_path_date());
        }

    }
}
