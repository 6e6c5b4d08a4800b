/*
 * Renders each instrument row as "shortName:model" above the manufacturer name. The row's position
 * decides its icon: the first row is the locally added Bluetooth device that the activity always
 * puts at index 0, so it gets the Bluetooth icon.
 */
package com.ixveren.view.health.bloodsugar;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.InstrumentsBean;

import java.util.List;

public class AddInstrumentAdpter  extends BaseQuickAdapter<InstrumentsBean, BaseViewHolder> {

    public AddInstrumentAdpter(int layoutResId, List<InstrumentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstrumentsBean item) {
        helper.setText(R.id.tv_blooth_instrument, item.getManufacturerShortName()+":"+item.getModel())
                .setText(R.id.tv_manufacturer, item.getManufacturer());
        // The icon depends only on the position. For example, with one built-in entry and two
        // server devices, row 0 gets iv_blooth and rows 1 and 2 get iv_wifi, whatever the bean
        // contains.
        if (helper.getAdapterPosition()==0){
            helper.setImageResource(R.id.iv_type, R.drawable.iv_blooth);
        }else {
            helper.setImageResource(R.id.iv_type, R.drawable.iv_wifi);

        }
    }

}
