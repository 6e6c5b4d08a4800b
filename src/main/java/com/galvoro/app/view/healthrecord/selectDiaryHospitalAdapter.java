/*
 * Fills each row of the given layout with one Hospital's hosName, placed in the view with id
 * android.R.id.text1, which the layout must therefore contain.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.fenrivan.followup.entity.Hospital;

import java.util.List;

public class selectDiaryHospitalAdapter extends BaseQuickAdapter<Hospital, BaseViewHolder> {
    public selectDiaryHospitalAdapter(int layoutResId, List<Hospital> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Hospital item) {
        baseViewHolder.setText(android.R.id.text1,item.hosName);
    }
}
