/*
 * Adapter for the category list: each row shows an entry's dictName, passed through
 * CommonUtils.deleteReport, in tv_image_type_item, using the row layout given to the constructor.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

// 选择图片分类适配器
public class HealthInfoImageTypeAdapter extends BaseQuickAdapter<HealthInfoSelectDict, BaseViewHolder> {
    public HealthInfoImageTypeAdapter(int layoutResId, List<HealthInfoSelectDict> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthInfoSelectDict item) {
        String showText = CommonUtils.deleteReport(item.dictName);
        helper.setText(R.id.tv_image_type_item,showText);
    }
}
