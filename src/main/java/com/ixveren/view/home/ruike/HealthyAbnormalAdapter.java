/*
 * Shows each abnormal-item title as a row, hiding the iv_line image on the first row only.
 */
package com.ixveren.view.home.ruike;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class HealthyAbnormalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HealthyAbnormalAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        // Visibility is set in both branches because a recycled holder keeps whatever its earlier
        // row left.
        if (viewHolder.getLayoutPosition() == 0) {
            viewHolder.setVisible(R.id.iv_line, false);
        } else {
            viewHolder.setVisible(R.id.iv_line, true);
        }
        viewHolder.setText(R.id.tv_abnormal_title, item);
    }
}
