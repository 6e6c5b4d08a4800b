/*
 * Fills one list row per healing-path item with its name, its update date after a fixed label, and
 * a status badge. Status "I" shows "执行中" (in progress) in one colour and background, and "O" shows
 * "已终止" (terminated) in grey with another background. Any other status, null included, sets
 * neither text nor style, so the badge keeps whatever the holder showed before.
 */
package com.ixveren.view.health.bldetail;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.HealingPath4Json;

import java.util.List;

public class BingLiDetailAllPathAdapter extends BaseQuickAdapter<HealingPath4Json.HealingPathDataBean, BaseViewHolder> {
    /**
     * The row layout is supplied by the caller and must contain the three ids that convert writes
     * to.
     */
    public BingLiDetailAllPathAdapter(int layout, List<HealingPath4Json.HealingPathDataBean> list) {
        super(layout, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, HealingPath4Json.HealingPathDataBean item) {
        // The name is written to the row unchanged; setText runs on every bind, so the value from
        // a recycled row is replaced.
        helper.setText(R.id.tv_path_name, item.getPath_name());
        // The date is appended after the label by string concatenation, so a null date shows as
        // the label followed by "null".
        helper.setText(R.id.tv_path_date, "更新日期:" + item.getUpdate_path_date());
        // The constant is the receiver of equals, so a null status just fails both checks and no
        // exception is thrown.
        if ("I".equals(item.getStatus())) {
            helper.setText(R.id.tv_path_status, "执行中");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#F8A7A6")).setBackgroundRes(R.id.tv_path_status, R.drawable.bg_sf_bqfk);
        } else if ("O".equals(item.getStatus())) {
            helper.setText(R.id.tv_path_status, "已终止");
            helper.setTextColor(R.id.tv_path_status, Color.parseColor("#666666")).setBackgroundRes(R.id.tv_path_status, R.drawable.bg_sf_zlap_gray);

        }
    }
}
