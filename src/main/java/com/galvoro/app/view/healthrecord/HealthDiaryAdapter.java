/*
 * Fills each row of a health-diary list with one day's blood pressure, weight and blood-sugar
 * readings, plus the measurement date and a count of recorded days. Each of the three readings
 * shows either its value with a unit or a placeholder prompt when the reading is empty. Tapping a
 * reading's area opens one of two screens: an add screen when the reading is empty, or that
 * metric's home screen when it has a value. Either way the user id, name and measurement date are
 * passed along.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.HealthDiary4Json;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.AddBPAndHRActivity;
import com.galvoro.app.view.healthfile.AddWeightActivity;
import com.galvoro.app.view.healthfile.BPHomeActivity;
import com.galvoro.app.view.healthfile.WeightHomeActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.galvoro.app.view.healthfile.bloodsugar.BloodSugarHomeActivity;

import java.util.List;

public class HealthDiaryAdapter extends BaseQuickAdapter<HealthDiary4Json.HealthDiary,BaseViewHolder> {
    /**
     * Used both to build the intents and to start the activities, so it must be a context that can
     * launch activities.
     */
    Context ctx;
    public HealthDiaryAdapter(int layoutResId, List<HealthDiary4Json.HealthDiary>data,Context ctx){
        super(layoutResId,data);
        this.ctx = ctx;
    }
    @Override
    protected void convert(BaseViewHolder h, HealthDiary4Json.HealthDiary diary) {
        final String userId = diary.userId;
        final String name = diary.name;
        // Only lowPressure decides what is shown. If it is empty the placeholder appears even when
        // highPressure has a value.
        if (ToolsUtils.isEmpty(diary.lowPressure)){
            h.setText(R.id.tv_bloodPressure,"点击添加");
        }else{
            // For example, highPressure "120" and lowPressure "80" give "120/80".
            h.setText(R.id.tv_bloodPressure,diary.highPressure + "/" + diary.lowPressure);
        }

        if (ToolsUtils.isEmpty(diary.weight)){
            h.setText(R.id.tv_weight,"点击添加");
        }else{
            // For example, weight "65.5" shows as "65.5kg", and glycemia in the same way gets an
            // "mmol/L" suffix.
            h.setText(R.id.tv_weight,diary.weight + "kg");
        }

        if (ToolsUtils.isEmpty(diary.glycemia)){
            h.setText(R.id.tv_blood_sugar,"点击添加");
        }else{
            h.setText(R.id.tv_blood_sugar,diary.glycemia + "mmol/L");
        }

        // The record-day count is put inside a fixed text, so recordDays 7 shows the number 7
        // between its prefix and suffix.
        h.setText(R.id.tv_measure_day,diary.measurDate)
                .setText(R.id.tv_records_day,"已记录" + diary.recordDays + "天");
        //血压详情点击事件
        h.getView(R.id.ll_detail_bp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the display test, so a row showing the placeholder leads to the add
                // screen and a row showing a value leads to the history screen. The check runs at
                // click time, against the same diary object this row was bound with.
                if (ToolsUtils.isEmpty(diary.lowPressure)){
                    Intent i = new Intent(ctx, AddBPAndHRActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }else{
                    Intent i = new Intent(ctx, BPHomeActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }
            }
        });
        //体重详情点击事件
        h.getView(R.id.ll_detail_we).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weight follows the same rule, keyed on diary.weight alone.
                if (ToolsUtils.isEmpty(diary.weight)){
                    Intent i = new Intent(ctx, AddWeightActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }else{
                    Intent i = new Intent(ctx, WeightHomeActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }
            }
        });
        //血糖详情点击事件
        h.getView(R.id.ll_detail_bs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blood sugar follows the same rule, keyed on diary.glycemia alone.
                if (ToolsUtils.isEmpty(diary.glycemia)){
                    Intent i = new Intent(ctx, AddBloodSugarActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }else{
                    Intent i = new Intent(ctx, BloodSugarHomeActivity.class);
                    i.putExtra("userId",userId);
                    i.putExtra("name",name);
                    i.putExtra("measurDate",diary.measurDate);
                    ctx.startActivity(i);
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either input returns the fixed
     * fallback label, and any other string comes back unchanged.
     */
    public String getData(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "未记录";
        }
        return msg;
    }
}
