/*
 * Binds one lab result row: the number, item name, result, flag text, an optional arrow icon and
 * the reference range with its unit. The row also gets an alternating background chosen from the
 * item's flag.
 */
package com.galvoro.app.view.healthrecord;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class LisInfoAdapter extends BaseQuickAdapter<LisInfo4Json.Info, BaseViewHolder> {
    public LisInfoAdapter(int layoutResId, List<LisInfo4Json.Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LisInfo4Json.Info item) {
        // The activity sets flag for even indices, which gives striped rows; both branches set a
        // colour because recycled views keep the last one they were given.
        if (item.flag == true) {
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#eff5f3"));
        } else {
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        String unit = "";
        int position = item.position;
        helper.setText(R.id.tv_num, position + "");
        helper.setText(R.id.tv_name, item.itemDesc);
        helper.setText(R.id.tv_result, item.result);
        helper.setText(R.id.tv_describe, item.flagUpDown);
        // Every branch sets both text colours and the icon visibility, so a recycled holder never
        // shows a previous row's styling. A null or empty flagUpDown falls into this first,
        // neutral group.
        if ("正常".equals(item.flagUpDown) || "N".equals(item.flagUpDown) || TextUtils.isEmpty(item.flagUpDown) || "E".equals(item.flagUpDown) || "阳性".equals(item.flagUpDown) || "弱阳性".equals(item.flagUpDown)) {
            helper.setTextColor(R.id.tv_result, Color.parseColor("#4a4a4a"));
            helper.setTextColor(R.id.tv_describe, Color.parseColor("#4a4a4a"));
            helper.getView(R.id.iv_flag).setVisibility(View.GONE);
        } else if ("高".equals(item.flagUpDown) || "H".equals(item.flagUpDown)) {
            helper.setTextColor(R.id.tv_result, Color.parseColor("#e64340"));
            helper.setTextColor(R.id.tv_describe, Color.parseColor("#e64340"));
            helper.getView(R.id.iv_flag).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_flag, R.drawable.icon_up);
        } else if ("低".equals(item.flagUpDown) || "L".equals(item.flagUpDown)) {
            helper.setTextColor(R.id.tv_result, Color.parseColor("#e64340"));
            helper.setTextColor(R.id.tv_describe, Color.parseColor("#e64340"));
            helper.getView(R.id.iv_flag).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_flag, R.drawable.icon_down);
        } else {
            // Any other non-empty flag is coloured like high or low but shows no arrow.
            helper.setTextColor(R.id.tv_result, Color.parseColor("#e64340"));
            helper.setTextColor(R.id.tv_describe, Color.parseColor("#e64340"));
            helper.getView(R.id.iv_flag).setVisibility(View.GONE);
        }
        // A null or empty unit leaves unit as the empty string, so nothing is appended; for
        // example, range "3.5-5.5" with unit "mmol/L" shows "3.5-5.5mmol/L".
        if (!TextUtils.isEmpty(item.unit)) {
            unit = item.unit;
        }
        helper.setText(R.id.tv_standard, item.naturalRange + unit);
    }
}
