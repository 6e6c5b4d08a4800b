/*
 * Binds each phone service option to a single label made from its call duration and cost. For
 * example, 10 and 30 give "10分钟/¥30元".
 */
package com.galvoro.app.view.ask;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.PhoneCons4Json;

import java.util.List;

public class PhoneChooseAdapter extends BaseQuickAdapter<PhoneCons4Json.PhoneService,BaseViewHolder>{

    public PhoneChooseAdapter(int layoutResId, List<PhoneCons4Json.PhoneService> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneCons4Json.PhoneService item) {
        helper.setText(R.id.tv_choose_type,item.callDuration+"分钟/¥"+item.serviceCost+"元");
    }
}
