/*
 * Binds each sub-entry's title and draws it underlined, anti-aliased and blue through the text
 * view's Paint.
 */
package com.galvoro.app.view;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.SubContentBean;

import java.util.List;

public class HealingPathDetailChildAdapter extends BaseQuickAdapter<SubContentBean, BaseViewHolder> {

    public HealingPathDetailChildAdapter(int layoutResId, List<SubContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubContentBean bean) {
        // setFlags replaces all existing paint flags with underline alone, which is why
        // anti-aliasing is switched back on right after it.
        holder.setText(R.id.item_child_name, bean.getTitle());
        ((TextView) holder.getView(R.id.item_child_name)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) holder.getView(R.id.item_child_name)).getPaint().setAntiAlias(true);
        ((TextView) holder.getView(R.id.item_child_name)).getPaint().setColor(mContext.getResources().getColor(R.color.blue));
    }
}
