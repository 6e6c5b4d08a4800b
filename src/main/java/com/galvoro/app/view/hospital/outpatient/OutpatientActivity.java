/*
 * Shows a department's doctors for one day picked from a horizontal strip of upcoming dates. The
 * presenter, created in onCreate, registers itself through setPresenter and supplies both the
 * dates and the doctor request. Selection lives in the isChecked flags of the WeekDate list.
 * Binding a checked cell stores its date in schDate and requests doctors, whose answer arrives in
 * onSuccess or onFailed. Tapping a doctor opens the appointment page with that doctor and the date
 * list as JSON.
 */
package com.galvoro.app.view.hospital.outpatient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.WeekDate;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.view.hospital.ActivityCollector;
import com.galvoro.app.view.hospital.appointment.AppointmentHomePageActivity;

import java.util.List;

public class OutpatientActivity extends BaseActivity implements OutpatientContract.View {
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.easyRecyclerView)
    EasyRecyclerView easyRecyclerView;
    private OutpatientContract.Presenter mPresenter;
    private MyAdapter wAdapter;
    private String departmentName;
    private String departmentCode;
    private OutpatientDoctorAdapter adapter;
    private List<WeekDate> weekDate;
    private String schDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        departmentCode = getIntent().getStringExtra("departmentCode");
        departmentName = getIntent().getStringExtra("departmentName");
        setTitle(departmentName);

        // The presenter's constructor calls setPresenter on this activity, so mPresenter is set
        // before getWeekDate is used below. Moving this line later would cause a
        // NullPointerException.
        new OutpatientPresenter(this);

        //初始化星期
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The number of days comes from a stored preference and falls back to 7 when it is missing
        // or empty. A non-numeric stored value makes parseInt throw.
        String hosLimitDays = PrefManager.getFromPref(this, "HOS_LIMIT_DAYS");
        if (TextUtils.isEmpty(hosLimitDays)) {
            hosLimitDays = "7";
        }
        weekDate = mPresenter.getWeekDate(Integer.parseInt(hosLimitDays));
        // The first day starts selected, and binding its cell sends the first doctor request. The
        // month label is then cut from between the first and last hyphen of that day's date, which
        // is the middle field of a year-month-day string. An empty date list makes get(0) throw.
        weekDate.get(0).isChecked = true;

        //显示月份
        tvMonth.setText(weekDate.get(0).date.substring(weekDate.get(0).date.indexOf("-") + 1, weekDate.get(0).date.lastIndexOf("-")));

        wAdapter = new MyAdapter(this, weekDate);
        recyclerView.setAdapter(wAdapter);

        //医生列表
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OutpatientDoctorAdapter(this);
        easyRecyclerView.setAdapter(adapter);
        easyRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#E9E8E8"), 1));

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OutpatientActivity.this, AppointmentHomePageActivity.class);
                // position indexes the adapter's current data, which onSuccess replaces for each
                // newly selected date.
                Doctor doctor = adapter.getAllData().get(position);
                doctor.departmentCode = departmentCode;
                intent.putExtra("doctor", doctor);
                // The date list is serialized together with its isChecked flags, so the next
                // screen receives the same dates and the current selection.
                intent.putExtra("weekDate", new Gson().toJson(wAdapter.getAllData()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(OutpatientContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccess(List<Doctor> doctors) {
        dismissProgress();
        // An empty result hides the list but leaves the previous doctors in the adapter. A
        // non-empty result stamps each doctor with this department's name and then replaces the
        // adapter contents.
        if (doctors.size() == 0) {
            easyRecyclerView.setVisibility(View.GONE);
        } else {
            for (Doctor doctor : doctors) {
                doctor.departmentName = departmentName;
            }
            easyRecyclerView.setVisibility(View.VISIBLE);
            adapter.removeAll();
            adapter.addAll(doctors);

        }
    }

    @Override
    public void onFailed() {
        dismissProgress();
        showToast("请求失败");
        easyRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Adapter for the date strip. It holds the activity's weekDate list by reference, so the
     * selection flags changed here are what getAllData hands to the doctor click handler.
     */
    class MyAdapter extends RecyclerView.Adapter {
        Context context;
        List<WeekDate> weekDates;

        public MyAdapter(OutpatientActivity context, List<WeekDate> weekDate) {
            this.weekDates = weekDate;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_outpatient_date, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((ViewHolder) holder).getTvDay().setText(weekDates.get(position).getShortdate());
            ((ViewHolder) holder).getTvWeek().setText(weekDates.get(position).getShortweek());

            // Binding, not clicking, starts the doctor request. A click only moves the flag and
            // calls notifyDataSetChanged, and the rebind of the checked cell then sets schDate and
            // calls getDoctorList. Any other rebind of that cell, such as scrolling it back into
            // view, sends the request again.
            if (weekDates.get(position).isChecked) {
                ((ViewHolder) holder).getTvDay().setBackgroundResource(R.drawable.bg_shape_circle_red);
                ((ViewHolder) holder).getTvDay().setTextColor(getResources().getColor(R.color.white));
                //执行默认选中的操作
                schDate = weekDates.get(position).date;
                showProgress();
                mPresenter.getDoctorList(departmentCode, schDate);
            } else {
                ((ViewHolder) holder).getTvDay().setBackgroundResource(0);
                ((ViewHolder) holder).getTvDay().setTextColor(Color.parseColor("#4A4A4A"));
            }
            ((ViewHolder) holder).getTvDay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks this day and clears every other one, so exactly one day stays
                    // selected.
                    weekDates.get(position).isChecked = true;

                    schDate = weekDates.get(position).date;
                    for (int i = 0; i < weekDates.size(); i++) {
                        if (position != i) {
                            weekDates.get(i).isChecked = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return weekDates.size();
        }

        public List<WeekDate> getAllData() {
            return weekDates;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvDay;
            private TextView tvWeek;

            public ViewHolder(View itemView) {
                super(itemView);

                tvDay = itemView.findViewById(R.id.tv_day);
                tvWeek = itemView.findViewById(R.id.tv_week);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Each cell takes one seventh of the screen width, so seven days fit across, and
                // the day text becomes a square 30 pixels narrower than the cell. For example, a
                // 1080-pixel-wide screen gives 154-pixel cells and a 124-pixel square.
                int itemWidth = dm.widthPixels / 7;
                itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                itemWidth -= 30;
                tvDay.setWidth(itemWidth);
                tvDay.setHeight(itemWidth);
            }

            public TextView getTvDay() {
                return tvDay;
            }

            public TextView getTvWeek() {
                return tvWeek;
            }
        }
    }


}
