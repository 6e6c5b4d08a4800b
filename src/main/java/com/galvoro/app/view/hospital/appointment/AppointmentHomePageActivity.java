/*
 * Shows one doctor's appointment page: the doctor's details, a horizontal strip of dates received
 * as JSON in the launching intent, and up to two session rows for the selected date. onCreate
 * reads the doctor and the date list, fills the header, selects the date marked checked, and calls
 * loadDataAsyn. loadDataAsyn runs the schedule query on a background thread and hands the result
 * to updateUI on the main thread. Tapping a date in MyAdapter moves the check mark and repeats
 * that query. The result is kept in the shared list field, which onClick and toAppInfoActivity
 * index by row (0 morning, 1 afternoon) to open the booking screen.
 */
package com.galvoro.app.view.hospital.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.PhoneUtil;
import com.solsanix.app.util.WeekDate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.view.hospital.ActivityCollector;
import com.galvoro.app.view.hospital.AppInfoActivity;
import com.galvoro.app.view.hospital.doctor.NewDoctorHomePageActivity;

import java.util.List;

/**
 * The view fields below are assigned by ButterKnife.bind in onCreate and are null until that call.
 */
public class AppointmentHomePageActivity extends BaseActivity {
    @BindView(R.id.iv_doctor_head)
    CircleImageView ivDoctorHead;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_date_week)
    TextView tvDateWeek;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_status_morning)
    TextView tvStatusMorning;
    @BindView(R.id.tv_available_num_morning)
    TextView tvAvailableNumMorning;
    @BindView(R.id.tv_price_morning)
    TextView tvPriceMorning;
    @BindView(R.id.rl_morning)
    RelativeLayout rlMorning;
    @BindView(R.id.tv_status_afternoon)
    TextView tvStatusAfternoon;
    @BindView(R.id.tv_available_num_afternoon)
    TextView tvAvailableNumAfternoon;
    @BindView(R.id.tv_price_afternoon)
    TextView tvPriceAfternoon;
    @BindView(R.id.rl_afternoon)
    RelativeLayout rlAfternoon;
    @BindView(R.id.tv_session_name_morning)
    TextView tvSessionNameMorning;
    @BindView(R.id.tv_session_name_afternoon)
    TextView tvSessionNameAfternoon;
    @BindView(R.id.rl_doctor)
    RelativeLayout rlDoctor;
    @BindView(R.id.iv_arrow_morning)
    ImageView ivArrowMorning;
    @BindView(R.id.iv_arrow_afternoon)
    ImageView ivArrowAfternoon;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Read from the intent extra "doctor"; it supplies the header text and the codes for every
     * schedule query, and is passed on to both screens opened from here.
     */
    private Doctor doctor;
    /**
     * Schedules for the selected date, replaced by every loadDataAsyn call and set to null when
     * the query fails; entry 0 backs the morning row and entry 1 the afternoon row.
     */
    private List<Schedule> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_home_page);
        // Binding must come after setContentView, because the views are looked up in the content
        // just inflated.
        ButterKnife.bind(this);
        setTitle("预约挂号");
        ActivityCollector.addActivity(this);

        doctor = (Doctor) getIntent().getSerializableExtra("doctor");
        String json = getIntent().getStringExtra("weekDate");
        Gson gson = new Gson();
        // weekDate holds a JSON array; the TypeToken keeps the generic element type so Gson builds
        // WeekDate items rather than untyped maps.
        List<WeekDate> dateList = gson.fromJson(json,  new TypeToken<List<WeekDate>>() {}.getType());

        tvDoctorName.setText(doctor.doctorName);
        tvDoctorTitle.setText(doctor.doctorTitle);
        tvDepartment.setText(doctor.departmentName);
        tvHospital.setText(PrefManager.getHospitalNameDefault(this));
        DownloadUtil.loadImage(ivDoctorHead, doctor.doctorPicUrl, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);

        // Horizontal and not reversed, so dates run left to right in list order.
        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(ms);

        // Takes the first date flagged isChecked; if none is flagged, schDate stays empty and
        // checkedPosition keeps its default 0, so the header shows entry 0's week text.
        String schDate = "";
        for (int i = 0; i < dateList.size(); i++) {
            WeekDate date = dateList.get(i);
            if (date.isChecked) {
                checkedPosition = i;
                schDate = date.getDate();
                break;
            }
        }
        // Turns a hyphenated YYYY-MM-DD into YYYY年MM月DD日: each replaceFirst swaps only the
        // leftmost remaining hyphen, so the first becomes 年 and the second 月, then 日, a full-width
        // space and the week name are appended.
        tvDateWeek.setText(schDate.replaceFirst("-", "年").replaceFirst("-", "月") + "日　" + dateList.get(checkedPosition).getWeek());
        recyclerView.setAdapter(new MyAdapter(this, dateList));
        // The first query covers only the selected day, because schDate is passed as both the
        // start and the end of the range.
        loadDataAsyn(this, PrefManager.getHospitalIdDefault(this), doctor.departmentCode, doctor.doctorCode, schDate);
    }

    /**
     * The generated binding forwards taps on all three rows here.
     */
    @OnClick({R.id.rl_morning, R.id.rl_afternoon, R.id.rl_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_morning:
                // A row whose available count is the string "0" is full, so the tap is ignored;
                // the count is compared as text and not parsed.
                if ("0".equals(list.get(0).getAvailableAppNum()))
                    return;
                toAppInfoActivity(0);
                break;
            case R.id.rl_afternoon:
                if ("0".equals(list.get(1).getAvailableAppNum()))
                    return;
                toAppInfoActivity(1);
                break;
            case R.id.rl_doctor:
                // Opens the doctor's own page, tagging the source as "HIS" and passing the same
                // Doctor.
                Intent intent = new Intent(this, NewDoctorHomePageActivity.class);
                intent.putExtra("from", "HIS");
                intent.putExtra("doctor", doctor);
                startActivity(intent);
                break;
        }
    }

    /**
     * i is the row index, 0 for morning and 1 for afternoon, the same order updateUI uses to fill
     * the rows.
     */
    private void toAppInfoActivity(int i) {
        Intent intent = new Intent(this, AppInfoActivity.class);
        intent.putExtra("schedule", list.get(i));
        intent.putExtra("doctor", doctor);
        startActivity(intent);
    }

    /**
     * Index of the date that was checked when the screen opened; it is used once, to pick the
     * header's week text.
     */
    private int checkedPosition;

    /**
     * Date strip adapter; it shares the WeekDate list built in onCreate and changes its isChecked
     * flags in place.
     */
    class MyAdapter extends RecyclerView.Adapter {

        List<WeekDate> weekDates;
        Activity context;

        public MyAdapter(Activity context, List<WeekDate> weekDates) {
            this.weekDates = weekDates;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_outpatient_date, parent, false));
        }

        /**
         * Date of the most recently tapped item, sent to the schedule query.
         */
        private String schDate;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.getTvDay().setText(weekDates.get(position).getShortdate());
            viewHolder.getTvWeek().setText(weekDates.get(position).getShortweek());

            // The checked item gets the red circle and white text, and the else branch resets
            // both, because a recycled holder may still carry the checked style.
            if (weekDates.get(position).isChecked) {
                viewHolder.getTvDay().setBackgroundResource(R.drawable.bg_shape_circle_red);
                viewHolder.getTvDay().setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.getTvDay().setBackgroundResource(0);
                viewHolder.getTvDay().setTextColor(Color.parseColor("#4A4A4A"));
            }

            // The listener captures the position it was bound at; after each tap,
            // notifyDataSetChanged rebinds every item, so the listeners are rebuilt with current
            // positions.
            viewHolder.getTvDay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting this item and clearing all others keeps exactly one date checked.
                    weekDates.get(position).isChecked = true;
                    schDate = weekDates.get(position).date;
                    for (int i = 0; i < weekDates.size(); i++) {
                        if (position != i) {
                            weekDates.get(i).isChecked = false;
                        }
                    }
                    // Rebinds the whole strip so the old circle disappears and the new one is
                    // drawn.
                    notifyDataSetChanged();
                    schDate = weekDates.get(position).date;
                    tvDateWeek.setText(weekDates.get(position).date.replaceFirst("-", "年").replaceFirst("-", "月") + "日　" + weekDates.get(position).
                            getWeek());
                    // Reloads the schedule for the tapped day, reusing the hospital id and the
                    // doctor's codes used in onCreate.
                    loadDataAsyn(context, PrefManager.getHospitalIdDefault(AppointmentHomePageActivity.this),
                            doctor.departmentCode, doctor.doctorCode, schDate);
                }
            });
        }

        @Override
        public int getItemCount() {
            return weekDates.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvDay;
            private TextView tvWeek;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDay = itemView.findViewById(R.id.tv_day);
                tvWeek = itemView.findViewById(R.id.tv_week);
                // Each item is one seventh of the screen width so that seven dates fill a row, and
                // the day circle is square at that width minus 30 px. On a 1080 px wide screen:
                // 1080 / 7 = 154 px per item (integer division) and a 124 by 124 px day circle.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int iWidth = dm.widthPixels / 7;
                itemView.setLayoutParams(new LinearLayout.LayoutParams(iWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                int iTextWidth = iWidth - 30;
                tvDay.setWidth(iTextWidth);
                tvDay.setHeight(iTextWidth);
            }

            public TextView getTvDay() {
                return tvDay;
            }

            public TextView getTvWeek() {
                return tvWeek;
            }
        }
    }

    /**
     * Shows the progress dialog, runs the query off the main thread, then posts back to the main
     * thread to dismiss the dialog and redraw, since Android views may only be changed on the main
     * thread. The context argument is used only for PhoneUtil.getImei; the dialog is always tied
     * to this activity.
     */
    public void loadDataAsyn(final Activity context, final String hospitalId, final String departmentCode, final String doctorCode, final String schDate) {
        DialogUtil.showProgress(this);
        new Thread() {
            public void run() {
                String phoneType = PhoneUtil.getPhoneType();
                // The result is written to the shared list field on this worker thread; the posted
                // runnable then passes that same list to updateUI.
                try {
                    //查询医生排班信息
                    list = BusyManager.listDoctorsSchedule("", hospitalId, departmentCode, doctorCode, "",
                            phoneType, schDate, schDate, "", "N", PhoneUtil.getImei(context));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            updateUI(list);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the query is handled by clearing list and passing null to
                    // updateUI, which hides both rows and shows the tips text.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            list = null;
                            updateUI(list);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Picks the layout by size: null or empty shows only the tips text, exactly two entries fill
     * morning from index 0 and afternoon from index 1, and any other size fills only the morning
     * row from index 0. A row whose count is the string "0" gets grey backgrounds, grey price
     * text, the label 满 and a hidden arrow; any other count gets the coloured style, the label 挂
     * and a visible arrow.
     */
    private void updateUI(List<Schedule> list) {
        if (list == null || list.size() == 0) {
            rlMorning.setVisibility(View.GONE);
            rlAfternoon.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden again here because an earlier empty result may have shown it.
        tvTips.setVisibility(View.GONE);
        if (list.size() == 2) {
            // Both rows are made visible again, since an earlier result may have hidden them.
            rlMorning.setVisibility(View.VISIBLE);
            rlAfternoon.setVisibility(View.VISIBLE);
            if ("0".equals(list.get(0).getAvailableAppNum())) {
                tvAvailableNumMorning.setText("余量" + list.get(0).getAvailableAppNum());
                tvSessionNameMorning.setText(list.get(0).getSessionName());
                tvStatusMorning.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvAvailableNumMorning.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvPriceMorning.setTextColor(Color.parseColor("#C3C1C3"));
                tvPriceMorning.setText(list.get(0).getFeeSum());
                tvStatusMorning.setText("满");
                // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
                // shift.
                ivArrowMorning.setVisibility(View.INVISIBLE);
            } else {
                tvAvailableNumMorning.setText("余量" + list.get(0).getAvailableAppNum());
                tvSessionNameMorning.setText(list.get(0).getSessionName());
                tvPriceMorning.setText(list.get(0).getFeeSum());
                tvStatusMorning.setText("挂");
                tvStatusMorning.setBackgroundColor(Color.parseColor("#7CD3BE"));
                tvAvailableNumMorning.setBackgroundColor(Color.parseColor("#5C9BE5"));
                tvPriceMorning.setTextColor(Color.parseColor("#FF968E"));
                ivArrowMorning.setVisibility(View.VISIBLE);
            }
            if ("0".equals(list.get(1).getAvailableAppNum())) {
                tvStatusAfternoon.setText("满");
                ivArrowAfternoon.setVisibility(View.INVISIBLE);
                tvPriceAfternoon.setText(list.get(1).getFeeSum());
                tvSessionNameAfternoon.setText(list.get(1).getSessionName());
                tvAvailableNumAfternoon.setText("余量" + list.get(1).getAvailableAppNum());
                tvStatusAfternoon.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvAvailableNumAfternoon.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvPriceAfternoon.setTextColor(Color.parseColor("#C3C1C3"));
            } else {
                tvStatusAfternoon.setText("挂");
                tvPriceAfternoon.setText(list.get(1).getFeeSum());
                tvSessionNameAfternoon.setText(list.get(1).getSessionName());
                tvAvailableNumAfternoon.setText("余量" + list.get(1).getAvailableAppNum());
                tvStatusAfternoon.setBackgroundColor(Color.parseColor("#7CD3BE"));
                tvAvailableNumAfternoon.setBackgroundColor(Color.parseColor("#5C9BE5"));
                tvPriceAfternoon.setTextColor(Color.parseColor("#FF968E"));
                ivArrowAfternoon.setVisibility(View.VISIBLE);
            }
        } else {
            // A single entry, or more than two, lands here; entries past index 0 are not shown.
            rlMorning.setVisibility(View.VISIBLE);
            if ("0".equals(list.get(0).getAvailableAppNum())) {
                tvAvailableNumMorning.setText("余量" + list.get(0).getAvailableAppNum());
                tvSessionNameMorning.setText(list.get(0).getSessionName());
                tvStatusMorning.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvAvailableNumMorning.setBackgroundColor(Color.parseColor("#C3C1C3"));
                tvPriceMorning.setTextColor(Color.parseColor("#C3C1C3"));
                tvPriceMorning.setText(list.get(0).getFeeSum());
                ivArrowMorning.setVisibility(View.INVISIBLE);
                tvStatusMorning.setText("满");
            } else {
                tvAvailableNumMorning.setText("余量" + list.get(0).getAvailableAppNum());
                tvSessionNameMorning.setText(list.get(0).getSessionName());
                tvPriceMorning.setText(list.get(0).getFeeSum());
                tvStatusMorning.setText("挂");
                tvStatusMorning.setBackgroundColor(Color.parseColor("#7CD3BE"));
                tvAvailableNumMorning.setBackgroundColor(Color.parseColor("#5C9BE5"));
                tvPriceMorning.setTextColor(Color.parseColor("#FF968E"));
                ivArrowMorning.setVisibility(View.VISIBLE);
            }
            // only one session: hide the stale afternoon row so it can't open list.get(1)
            rlAfternoon.setVisibility(View.GONE);
        }
    }
}
