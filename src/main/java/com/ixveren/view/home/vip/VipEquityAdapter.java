/*
 * Fills each VIP benefit row with its type name and hides the dashed separator on the last row
 * only.
 */
package com.ixveren.view.home.vip;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.VipEquityData;

import java.util.List;

public class VipEquityAdapter extends BaseQuickAdapter<VipEquityData, BaseViewHolder> {

    public VipEquityAdapter(int layoutResId, @Nullable List<VipEquityData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipEquityData item) {
        helper.setText(R.id.tv_equity_name,item.getType_name());
        // With three items, positions 0 and 1 show the line and position 2 hides it.
        helper.getView(R.id.iv_equity_dash_line).setVisibility(helper.getLayoutPosition()==mData.size()-1?View.GONE:View.VISIBLE);
    }
}
