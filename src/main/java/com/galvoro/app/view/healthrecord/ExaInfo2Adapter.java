/*
 * Binds each exam result row into a list item: a background picked by the row's flag, the item
 * name and result text, and a result text color picked from exceptionTip.
 */
package com.galvoro.app.view.healthrecord;

import android.graphics.Color;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.util.List;

public class ExaInfo2Adapter extends BaseQuickAdapter<ExaInfo4Json.ItemDetailList,BaseViewHolder> {

    public ExaInfo2Adapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaInfo4Json.ItemDetailList item) {

        // This method only reads flag and never sets it, so each item must already carry it. True
        // gives #eff5f3 and false gives #ffffff.
        if(item.flag){
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#eff5f3"));
        }else{
            helper.getView(R.id.item_info).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        helper.setText(R.id.tv_xmmc,item.itemDesc);
        helper.setText(R.id.tv_cljg,item.itemResult);
        // The Chinese words and the letters H and L for high and low both give #e64340. The normal
        // value, null or any other value falls back to #4a4a4a.
        if("正常".equals(item.exceptionTip) || "N".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#4a4a4a"));
        }else if("高".equals(item.exceptionTip) || "H".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#e64340"));
        }else if("低".equals(item.exceptionTip) || "L".equals(item.exceptionTip)){
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#e64340"));
        }else{
            helper.setTextColor(R.id.tv_cljg,Color.parseColor("#4a4a4a"));
        }
    }
}
