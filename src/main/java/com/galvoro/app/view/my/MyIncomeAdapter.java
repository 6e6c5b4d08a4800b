/*
 * Binds each income record into one income_list_item row: the amount with a yuan sign, the pay
 * date as date-time text, and the type description.
 */
package com.galvoro.app.view.my;

import cn.com.miverel.app.entity.MyIncome4Json;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIncomeAdapter extends BaseQuickAdapter<MyIncome4Json.MyIncome, BaseViewHolder> {
    public MyIncomeAdapter(int layoutResId, List<MyIncome4Json.MyIncome> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyIncome4Json.MyIncome item) {
        helper.setText(R.id.tv_doctor_share_amount, "¥" + item.doctor_share_amount).
               setText(R.id.tv_paydate, getTime(item.pay_date)).
                setText(R.id.tv_type_desc, item.type_desc);
    }
    /**
     * Treats timeStamp as milliseconds since the epoch and formats it in the device's default time
     * zone; for example, 0 gives "1970-01-01 08:00:00" in a UTC+8 zone. A new SimpleDateFormat is
     * created on each call.
     */
    public  String getTime(long timeStamp) {
        Date currentTime = new Date(timeStamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
