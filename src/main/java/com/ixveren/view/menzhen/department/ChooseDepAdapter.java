/*
 * Grid adapter that writes each department's name into the R.id.text view of the item layout that
 * ChooseDepActivity passes in.
 */
package com.ixveren.view.menzhen.department;

import butterknife.R;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.ixveren.bean.PrescribingDeptBean;

import java.util.List;

public class ChooseDepAdapter extends BaseQuickAdapter<PrescribingDeptBean, BaseViewHolder> {
    public ChooseDepAdapter(int layoutResId, List<PrescribingDeptBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescribingDeptBean item) {
        // Only the name is bound here. Taps are handled by the listener that ChooseDepActivity
        // sets.
        helper
                .setText(R.id.text, item.getDepName());

    }

}
