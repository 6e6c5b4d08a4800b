/*
 * Writes each hospital's hosName into the android.R.id.text1 view of the given row layout, so that
 * layout must provide a view with that id.
 */
package com.ixveren.view.health.addbl;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.ixveren.bean.SearchHospital;

import java.util.List;

public class SelectDiaryHospitalAdapter extends BaseQuickAdapter<SearchHospital, BaseViewHolder> {
    public SelectDiaryHospitalAdapter(int layoutResId, List<SearchHospital> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHospital item) {
        helper.setText(android.R.id.text1, item.hosName);
    }
}
