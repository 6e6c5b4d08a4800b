/*
 * Binds each exam result row the same way ExaInfo2Adapter does, but also shows the unit and the
 * reference range. It sets the background by flag, then the name, result and unit, then a result
 * color by exceptionTip, then the range. ExaInfoActivity feeds it rows whose flag it sets by
 * index.
 */
package com.galvoro.app.view.healthrecord;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class ExaInfoAdapter extends BaseQuickAdapter<ExaInfo4Json.ItemDetailList,BaseViewHolder> {

    public ExaInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaInfo4Json.ItemDetailList item) {

        if(item.flag){
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#eff5f3"));
        }else{
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        helper.setText(R.id.tv_xmmc,item.itemDesc);
        helper.setText(R.id.tv_cljg,item.itemResult);
        helper.setText(R.id.tv_dw, item.itemUom);
        // High and low codes, in Chinese or as H and L, both use #e64340. Normal or unrecognised
        // tips use #4a4a4a.
        if("正常".equals(item.exceptionTip) || "N".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#4a4a4a"));
        }else if("高".equals(item.exceptionTip) || "H".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#e64340"));
        }else if("低".equals(item.exceptionTip) || "L".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#e64340"));
        }else{
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#4a4a4a"));
        }
        // referenceRange is set as plain text with no parsing.
        helper.setText(R.id.tv_zcckz,item.referenceRange);
    }
}
