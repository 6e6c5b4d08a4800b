/*
 * Writes each department's dailyName into the android.R.id.text1 view of the row layout given to
 * the constructor, so that layout must contain that id.
 */
package com.ixveren.view.health.addbl;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.ixveren.bean.SearchDiaryDepartment;

import java.util.List;

/**
 * 所有科室选择器
 */
public class SelectDiaryDepartmentAdapter extends BaseQuickAdapter<SearchDiaryDepartment, BaseViewHolder> {
    public SelectDiaryDepartmentAdapter(int layoutResId, List<SearchDiaryDepartment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiaryDepartment item) {
        helper.setText(android.R.id.text1, item.dailyName);
    }
}
