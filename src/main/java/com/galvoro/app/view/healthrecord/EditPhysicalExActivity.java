/*
 * Edits one stored physical-exam record that belongs to the current user and is identified by the
 * "dossierId" intent extra. onCreate wires the save action, the date picker and two toggle buttons
 * that are kept opposite each other, to choose between a hospital picked from a list and a
 * typed-in exam organization. onResume fills the form from the t_health_physical row once.
 * saveData checks the active field, updates that row, queues a JSON copy of the change through
 * LogDao and closes the screen. The hospital dialog searches t_hospita on a background thread and
 * refills the list its adapter shows.
 */
package com.galvoro.app.view.healthrecord;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
import com.galvoro.app.sqlentity.HealthPhysical;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 编辑体检
 */
public class EditPhysicalExActivity extends LoginIcareFilterActivity {
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.ll_visit_date)
    LinearLayout llVisitDate;
    @BindView(R.id.tv_visit_hospital)    //医院名称
            TextView tvVisitHospital;
    @BindView(R.id.ll_visit_hospital)
    LinearLayout llVisitHospital;

    @BindView(R.id.tv_visit_department)
    //机构名称
            EditText tvVisitDepartment;
    @BindView(R.id.ll_visit_department)
    LinearLayout llVisitDepartment;
    CustomDatePicker customDatePicker;
    @BindView(R.id.cb_hospial)
    ToggleButton cb_hospial;


    @BindView(R.id.cb_jigou)
    ToggleButton cb_jigou;

    String dossierId = "";
    SQLiteDatabase db;
    /**
     * Hospital id saved with the record. It is set from the stored row or from a dialog pick, and
     * saveData forces it to "" whenever organization mode is used.
     */
    String selectHospitalId;//选择医院id
    public AlertDialog dialog;
    private boolean filled;
    EditText et_hospital;
    selectDiaryHospitalAdapter hospitalAdapter;
    /**
     * Backing list shared by every adapter the dialog creates; initHospitalData clears and refills
     * it only on the UI thread.
     */
    List<Hospital> mListHospital = new ArrayList<>();


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_physical_ex_activity);
        ButterKnife.bind(this);
        setTitle("编辑体检信息");
        dossierId = getIntent().getStringExtra("dossierId");
        mUser = getCurrUserICare();
        tv_rightImage.setText("保存");
        tv_rightImage.setTextColor(Color.parseColor("#47B04B"));

        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        initDatePicker();

        // Each listener flips the other toggle, which fires the other listener once. That listener
        // sets this toggle to the state it already has, so no further callback fires and the chain
        // stops. Because both listeners run, any switch of mode empties the hospital name, and
        // entering hospital mode also empties and locks the organization field. A hospital must
        // therefore be picked again from the dialog, which also sets selectHospitalId.
        cb_hospial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_jigou.setChecked(false);

                    tvVisitHospital.setHint("请输入");
                    tvVisitDepartment.setHint("");
                    tvVisitDepartment.setText("");
                    tvVisitDepartment.setFocusable(false);
                    tvVisitDepartment.setFocusableInTouchMode(false);
                } else {
                    cb_jigou.setChecked(true);

                    tvVisitHospital.setHint("");
                    tvVisitHospital.setText("");
                    tvVisitDepartment.setHint("请输入");
                    tvVisitDepartment.setFocusableInTouchMode(true);
                    tvVisitDepartment.setFocusable(true);
                    tvVisitDepartment.requestFocus();
                }
            }
        });

        cb_jigou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_hospial.setChecked(false);
                    tvVisitHospital.setHint("");
                    tvVisitHospital.setText("");
                    tvVisitDepartment.setHint("请输入");
                    tvVisitDepartment.setFocusableInTouchMode(true);
                    tvVisitDepartment.setFocusable(true);
                    tvVisitDepartment.requestFocus();
                } else {
                    cb_hospial.setChecked(true);
                    tvVisitHospital.setHint("请输入");
                    tvVisitHospital.setText("");
                    tvVisitDepartment.setHint("");
                    tvVisitDepartment.setFocusable(false);
                    tvVisitDepartment.setFocusableInTouchMode(false);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database is reopened each time the screen returns; the form is filled from the
        // stored row only the first time, so unsaved edits stay.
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

    /**
     * Reads the row matching both the record id and the current user's id. If none matches, the
     * form keeps the defaults from onCreate, such as today's date. Each toggle is set before its
     * name text because the toggle listeners empty the name fields.
     */
    public void initData() {
        String sql = "select * from t_health_physical where id=? and BeLong_userID=?";
        Cursor healthDatas = db.rawQuery(sql, new String[]{String.valueOf(dossierId), String.valueOf(mUser.getId())});
        List<HealthPhysical> listPuncture = DBManager.healthPhysicalToList(healthDatas);
        if (listPuncture.size() > 0) {

            if (!TextUtils.isEmpty(listPuncture.get(0).physical_date)) {
                tvVisitDate.setText(listPuncture.get(0).physical_date);
            } else {
                tvVisitDate.setText("");
            }
            // org_type "1" means hospital, and any other non-empty value means organization. With
            // no org_type, the mode comes from hospital_id: exactly "" selects organization, while
            // any other value, null included, selects hospital.
            if (!TextUtils.isEmpty(listPuncture.get(0).org_type)) {
                if ("1".equals(listPuncture.get(0).org_type)) {
                    cb_hospial.setChecked(true);
                    tvVisitHospital.setText(listPuncture.get(0).hospital);
                    selectHospitalId = listPuncture.get(0).hospital_id;

                } else {
                    cb_hospial.setChecked(false);
                    tvVisitDepartment.setText(listPuncture.get(0).hospital);
                    selectHospitalId = "";
                }
            } else {
                if ("".equals(listPuncture.get(0).hospital_id)) {
                    cb_hospial.setChecked(false);
                    tvVisitDepartment.setText(listPuncture.get(0).hospital);
                    selectHospitalId = "";
                } else {
                    cb_hospial.setChecked(true);
                    tvVisitHospital.setText(listPuncture.get(0).hospital);
                    selectHospitalId = listPuncture.get(0).hospital_id;
                }
            }
        }
    }


    /**
     * 保存数据
     */
    public void saveData() {
//        cb_jigou.isChecked() 为true为体检机构
        String commit_hos = "";//医院名称
        String new_org_type = "";//机构类型  1=医院 2=体检机构
        // Only the field of the active mode is checked and saved. An empty one stops the save with
        // a toast and leaves the screen open.
        if (cb_hospial.isChecked()) {
            if (TextUtils.isEmpty(tvVisitHospital.getText().toString())) {
                Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                return;
            }
            commit_hos = tvVisitHospital.getText().toString();
            new_org_type = "1";
        } else {
            if (TextUtils.isEmpty(tvVisitDepartment.getText().toString())) {
                Toast.makeText(getApplicationContext(), "填写体检机构", Toast.LENGTH_SHORT).show();
                return;
            }
            commit_hos = tvVisitDepartment.getText().toString();
            // Clearing the id keeps a hospital chosen earlier from being stored next to an
            // organization name.
            selectHospitalId = "";
            new_org_type = "2";
        }

        // Timestamp in the device's default locale and time zone, written both to last_update_time
        // and to the change entry.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String nowDate = formatter.format(curDate);
        String sql = " update t_health_physical set physical_date=?,org_type=?,last_update_time=?,hospital_id=?,hospital=?"
                + " where id= ? and BeLong_userID=?";
        // The WHERE clause repeats the user id, so a record owned by someone else is left
        // unchanged; the change entry below is written either way.
        db.execSQL(sql, new Object[]{tvVisitDate.getText().toString(), new_org_type, nowDate,
                selectHospitalId, commit_hos, String.valueOf(dossierId), String.valueOf(mUser.getId())});

        // Change entry shaped as {"f":"1","t":"health_physical","c":{"id":dossierId},"j":{the five
        // updated columns}}, carrying the same values the update just wrote.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("f", "1");
        jsonObject.addProperty("t", "health_physical");
        JsonObject json1 = new JsonObject();
        json1.addProperty("id", dossierId);
        jsonObject.add("c", json1);
        JsonObject json = new JsonObject();
        json.addProperty("physical_date", tvVisitDate.getText().toString());
        json.addProperty("hospital_id", selectHospitalId);
        json.addProperty("org_type", new_org_type);
        json.addProperty("last_update_time", nowDate);
        json.addProperty("hospital", commit_hos);
        jsonObject.add("j", json);
        LogDao.getIns().insert(dossierId, "", jsonObject.toString());
        finish();
    }

    /**
     * Only the date and hospital rows act. The organization row is bound here but has no case, so
     * tapping it does nothing in this method. The hospital row opens the picker only in hospital
     * mode.
     */
    @OnClick({R.id.ll_visit_date, R.id.ll_visit_hospital, R.id.ll_visit_department})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_visit_date:
                // The picker opens at the date currently shown.
                customDatePicker.show(tvVisitDate.getText().toString());
                break;
            case R.id.ll_visit_hospital:
                if (cb_hospial.isChecked())
                    showSelectHospital();
                break;
        }
    }

    /**
     * Shows today's date by default and limits choices to the span from the start of 1900 up to
     * the current minute, so a future date cannot be chosen. Only the part of a picked value
     * before the first space is shown.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvVisitDate.setText(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tvVisitDate.setText(time.split(" ")[0]);

            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }


    /**
     * 选择医院
     */
    public void showSelectHospital() {
        // Each call builds a new dialog and adapter over the same mListHospital. The dialog
        // therefore first shows the results of the last search, and is empty on the first open
        // until the user types.
        dialog = new AlertDialog.Builder(EditPhysicalExActivity.this).create();
        View inflate = View.inflate(EditPhysicalExActivity.this, R.layout.dialog_select_diary_hospital, null);
        dialog.setView(inflate);
        dialog.show();
        RecyclerView lv_hospital = inflate.findViewById(R.id.rv_diary_hospital);
        TextView tv_cancel = inflate.findViewById(R.id.tv_diary_selhos_cancel);
        et_hospital = inflate.findViewById(R.id.et_diary_hosname);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lv_hospital.setLayoutManager(linearLayoutManager);
        hospitalAdapter = new selectDiaryHospitalAdapter(android.R.layout.simple_list_item_1, mListHospital);
        lv_hospital.setAdapter(hospitalAdapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mListHospital, the same list the adapter displays.
                Hospital hospital = mListHospital.get(position);
                tvVisitHospital.setText(hospital.hosName);
                selectHospitalId = hospital.id;
                dialog.dismiss();
            }
        });
        et_hospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new search thread.
                initHospitalData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs the search off the UI thread and matches any hospital name that contains the typed
     * text. An empty field gives "%%", which matches every non-null name. The method also replaces
     * the shared db field from this thread.
     */
    public void initHospitalData() {
        new Thread() {
            @Override
            public void run() {
                db = DBManager.getDB();
                String sql = "select * from t_hospita where hos_name like ?";
                Cursor cursor = db.rawQuery(sql, new String[]{"%" + et_hospital.getText().toString() + "%"});
                final List<Hospital> result = DBManager.hospitalToList(cursor);
                // The list is replaced and the adapter notified on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListHospital.clear();
                        mListHospital.addAll(result);
                        hospitalAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
}
