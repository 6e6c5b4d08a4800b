/*
 * Binds treatment-path items into item_sf_zlap rows: a status icon chosen from the item's status
 * text, a timeline icon chosen from the row's position, and the item name as text.
 */
package com.galvoro.app.view;

import android.view.View;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.ListHealingPathInfo4Json;

import java.util.List;

/**
 * 诊断信息列表
 */
public class ListHealingPathAdapter extends BaseQuickAdapter<ListHealingPathInfo4Json.HealingPathInfo, BaseViewHolder> {

    public ListHealingPathAdapter(int layoutResId, List<ListHealingPathInfo4Json.HealingPathInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListHealingPathInfo4Json.HealingPathInfo item) {
       
        // The three known status texts (in progress, terminated, completed) each get their own
        // icon; any other status makes the icon INVISIBLE, which keeps its layout space.
        if ("执行中".equals(item.getStatus())) {
            helper.setVisible(R.id.iv_zlap_status, true);
            helper.setImageDrawable(R.id.iv_zlap_status, mContext.getResources().getDrawable(R.drawable.onruning));
        } else if ("已终止".equals(item.getStatus())) {
            helper.setVisible(R.id.iv_zlap_status, true);
            helper.setImageDrawable(R.id.iv_zlap_status, mContext.getResources().getDrawable(R.drawable.onterminal));
        }else if("已完成".equals(item.getStatus())){
            helper.setVisible(R.id.iv_zlap_status, true);
            helper.setImageDrawable(R.id.iv_zlap_status, mContext.getResources().getDrawable(R.drawable.oncomplete));
        }
        else {
            helper.getView(R.id.iv_zlap_status).setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.tv_zhuyuan_day,
                item.getItem_name());
        // Adapter positions count the one header view the activity adds at 0, so position 1 is the
        // first item and getData().size() is the last. With 3 items, positions 1, 2 and 3 get the
        // start, middle and end icons; a single item matches the first test and gets the start
        // icon.
        if(helper.getAdapterPosition()==1)
        {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_1));
        }
        else if(helper.getAdapterPosition()==getData().size())
        {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_3));

        }
        else {
            helper.setImageDrawable(R.id.iv_item_name, mContext.getResources().getDrawable(R.drawable.zlap_2));

        }
    }


}
