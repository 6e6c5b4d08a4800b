/*
 * Fills each row of the given layout with one DiaryDepartment's dailyName, placed in the view with
 * id android.R.id.text1, which the layout must therefore contain.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;

import java.util.List;

public class selectDiaryDepartmentAdapter extends BaseQuickAdapter<DiaryDepartment, BaseViewHolder> {
    public selectDiaryDepartmentAdapter(int layoutResId, List<DiaryDepartment> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiaryDepartment item) {
        baseViewHolder.setText(android.R.id.text1,item.dailyName);
    }
}
