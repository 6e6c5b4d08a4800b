/*
 * Fills each healing-path row from a HealingPathDataBean: the path name, the update date after a
 * fixed label, and a status badge. The badge's text and style depend on the status value.
 */
package com.galvoro.app.view;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.util.List;

public class MedAllPathAdapter extends BaseQuickAdapter<HealingPath4Json.HealingPathDataBean, BaseViewHolder> {
    public MedAllPathAdapter(int layoutResId, List<HealingPath4Json.HealingPathDataBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealingPath4Json.HealingPathDataBean item) {
        helper.setText(R.id.tv_path_name, item.getPath_name());
        helper.setText(R.id.tv_path_date, "更新日期:" + item.getUpdate_path_date());

        // A status already written as 执行中 is shown as is; it matches no branch below, so no color
        // or background is set for it here.
        if ("执行中".equals(item.getStatus())) {
            helper.setText(R.id.tv_path_status, item.getStatus());
        }
        if ("I".equals(item.getStatus())) {//执行中     I/O
            helper.setText(R.id.tv_path_status, "执行中");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#F8A7A6"))
                    .setBackgroundRes(R.id.tv_path_status, R.drawable.bg_sf_bqfk);
        } else if ("已终止".equals(item.getStatus())) {
            // 已终止 in words keeps its text color and gets the same background as I.
            helper.setText(R.id.tv_path_status, item.getStatus()).setBackgroundRes(R.id.tv_path_status, R.drawable.bg_sf_bqfk);
        } else if ("O".equals(item.getStatus())) {
            helper.setText(R.id.tv_path_status, "已终止");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#666666"))
                    .setBackgroundColor(R.id.tv_path_status, R.drawable.bg_sf_zlap_gray)
                    .setBackgroundRes(R.id.tv_path_status, R.drawable.bg_sf_zlap_gray);
        }
    }
}
