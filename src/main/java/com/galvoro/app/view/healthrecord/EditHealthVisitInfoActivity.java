/*
 * Lets the user edit the visit date, hospital and department of one health dossier row that
 * belongs to the current user. On the first resume it reads that row from t_health_dossier, fills
 * the three text views, keeps the hospital and department ids and builds the date picker. Tapping
 * a row opens the date picker or a dialog whose search box runs a LIKE query on a worker thread
 * and fills a shared list that the dialog's adapter shows. A department search only covers the
 * hospital currently selected. Saving needs non-empty hospital and department text, updates the
 * row, writes a JSON entry through LogDao and finishes.
 */
package com.galvoro.app.view.healthrecord;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.fenrivan.followup.entity.Hospital;
import com.google.gson.JsonObject;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.LogDao;
import com.galvoro.app.sqlentity.HealthDossier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 编辑就诊信息
 */
public class EditHealthVisitInfoActivity extends LoginIcareFilterActivity {


    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    /**
     * Created only in initDatePicker, which runs only after initData finds a matching row.
     */
    CustomDatePicker customDatePicker;
    String date;
    String dossierId;
    String departmentId;
    /**
     * Id of the hospital the shown department belongs to, compared against each new hospital
     * choice.
     */
    String oldHospitalId;
    /**
     * Hospital id that is written on save and that scopes the department search.
     */
    String selectHospitalId;
    SQLiteDatabase db;
    selectDiaryHospitalAdapter hospitalAdapter;
    selectDiaryDepartmentAdapter selectDiaryDepartmentAdapter;
    /**
     * These lists are shared with the adapters and refilled in place by the search methods, so the
     * adapter only needs notifyDataSetChanged.
     */
    List<Hospital> mListHospital = new ArrayList<>();
    List<DiaryDepartment> mListDiaryDepart = new ArrayList<>();
    EditText et_hospital;
    EditText et_depart;
    public AlertDialog dialog;
    /**
     * Set after the first initData so that later resumes skip it.
     */
    private boolean filled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_healthvisit_info_activity);
        ButterKnife.bind(this);
        setTitle("编辑就诊信息");
        dossierId = getIntent().getStringExtra("dossierId");
        // mUser is used in both the query and the update, so only the current user's dossier is
        // read or changed.
        mUser = getCurrUserICare();

        tv_rightImage.setText("保存");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));
        // Only the hospital and department texts are checked here; the date text is saved as it
        // is.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvVisitHospital.getText().toString())){
                    Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())){
                    Toast.makeText(getApplicationContext(), "请选择科室", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fields are filled from the table on the first resume only, so returning to this screen
        // keeps any unsaved selections.
        db = DBManager.getDB();
        if (!filled) {
            initData();
            filled = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initData() {
        // The match needs both the id and the owner, so another user's dossier yields an empty
        // list.
        String sql = "select * from t_health_dossier where id=? and BeLong_userID=?";
        List<HealthDossier> list = DBManager.healthDossierToList(db.rawQuery(sql, new String[]{String.valueOf(dossierId), String.valueOf(mUser.getId())}));
        // With no row, the views stay empty and customDatePicker stays unset.
        if (list.size() > 0) {
            tvVisitHospital.setText(list.get(0).hospital);
            selectHospitalId = list.get(0).hospital_id;
            // Starting oldHospitalId equal to the selection means that re-picking the same
            // hospital keeps the department.
            oldHospitalId = list.get(0).hospital_id;
            tvVisitDepartment.setText(list.get(0).department);
            departmentId = list.get(0).department_id;
            date = list.get(0).healing_date;
            initDatePicker();
        }
    }
    public void saveData(){
        // The timestamp uses the default locale, for example "yyyy-MM-dd HH:mm:ss".
        String last_update_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        //保存到我的数据表
        String sql = " update t_health_dossier set healing_date=?,hospital_id=?,department_id=?,hospital=?,department=?,last_update_time=? where id= ? and BeLong_userID=?";
        // Date, hospital and department names come from the view texts and the ids from the
        // fields, in the order of the placeholders.
        db.execSQL(sql, new Object[]{tvVisitDate.getText().toString(), String.valueOf(selectHospitalId), String.valueOf(departmentId), tvVisitHospital.getText().toString(), tvVisitDepartment.getText().toString(), last_update_time, String.valueOf(dossierId), String.valueOf(mUser.getId())});
        //插入上传日志表
        JsonObject data = new JsonObject();
        // The entry records the table in "t", the row key in "c" and the changed columns in "j",
        // matching the values just written.
        data.addProperty("f", "1");
        data.addProperty("t", "health_dossier");
        JsonObject condtion = new JsonObject();
        condtion.addProperty("id", dossierId);
        data.add("c", condtion);
        JsonObject json = new JsonObject();
        json.addProperty("healing_date", tvVisitDate.getText().toString());
        json.addProperty("hospital_id", selectHospitalId);
        json.addProperty("department_id", String.valueOf(departmentId));
        json.addProperty("hospital", tvVisitHospital.getText().toString());
        json.addProperty("department", tvVisitDepartment.getText().toString());
        json.addProperty("last_update_time", last_update_time);
        data.add("j", json);
        // The log insert runs after the update, so the entry describes data already stored.
        LogDao.getIns().insert(dossierId, "", data.toString());
        finish();
    }
    @OnClick({R.id.ll_visit_date, R.id.ll_visit_department, R.id.ll_visit_hospital})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_date:
               // The current text is passed as the picker's starting value.
               customDatePicker.show(tvVisitDate.getText().toString());
                break;
            case R.id.ll_visit_department:
                showSelectDepartment();
                break;
            case R.id.ll_visit_hospital:
                showSelectHospital();
                break;

        }
    }
    private void initDatePicker() {
        // The picker's range runs from 1900-01-01 00:00 to the present minute, so future dates
        // can't be chosen.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        tvVisitDate.setText(date);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns "yyyy-MM-dd HH:mm" text, and split keeps the part before the
                // space, so "yyyy-MM-dd" is shown.
                tvVisitDate.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }
    public void showSelectHospital() {
        // A new dialog is built on each tap and stored in the shared field, so the listeners
        // dismiss the latest one.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView recy_hospital = view.findViewById(R.id.rv_diary_hospital);
        TextView tv_cancel = view.findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = view.findViewById(R.id.et_diary_hosname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_hospital.setLayoutManager(layoutManager);
        // mListHospital is not cleared when the dialog opens, so results from an earlier search
        // show again until the text changes.
        hospitalAdapter = new selectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        recy_hospital.setAdapter(hospitalAdapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The position indexes mListHospital, the list the adapter was given.
        hospitalAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Hospital hospot = mListHospital.get(position);
            tvVisitHospital.setText(hospot.hosName);
            selectHospitalId = hospot.id;
            // Only a change away from the hospital the department belongs to clears the department
            // text. The empty text then makes the save check ask for a department again.
            if (!selectHospitalId.equals(oldHospitalId)) {
                tvVisitDepartment.setText("");
                oldHospitalId = selectHospitalId;
            }
            dialog.dismiss();
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change starts a new query.
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    public void initHospitalData() {
        // The list is cleared first, so empty text gives an empty list without a query.
        mListHospital.clear();
        if (TextUtils.isEmpty(et_hospital.getText().toString())) {
            hospitalAdapter.notifyDataSetChanged();
            return;
        }
        // The key is captured so the UI step can tell whether it is stale.
        final String key = et_hospital.getText().toString();
        new Thread() {
            @Override
            public void run() {
                db = DBManager.getDB();
                // The key is wrapped in "%", so any hospital name containing the typed text
                // matches.
                Cursor cursor = db.rawQuery("select * from t_hospita where hos_name like ?", new String[]{"%" + key + "%"});
                // The query runs on a worker thread. The list is filled and the adapter notified on
                // the UI thread because RecyclerView may only be touched there.
                final List<Hospital> result = DBManager.hospitalToList(cursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result whose key no longer matches the box is dropped. For example, if
                        // typing "a" then "ab" makes the "a" query finish last, its result is
                        // ignored.
                        if (!key.equals(et_hospital.getText().toString())) {
                            return;
                        }
                        mListHospital.clear();
                        mListHospital.addAll(result);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                });

            }
        }.start();

    }

    /**
     * Built like the hospital dialog, with a footer that lets the typed text be used as a new
     * department.
     */
    public void showSelectDepartment() {
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_select_diary_department, null);
        dialog.setView(view);
        dialog.show();
        RecyclerView recy_department = view.findViewById(R.id.rv_diary_depart);
        TextView tv_cancel = view.findViewById(R.id.tv_diary_seldepart_cancel);
        et_depart = view.findViewById(R.id.et_diary_department);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_department.setLayoutManager(layoutManager);
        selectDiaryDepartmentAdapter = new selectDiaryDepartmentAdapter(android.R.layout.simple_list_item_1, mListDiaryDepart);
        recy_department.setAdapter(selectDiaryDepartmentAdapter);
        selectDiaryDepartmentAdapter.addFooterView(getFootView(recy_department));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        selectDiaryDepartmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mListDiaryDepart. The pick sets both the name and its id.
                DiaryDepartment department = mListDiaryDepart.get(position);
                tvVisitDepartment.setText(department.dailyName);
                departmentId = department.id;
                dialog.dismiss();
            }
        });
        et_depart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initDepartData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Returns the footer for the department list. Its add button uses the typed text as the
     * department name and clears departmentId, since the text has no matching row.
     */
    public View getFootView(RecyclerView recy_department) {
        View footView = LayoutInflater.from(this).inflate(R.layout.department_footview, recy_department, false);
        //设置监听
        footView.findViewById(R.id.tv_add_department).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the typed text is empty, the department stays empty and the save check asks
                // for one again.
                tvVisitDepartment.setText(et_depart.getText().toString());
                departmentId = null;
                dialog.dismiss();
            }
        });
        return footView;
    }
    public void initDepartData() {
        mListDiaryDepart.clear();
        if (TextUtils.isEmpty(et_depart.getText().toString())) {
            selectDiaryDepartmentAdapter.notifyDataSetChanged();
            return;
        }
        final String key = et_depart.getText().toString();
        // The hospital id is captured when the search starts, so the query uses the hospital
        // chosen at that time.
        final String hospitalId = String.valueOf(selectHospitalId);
        new Thread() {
            @Override
            public void run() {
                db = DBManager.getDB();
                // Departments must belong to that hospital and contain the typed text anywhere in
                // daily_name.
                Cursor cursor = db.rawQuery("select * from t_hospital_entity where hospital_id=? and daily_name like ?", new String[]{hospitalId, "%" + key + "%"});
                final List<DiaryDepartment> result = DBManager.departToList(cursor);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same stale-key check as the hospital search, against the department
                        // box.
                        if (!key.equals(et_depart.getText().toString())) {
                            return;
                        }
                        mListDiaryDepart.clear();
                        mListDiaryDepart.addAll(result);
                        selectDiaryDepartmentAdapter.notifyDataSetChanged();
                    }
                });

            }
        }.start();

    }
}
