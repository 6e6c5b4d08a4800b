/*
 * Binds appointment schedule rows, each showing its date and a morning, afternoon or evening
 * label.
 */
package com.galvoro.app.view.ask;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.PhoneCons4Json;

import java.util.List;

public class ConsultAppointAdapter extends BaseQuickAdapter<PhoneCons4Json.Schedules,BaseViewHolder> {
    private String time;
    public ConsultAppointAdapter(int layoutResId, List<PhoneCons4Json.Schedules> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhoneCons4Json.Schedules schedules) {

        holder.setText(R.id.tv_appdata,schedules.schedule_date);
        // Period "A" maps to morning and "B" to afternoon. Any other value, null included, shows
        // evening. time is overwritten on every bind.
        if("A".equals(schedules.timePeriod)){
            time = "上午";
        }else if("B".equals(schedules.timePeriod)){
            time = "下午";
        }else{
            time ="晚上";
        }
        holder.setText(R.id.tv_apptime,time);
    }
}
