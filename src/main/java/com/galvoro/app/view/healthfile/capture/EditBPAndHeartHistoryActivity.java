/*
 * Edits or deletes one stored blood pressure and heart rate record passed in through the launching
 * Intent. onCreate fills the three value labels, the date and the time from that record, and
 * starts three vertical rulers whose listeners rewrite those labels. save later parses the labels
 * and sends them with flag "1", and delete sends flag "0" through the same service call. Both
 * calls run on a plain thread and return to the UI thread to close the progress dialog, show a
 * toast and finish on success. A bottom popup lists family members, which LoadFamilyTask reloads
 * on each resume, and choosing one updates id, name and the application-wide family selection.
 */
package com.galvoro.app.view.healthfile.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.healthfile.HealthFile4Json;
import com.galvoro.app.view.healthfile.HealthFileService;
import com.galvoro.app.view.healthfile.MySimpleFamilyAdapter;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.VerticalScaleRulerView;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditBPAndHeartHistoryActivity extends LoginIcareFilterActivity implements View.OnClickListener {
    private TextView tv_family;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_hr_high;//高血压
    private TextView tv_hr_low;//低血压
    private TextView tv_hr;

    private Button btn_save;
    private EditBpAndHrHistory info;
    private VerticalScaleRulerView scale_hbp;//高血压
    private VerticalScaleRulerView scale_lbp;//低血压
    private VerticalScaleRulerView scale_hr;
    /**
     * Record being edited, read from the "RecordListBean" extra. When it is present, onCreate
     * seeds the labels and rulers from it, and save and delete take userId, pId and rId from it.
     */
    AllBPAndHeartList4Json.DataBean.PageDataBean.RecordListBean rdb;
    /**
     * Family member id, set when a popup row is chosen; name is shown on tv_family at each resume.
     */
    String id;
    String name;
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker1;
    /**
     * Recomputed each time a picker is built: nowTime keeps only the date part, and nowTime1 keeps
     * the full "yyyy-MM-dd HH:mm" value.
     */
    private String nowTime, nowTime1;
    String measurDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_bp_hr_history);
        // Must run before initView, which attaches the click listener to btnDeleteHistory, a field
        // filled only by this binding.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        measurDate = getIntent().getStringExtra("measurDate");
        rdb = (AllBPAndHeartList4Json.DataBean.PageDataBean.RecordListBean) getIntent().getSerializableExtra("RecordListBean");
        setTitle("添加血压");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        //选择家人
        initPopuptWindow();
        // Sizes are applied to each ruler before its value is set. A ruler is started at the
        // record's value only when a record was passed.
        initScaleRulerView(scale_hbp);
        if (rdb != null) {
            tv_hr_high.setText(rdb.getHighPressure());
            tv_hr_low.setText(rdb.getLowPressure());
            // A missing heart rate may arrive as empty text or as the literal text "null". Both
            // cases show 80, the same value the heart-rate ruler starts at below.
            if (TextUtils.isEmpty(rdb.getHeartRate()) || "null".equals(rdb.getHeartRate())) {
                tv_hr.setText("80");
            } else {
                tv_hr.setText(rdb.getHeartRate());
            }
            tv_date.setText(rdb.getMeasurDate());
            tv_time.setText(rdb.getMeasurTime());
            scale_hbp.initViewParam(Float.parseFloat(rdb.getHighPressure()), 30, 240, 1);
        }
        scale_hbp.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler reports floats and the cast truncates, so 119.7 shows as "119". This
                // keeps the label readable by Integer.parseInt in save.
                tv_hr_high.setText("" + (int) value);
            }
        });
        initScaleRulerView(scale_lbp);
        if (rdb != null) {
            scale_lbp.initViewParam(Float.parseFloat("" + rdb.getLowPressure()), 30, 240, 1);
        }
        scale_lbp.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_hr_low.setText("" + (int) value);
            }
        });

        initScaleRulerView(scale_hr);
        // Same empty and "null" check as above, so with no usable heart rate the ruler starts at
        // 80, like its label.
        if (rdb != null && !TextUtils.isEmpty(rdb.getHeartRate()) && !"null".equals(rdb.getHeartRate())) {
            scale_hr.initViewParam(Float.parseFloat("" + rdb.getHeartRate()), 30, 220, 1);
        } else {
            scale_hr.initViewParam(80, 30, 220, 1);
        }
        scale_hr.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_hr.setText("" + (int) value);
            }
        });
        // creatId takes whatever id holds when onCreate ends; later popup choices change id but
        // not creatId.
        creatId = id;//默认数据
    }

    String creatId;//创建id

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label shows the chosen person again after returning from
        // another screen.
        tv_family.setText(name);
        // Reloading on every resume picks up family members added through
        // EditHealthPersonInfoActivity, which is opened from the popup's add row.
        new LoadFamilyTask().execute();
    }

    @BindView(R.id.btn_delete_history)
    Button btnDeleteHistory;
    LinearLayout ll_family;

    private void initView() {
        ll_family = (LinearLayout) findViewById(R.id.ll_family);
        tv_hr_high = (TextView) findViewById(R.id.tv_bp_high);
        tv_hr_low = (TextView) findViewById(R.id.tv_bp_low);
        tv_hr = (TextView) findViewById(R.id.tv_hr);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_family = (TextView) findViewById(R.id.tv_family);

        scale_hbp = (VerticalScaleRulerView) findViewById(R.id.scale_hbp);
        scale_lbp = (VerticalScaleRulerView) findViewById(R.id.scale_lbp);
        scale_hr = (VerticalScaleRulerView) findViewById(R.id.scale_hr);
        btn_save.setOnClickListener(this);
        btnDeleteHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Save and delete show the progress dialog first, and their worker threads dismiss it on
        // the UI thread whatever the result.
        switch (view.getId()) {
            case R.id.btn_save:
                DialogUtil.showProgress(this);
                save();
                break;
            case R.id.tv_date:
                initDatePicker();
                // The picker is rebuilt on each click, so its upper bound and starting value are
                // the current moment.
                customDatePicker.show(nowTime);
                break;

            case R.id.tv_time:
                initDatePicker1();
                customDatePicker1.showTime(nowTime1);
                break;
            case R.id.btn_delete_history:
                DialogUtil.showProgress(this);
                delete();
                break;
            case R.id.tv_family:
                // Dims the window behind the popup by passing 1.0f then 0.3f; the dismiss listener
                // passes the reverse pair.
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowUtil.setBackgroundAlpha(this, 1.0f, 0.3f);
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        // The picker works on full "yyyy-MM-dd HH:mm" strings. This date picker hides hours and
        // minutes and keeps the part before the space, while initDatePicker1 keeps the part after
        // it. Both allow choices from the 1900 lower bound up to now.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        nowTime = dateTime.split(" ")[0];
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                String timeString = time.split(" ")[0];
                tv_date.setText(timeString);
            }
        }, "1900-01-01 00:00", dateTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setTitle("选择日期");
        customDatePicker.setIsLoop(true);
    }

    private void initDatePicker1() {
        nowTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(String time) {
                String timeString = time.split(" ")[1];
                tv_time.setText(timeString);
            }
        }, "1900-01-01 00:00", nowTime1);
        customDatePicker1.showMin(true);
        customDatePicker1.setTitle("选择时间");
        customDatePicker1.setIsLoop(true);
    }

    /**
     * Reads every value back from the labels rather than the rulers, so what is saved is what the
     * user sees. rdb supplies the identifiers of the record being updated.
     */
    public void save() {
        info = new EditBpAndHrHistory();
        String date = tv_date.getText().toString();
        String time = tv_time.getText().toString();
        String hightPressure = tv_hr_high.getText().toString();
        String lowPressure = tv_hr_low.getText().toString();
        String heartRate = tv_hr.getText().toString();
        info.measurDate = date;
        info.measurTime = time;
        // Integer.parseInt throws NumberFormatException on text that is not a whole number. Ruler
        // updates always write whole-number text.
        info.highPressure = Integer.parseInt(hightPressure);
        info.lowPressure = Integer.parseInt(lowPressure);
        info.heartRate = Integer.parseInt(heartRate);
        info.userId = rdb.getUserId();
        info.pId = rdb.getPId();
        info.rId = rdb.getRId();
        // save sends flag "1" and delete sends "0" to the same deleteOrUpdateRecord call. Apart
        // from which fields are filled, the flag is what tells the two requests apart.
        info.flag = "1";
        new Thread(new Runnable() {
            BaseBeanMy hf;

            @Override
            public void run() {
                // The network call stays off the UI thread. A null result becomes a failure bean,
                // so the UI step below always has a success flag to read.
                hf = HealthFileService.getInstance().deleteOrUpdateRecord(info);
                if (hf == null) {

                    hf = new HealthFile4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Progress is dismissed before either toast; on success, finish closes the
                        // screen.
                        DialogUtil.dismissProgress();
                        if (hf.success) {

                            EditBPAndHeartHistoryActivity.this.showToast("保存成功");
                            EditBPAndHeartHistoryActivity.this.finish();
                        } else {

                            EditBPAndHeartHistoryActivity.this.showToast("保存失败");
                        }
                    }
                });
            }
        }).start();
    }

    public void delete() {
        // Only the record identifiers and the flag are filled; the measurement fields keep their
        // defaults (null strings, zero ints).
        info = new EditBpAndHrHistory();
        info.pId = rdb.getPId();
        info.rId = rdb.getRId();
        info.flag = "0";
        new Thread(new Runnable() {
            BaseBeanMy hf;

            @Override
            public void run() {
                hf = HealthFileService.getInstance().deleteOrUpdateRecord(info);
                if (hf == null) {
                    hf = new HealthFile4Json(false, "接口调用异常！");
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (hf.success) {
                            showToast("删除成功");
                            finish();
                        } else {
                            showToast("删除失败");
                        }
                    }
                });
            }
        }).start();

    }

    public PopupWindow popupWindow;

    /**
     * Builds the family popup once. Its list shows mListData, which LoadFamilyTask refills, so
     * rows appear only after a load succeeds.
     */
    protected void initPopuptWindow() {
        View view = this.getLayoutInflater().inflate(
                R.layout.popwindow_family, null, false);
        lv_family = (ListView) view.findViewById(R.id.lv_family);
        mAdapter = new MySimpleFamilyAdapter(this, mListData);
        lv_family.setAdapter(mAdapter);
        lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a person updates the label, the fields read on resume and the
                // application-wide family selection. It then dismisses the popup, which triggers
                // the alpha restore below.
                tv_family.setText(mListData.get(position).name);
                EditBPAndHeartHistoryActivity.this.id = mListData.get(position).id;
                EditBPAndHeartHistoryActivity.this.name = mListData.get(position).name;
                MyApplication.getInstance().setFamilyHealthHome(EditBPAndHeartHistoryActivity.this.id, mListData.get(position).name);
                popupWindow.dismiss();
            }
        });
        tv_add_family = (TextView) view.findViewById(R.id.tv_add_family);
        tv_add_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditBPAndHeartHistoryActivity.this, EditHealthPersonInfoActivity.class);
                startActivity(intent);
            }
        });
        popupWindow = new PopupWindow(view,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Any touch that reaches the content view closes the popup; returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (EditBPAndHeartHistoryActivity.this != null)
                    WindowUtil.setBackgroundAlpha(EditBPAndHeartHistoryActivity.this, 0.3f, 1.0f);
            }
        });
    }

    public ListView lv_family;
    public TextView tv_add_family;

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     * @param act
     */
    public static void setBackgroundAlpha(Activity act, float bgAlpha) {
        // Sets the window alpha and toggles FLAG_DIM_BEHIND. Exactly 1f clears the flag, and any
        // other value, such as 0.3f, adds it. setAttributes then applies the changed params.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        act.getWindow().setAttributes(lp);
    }

    public void initScaleRulerView(VerticalScaleRulerView verticalScaleRulerView) {
        // Five sizes are converted from dp and the last from sp, and they are applied the same way
        // to all three rulers.
        verticalScaleRulerView.setParam(DrawUtil.dip2px(20),
                DrawUtil.dip2px(64),
                DrawUtil.dip2px(48),
                DrawUtil.dip2px(28),
                DrawUtil.dip2px(18),
                DrawUtil.sp2px(42));
    }

    public MySimpleFamilyAdapter mAdapter;
    /**
     * Read by the adapter and by the row click handler, and refilled in place by LoadFamilyTask.
     */
    public List<MyFamily> mListData = new ArrayList<MyFamily>();

    /**
     * Loads the current user's family list off the UI thread and hands it to the popup adapter.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {

        MyFamily4Json familyResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled())
                return null;

            try {
                // A null response and a thrown exception both become a failure result, so
                // onPostExecute can always read success.
                familyResult = FindUserRelativeService.getInstance().loadMyFamily(EditBPAndHeartHistoryActivity.this.mUser.getId());
                if (familyResult == null) {
                    familyResult = new MyFamily4Json(false, "请求服务器异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                familyResult = new MyFamily4Json();
                familyResult.success = false;
                familyResult.msg = "调用接口异常！" + e.getMessage();
            }

            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Void result) {
            if (familyResult.success) {

                try {
                    // The list is cleared and refilled in place rather than reassigned, because
                    // the click handler reads this same list. A failed load leaves the previous
                    // entries.
                    mListData.clear();
                    mListData.addAll(familyResult.data);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            super.onPostExecute(result);
        }

    }

}
