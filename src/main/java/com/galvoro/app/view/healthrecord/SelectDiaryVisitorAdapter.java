/*
 * Shows a list of User entries by writing each user's name into the row's tv_name; the row layout
 * id and the data list go straight to BaseQuickAdapter.
 */
package com.galvoro.app.view.healthrecord;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.sqlentity.User;

import java.util.List;

/**
 * 我的日记  选择用户列表适配器
 */
public class SelectDiaryVisitorAdapter extends BaseQuickAdapter<User,BaseViewHolder>{
    public SelectDiaryVisitorAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_name,item.name);
    }
}
