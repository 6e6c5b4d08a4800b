/*
 * Fills one medicine row from a DataBean, with one text view per property and the setters chained
 * on the holder.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class ListHisMedicineAdapter extends BaseQuickAdapter<ListHisMedicine4Json.DataBean, BaseViewHolder> {
    public ListHisMedicineAdapter(int layoutResId, List<ListHisMedicine4Json.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder basicHolder, ListHisMedicine4Json.DataBean item) {
        // Amount and unit are joined without a space, so 10 and mg give "10mg"; the
        // tv_medicineFreq view shows the dosage value.
        basicHolder
                .setText(R.id.tv_medicineName, item.getMedicineName())
                .setText(R.id.tv_medicineMount, item.getMedicineMount() + item.getMedicineUnit())
                .setText(R.id.tv_medicineFreq, item.getMedicineDosage())
                .setText(R.id.tv_medicineFreqCNDesc, item.getMedicineFreqCNDesc())
                .setText(R.id.tv_medicineInst, item.getMedicineInst());
    }
}
