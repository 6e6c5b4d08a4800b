/*
 * Screen for entering one blood pressure and heart rate reading (systolic, diastolic and pulse)
 * for the signed-in user or a chosen family member. onCreate reads the intent extras and fills the
 * three text views and vertical rulers from a passed measurement, or from defaults. Each ruler
 * writes its value back into its text view. save() reads only those text views, so they are the
 * single source of the values that get stored. A popup lists family members, reloaded by
 * LoadFamilyTask on every onResume. Picking one changes id and name, which decide whose record is
 * saved. Date and time pickers fill tv_date and tv_time, and save() sends everything on a worker
 * thread and reports on the UI thread.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.iknetbluetoothlibrary.MeasurementResult;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.VerticalScaleRulerView;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加血压和心率页面
 *
 */
public class AddBPAndHRActivity extends LoginIcareFilterActivity implements
        View.OnClickListener {

    // 家庭成员
    LinearLayout ll_family;
    /**
     * Display name of the person the record is for. It comes from the intent, falls back to the
     * current user, and is overwritten by a popup selection.
     */
    String name;
    // 用户ID
    String id;
    /**
     * Built once in initPopuptWindow and reused each time the family field is tapped.
     */
    public PopupWindow popupWindow;
    public ListView lv_family;
    public TextView tv_add_family;
    public MySimpleFamilyAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter, so LoadFamilyTask must refill it in place
     * rather than replace it.
     */
    public List<MyFamily> mListData = new ArrayList<MyFamily>();
    private TextView tv_hr_high, tv_hr_low, tv_hr;
    private TextView tv_date, tv_time;
    private Button btn_save;
    /**
     * Id of the signed-in user, stored as the record's creator even when the record is for a
     * family member held in id.
     */
    String creatId;
    private TextView tv_family;
    private VerticalScaleRulerView scale_hbp, scale_lbp, scale_hr;
    /**
     * Optional date from the intent. initData rewrites it into hyphen form before showing it.
     */
    String measurDate;

    /**
     * Date part of the current time, set when the date picker is built and passed to show().
     */
    private String nowTime;
    /**
     * Full "yyyy-MM-dd HH:mm" string, passed to showTime() for the time picker.
     */
    private String nowTime1;
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bp_hr);
        // Every extra is optional. Missing user id or name falls back to the current user below.
        id = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        measurDate = getIntent().getStringExtra("measurDate");
        isNew = getIntent().getBooleanExtra("new", false);
        measurementResult = (MeasurementResult) getIntent().getSerializableExtra("measure_result");
        // TextUtils.isEmpty treats both null and "" as missing, so an empty extra also falls back.
        if(TextUtils.isEmpty(name)){
            name = getCurrUserICare().getName();
        }
        if(TextUtils.isEmpty(id)){
            id = getCurrUserICare().getId();
        }
        // When set, initView hides the family row. It is read here but used inside initView, which
        // runs later in this method.
        isFromSF = getIntent().getBooleanExtra("isFromSF",false);

        setTitle("添加血压");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run before the text views are set below. It also calls initData, which
        // needs measurDate already read.
        initView();

        initPopuptWindow();
        // A passed measurement fills the text views. Otherwise the defaults are 120 and 80 for
        // blood pressure and 80 for pulse.
        if(measurementResult != null){
            tv_hr_high.setText(measurementResult.getCheckShrink() + "");
            tv_hr_low.setText(measurementResult.getCheckDiastole() + "");
            tv_hr.setText(measurementResult.getCheckHeartRate() + "");
        }else {
            tv_hr_high.setText("120");
            tv_hr_low.setText("80");
            tv_hr.setText("80");
        }
        initScaleRulerView(scale_hbp);
        if(measurementResult != null){
            // The blood pressure rulers span 30 to 240 in steps of 1. The measured value is turned
            // into a string and parsed as a float whatever its getter type.
            scale_hbp.initViewParam(Float.parseFloat(measurementResult.getCheckShrink()+""), 30, 240, 1);
        }else {
            scale_hbp.initViewParam(120, 30, 240, 1);
        }

        // Keeps the text view in step with the ruler, truncating to an int. A value of 121.7 shows
        // as 121, and that text is what save() parses.
        scale_hbp.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_hr_high.setText("" + (int) value);
            }
        });

        initScaleRulerView(scale_lbp);
        if(measurementResult != null){
            scale_lbp.initViewParam(Float.parseFloat(measurementResult.getCheckDiastole()+""), 30, 240, 1);
        }else {
            scale_lbp.initViewParam(80, 30, 240, 1);
        }
        scale_lbp.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_hr_low.setText("" + (int) value);
            }
        });

        initScaleRulerView(scale_hr);
        if(measurementResult != null){
            // The heart rate ruler has a lower top end, 30 to 220, than the two pressure rulers.
            scale_hr.initViewParam(Float.parseFloat(measurementResult.getCheckHeartRate() + ""), 30, 220, 1);
        }else {
            scale_hr.initViewParam(80, 30, 220, 1);
        }
        scale_hr.setValueChangeListener(new VerticalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tv_hr.setText("" + (int) value);
            }
        });

        // Set after the UI setup, and never changed by a family selection.
        creatId = getCurrUserICare().getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_family.setText(name);
        // Runs on every resume, so members added in the edit screen opened from the popup appear
        // on return.
        new LoadFamilyTask().execute();
    }

    private void initView() {

        ll_family = (LinearLayout) this.findViewById(R.id.ll_family);
        tv_hr_high = (TextView) this.findViewById(R.id.tv_bp_high);
        tv_hr_low = (TextView) this.findViewById(R.id.tv_bp_low);
        tv_hr = (TextView) this.findViewById(R.id.tv_hr);
        tv_date = (TextView) this.findViewById(R.id.tv_date);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        btn_save = (Button) this.findViewById(R.id.btn_save);
        tv_family = (TextView) this.findViewById(R.id.tv_family);
        scale_hbp = (VerticalScaleRulerView) findViewById(R.id.scale_hbp);
        scale_lbp = (VerticalScaleRulerView) findViewById(R.id.scale_lbp);
        scale_hr = (VerticalScaleRulerView) findViewById(R.id.scale_hr);

        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_family.setOnClickListener(this);
        initData();

        // Collapses the family row, so the record stays bound to the id from the intent or the
        // current user.
        if (isFromSF) {
            ll_family.setVisibility(View.GONE);
        }

    }

    private BloodPressureHeartRate info;
    MeasurementResult measurementResult;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The dialog opened here is dismissed by save() on both the success and the
                // failure path.
                DialogUtil.showProgress(this);
                save();
                break;
            case R.id.tv_date:
                initDatePicker();
                // The picker is rebuilt on every tap so that its upper bound and start value are
                // the current time.
                customDatePicker.show(nowTime);
                break;
            case R.id.tv_time:
                initDatePicker1();
                customDatePicker1.showTime(nowTime1);
                break;
            case R.id.tv_family:
                // Passes 1.0 then 0.3 to dim the screen. The dismiss listener passes the reverse
                // to restore it.
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowUtil.setBackgroundAlpha(AddBPAndHRActivity.this, 1.0f, 0.3f);
                break;

        }
    }

    private void initDatePicker() {
        //获取当前时间
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Keeps only "yyyy-MM-dd" from the formatted "yyyy-MM-dd HH:mm" string.
        nowTime = now.split(" ")[0];
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time joined by a space, and only the date part is
                // shown.
                tv_date.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setTitle("选择日期");
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }
    private void initDatePicker1() {
        //获取当前时间
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The full date and time is kept because the time picker starts from it.
        nowTime1 = now;
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the "HH:mm" part after the space.
                tv_time.setText(time.split(" ")[1]);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker1.showMin(true);
        customDatePicker1.setTitle("选择时间");
        customDatePicker1.setIsLoop(true); // 允许循环滚动
    }public void save() {
        // Builds the record on the UI thread from the visible text views, then sends it from a new
        // thread. The values are parsed with Integer.parseInt, so the text must hold whole
        // numbers, which the ruler listeners and defaults write.
        info = new BloodPressureHeartRate();
        String date = tv_date.getText().toString();
        String time = tv_time.getText().toString();
        String hight = tv_hr_high.getText().toString();
        String low = tv_hr_low.getText().toString();
        String hr = tv_hr.getText().toString();
        info.measurDate = date;
        info.measurTime = time;
        info.highPressure = Integer.parseInt(hight);
        info.lowPressure = Integer.parseInt(low);
        info.heartRate = Integer.parseInt(hr);
        info.createUser = creatId;
        // id is the selected person, which may differ from creatId.
        info.userId = id;
        new Thread(new Runnable() {
            BaseBeanMy hf;

            @Override
            public void run() {
                hf = HealthFileService.getInstance().saveBloodAndRete(info);
                // A null service result is replaced by a failure object, so the UI callback can
                // read success without a null check.
                if (hf == null) {
                    hf = new HealthFile4Json(false, "接口调用异常！");
                }
                // Views may only be touched on the main thread, so the dialog, toast and finish
                // run there.
                AddBPAndHRActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (hf.success) {
                            showToast("保存成功");
                            // Only a successful save closes the screen. On failure the user stays
                            // here with the values intact.
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Sets the window's alpha and adds FLAG_DIM_BEHIND for any value other than exactly 1,
     * clearing the flag at 1.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    // 初始化pop
    protected void initPopuptWindow() {
        // Builds the family chooser once. Its list shows mListData through mAdapter, and it has a
        // link to add a new member.
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.popwindow_family, null, false);
        lv_family = (ListView) popupWindow_view.findViewById(R.id.lv_family);
        // The adapter holds mListData itself, so the clear and addAll in LoadFamilyTask followed
        // by notifyDataSetChanged refresh it.
        mAdapter = new MySimpleFamilyAdapter(this, mListData);
        lv_family.setAdapter(mAdapter);
        lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // A selection replaces both id and name, so the next save is for this member. It
                // is also passed to the application object.
                tv_family.setText(mListData.get(position).name);
                AddBPAndHRActivity.this.id = mListData.get(position).id;
                AddBPAndHRActivity.this.name = mListData.get(position).name;
                MyApplication.getInstance().setFamilyHealthHome(AddBPAndHRActivity.this.id, mListData.get(position).name);
                popupWindow.dismiss();
            }
        });
        tv_add_family = (TextView) popupWindow_view
                .findViewById(R.id.tv_add_family);
        tv_add_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddBPAndHRActivity.this, EditHealthPersonInfoActivity.class);
                // Opens the edit screen. The new member appears after onResume reloads the list.
                startActivity(intent);
            }
        });
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Any touch on the popup's own view dismisses it. Returning false lets the list still
        // handle the touch.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Every dismissal, by selection, touch or back, restores the background from 0.3 to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (AddBPAndHRActivity.this != null) {
                    WindowUtil.setBackgroundAlpha(
                            AddBPAndHRActivity.this,
                            0.3f,
                            1.0f);
                }
            }
        });
    }

    /**
     * Set from the "new" intent extra in onCreate.
     */
    boolean isNew;
    /**
     * 加载家庭成员列表的任务类
     */
    private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute. Every path sets it, so it is never
         * null when read.
         */
        MyFamily4Json response;

        @Override
        protected Void doInBackground(Void... params) {
            // Skips the network call if the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            try {
                response = FindUserRelativeService.getInstance().loadMyFamily(
                        mUser.getId());

                // A null reply and a thrown exception both become a failure response, so
                // onPostExecute can read success safely.
                if (response == null) {
                    response = new MyFamily4Json(false, "请求服务器异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = new MyFamily4Json();
                response.success = false;
                response.msg = "调用接口异常！" + e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On failure the old list is kept as it is. On success it is replaced in place and the
            // adapter is notified.
            if (response.success) {
                try {
                    mListData.clear();
                    mListData.addAll(response.data);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }
    }

    public void initData() {
        // Passes null to DateUtil and splits the result at spaces into a date part and a time
        // part.
        String nowString = DateUtil.getNowDateTime(null);
        String[] split = nowString.split(" ");
        if(TextUtils.isEmpty(measurDate)){
            tv_date.setText(split[0]);
        }else {
            // A date written with 年 and 月 separators and a trailing 日 becomes hyphen-separated,
            // with the 日 removed.
            measurDate = measurDate.replace("年", "-");
            measurDate = measurDate.replace("月", "-");
            measurDate = measurDate.replace("日", "");
            tv_date.setText(measurDate);
        }
        // Takes the first five characters of the time part, so a value like HH:mm:ss is shown as
        // HH:mm.
        tv_time.setText(split[1].substring(0,5));
    }

    public void initScaleRulerView(VerticalScaleRulerView scale) {

        // Gives all three rulers the same dimensions, converting dip and sp to pixels for the
        // current screen density.
        scale.setParam(DrawUtil.dip2px(20), DrawUtil.dip2px(64), DrawUtil.dip2px(48), DrawUtil.dip2px(28), DrawUtil.dip2px(18), DrawUtil.sp2px(42));

    }

    /**
     * Defaults to false. onCreate overwrites it from the "isFromSF" extra before initView reads
     * it.
     */
    boolean isFromSF = false;
}
