/*
 * Renders one LookLisInfo4Json.Info as a lab row, using the same rules as LisInfoAdapter. It draws
 * a striped background from flag, a 1-based number, and result and flag text coloured by
 * flagUpDown. High or low values get an up or down icon, and the range is followed by the unit.
 */
package com.galvoro.app.view.healthrecord;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class LookLisInfoAdapter extends BaseQuickAdapter<LookLisInfo4Json.Info, BaseViewHolder> {
    public LookLisInfoAdapter(int layoutResId, List<LookLisInfo4Json.Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookLisInfo4Json.Info item) {
        // flag picks between two fixed backgrounds; it is read as given, so the code that fills
        // the list decides the striping.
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
        // Values in this group, including null or empty, get the neutral colour and no icon; every
        // branch resets colours and the icon because row views are reused.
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
            // Unlisted non-empty values still get the highlight colour, but the icon stays hidden.
            helper.setTextColor(R.id.tv_result, Color.parseColor("#e64340"));
            helper.setTextColor(R.id.tv_describe, Color.parseColor("#e64340"));
            helper.getView(R.id.iv_flag).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.unit)) {
            unit = item.unit;
        }
        // unit stays empty unless item.unit has text, which avoids appending "null" after the
        // range.
        helper.setText(R.id.tv_standard, item.naturalRange + unit);
    }
}
