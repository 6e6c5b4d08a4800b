/*
 * Binds each content entry of a path detail to a row showing its title and content. When the entry
 * has sub-entries, the row also shows a nested vertical list of them. Tapping a sub-entry opens
 * PathChildDetailActivity with that sub-entry's id and title.
 */
package com.galvoro.app.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.PathDetail4Json;
import com.ixveren.view.health.path.PathChildDetailActivity;

import java.util.List;

public class HealingPathDetailAdapter extends BaseQuickAdapter<PathDetail4Json.PathDetailDataBean.ContentBean, BaseViewHolder> {

    public HealingPathDetailAdapter(int layoutResId, List<PathDetail4Json.PathDetailDataBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PathDetail4Json.PathDetailDataBean.ContentBean bean) {
        holder.setText(R.id.item_detail_name, bean.getTitle())
                .setText(R.id.item_detail_content, bean.getContent());

        RecyclerView rl_child = holder.getView(R.id.rl_child);
        // GONE collapses the nested list for entries without sub-entries. A new layout manager and
        // child adapter are created on every bind, including for recycled rows.
        if (ToolsUtils.isEmptyList(bean.getSubContent())) {
            rl_child.setVisibility(View.GONE);
        } else {
            rl_child.setVisibility(View.VISIBLE);
            rl_child.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            HealingPathDetailChildAdapter childAdapter = new HealingPathDetailChildAdapter(R.layout.item_path_child_detial, bean.getSubContent());
            rl_child.setAdapter(childAdapter);
            // The position comes from the child adapter, so it indexes the same subContent list
            // the child adapter was built from.
            childAdapter.setOnItemClickListener((adapter, view, position) -> {
                PathChildDetailActivity.start(mContext, bean.getSubContent().get(position).getSubContentId(), bean.getSubContent().get(position).getTitle());
            });
        }
    }
}
