/*
 * Adapter for selection lists of dictionary entries, showing each entry's dictName through
 * CommonUtils.deleteReport in tv_health_select_item; it matches HealthInfoImageTypeAdapter except
 * for the text view id.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class HealthInfoSelectAdapter extends BaseQuickAdapter<HealthInfoSelectDict, BaseViewHolder> {
    public HealthInfoSelectAdapter(int layoutResId, List<HealthInfoSelectDict> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthInfoSelectDict item) {
        String showText = CommonUtils.deleteReport(item.dictName);
        helper.setText(R.id.tv_health_select_item, showText);
    }

}
