/*
 * Lets the user record a heart-rate reading for a chosen family member and send it to the server.
 * onCreate reads userId, name and measurDate from the intent, builds the views and the family
 * popup, fills in the date and time, and wires the ruler so dragging it updates tv_hr. Each
 * onResume reloads the family list in the background into mListData, which the popup's adapter
 * shows; picking an entry replaces userId. Saving copies the shown date, time and rate into
 * rateInfo, and LoadDataTask posts it off the UI thread, closing the screen on success or showing
 * the server message otherwise.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.DecimalScaleRulerView;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class AddHeartRateActivity extends LoginIcareFilterActivity implements View.OnClickListener {
    private TextView tv_family;
    private TextView tv_hr;
    private TextView tv_date;
    private TextView tv_time;
    private Button btn_save;
    /**
     * Holds the current date-time string, which initDate splits into its date and time parts; save
     * declares a local with the same name that hides this field.
     */
    private String date;
    private String name;
    /**
     * Starts as the intent extra and is replaced whenever a family member is picked; save sends it
     * as the owner of the reading.
     */
    private String userId;
    /**
     * Id of the logged-in user, sent as createUser so the record shows who entered it.
     */
    private String creatId;

    public ListView lv_family;
    public TextView tv_add_family;

    public PopupWindow popupWindow;//弹出窗口
    /**
     * The adapter is built on this exact list object, so refreshes must change it in place and
     * then notify the adapter rather than assign a new list.
     */
    public List<MyFamily> mListData = new ArrayList<MyFamily>();
    public MySimpleFamilyAdapter mAdapter;

    private DecimalScaleRulerView scaleScrollView;//心率控件

    /**
     * Built by save and read by LoadDataTask on its worker thread; a second save before the first
     * task finishes replaces it.
     */
    private RateInfo rateInfo;

    String measurDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_heart_rate);
        setTitle("添加心率");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        // When present, this overrides today's date as the shown measurement date.
        measurDate = getIntent().getStringExtra("measurDate");
        initView();
        initDate();

        scaleScrollView = (DecimalScaleRulerView) findViewById(R.id.horizontalScale_hr);//心率控件
        // Replaces the "70" set in initView so the label matches the ruler's starting value of 80.
        tv_hr.setText("80");
        scaleScrollView.setParam(DrawUtil.dip2px(20), DrawUtil.dip2px(64), DrawUtil.dip2px(48), DrawUtil.dip2px(28), DrawUtil.dip2px(18), DrawUtil.sp2px(22));
        scaleScrollView.initViewParam(80, 50, 200, 1);
        scaleScrollView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The int cast drops the fraction, so a ruler value of 72.9 shows as "72".
                tv_hr.setText(((int) value) + "");
            }
        });
    }

    private void initDate() {
        //获取当前时间并set到界面上去
        date = DateUtil.getNowDateTime(null);
        // Expects a date part and a time part joined by a space; split[1].substring(0, 5) then
        // keeps the first five characters, e.g. "09:30:15" becomes "09:30".
        String[] split = date.split(" ");

        if (TextUtils.isEmpty(measurDate)) {
            tv_date.setText(split[0]);
        } else {
            // Turns the 年 and 月 markers into dashes and drops 日, so the passed date matches the
            // dash-separated form used for today's date.
            measurDate = measurDate.replace("年", "-").replace("月", "-").replace("日", "");
            tv_date.setText(measurDate);
        }
        tv_time.setText(split[1].substring(0, 5));
        creatId = getCurrUserICare().getId();
    }

    private void initView() {
        tv_family = (TextView) findViewById(R.id.tv_family);
        tv_hr = (TextView) findViewById(R.id.tv_hr);
        tv_hr.setText("70");
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Must run after tv_family is found, because the popup setup writes name into it.
        initPopuptWindow();
        tv_family.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    //初始化我的家庭 父项pop窗口
    protected void initPopuptWindow() {
        // 获取弹出窗口的布局
        LayoutInflater inflater = this.getLayoutInflater();
        View popwindow =  inflater.inflate(R.layout.popwindow_family, null, false);

        tv_family.setText(name);

        lv_family = (ListView) popwindow.findViewById(R.id.lv_family);
        mAdapter = new MySimpleFamilyAdapter(this, mListData);
        lv_family.setAdapter(mAdapter);
        // Picking a member updates the label, the local userId and the app-wide selection, so the
        // saved reading and other screens use the same person.
        lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //显示选中的家人
                tv_family.setText(mListData.get(position).name);
                //每次切换家人成员 更新对应的全局userId 并保存
                userId = mListData.get(position).id;
                MyApplication.getInstance().setFamilyHealthHome(userId, mListData.get(position).name);
                popupWindow.dismiss();
            }
        });

        tv_add_family = (TextView) popwindow.findViewById(R.id.tv_add_family);
        tv_add_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddHeartRateActivity.this, EditHealthPersonInfoActivity.class);
                startActivity(i);
            }
        });

        // The focusable flag lets outside touches and the back key dismiss the popup.
        popupWindow = new PopupWindow(popwindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        popwindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // 添加弹出窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭pop窗口时恢复原背景
                WindowUtil.setBackgroundAlpha(AddHeartRateActivity.this, 0.3f, 1.0f);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_family:
                // btn_save serves only as the anchor whose window the popup attaches to; gravity
                // places it at the bottom centre.
                popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowUtil.setBackgroundAlpha(AddHeartRateActivity.this, 1.0f, 0.3f);
                break;

            case R.id.tv_date:
                DateDialogUtil.allDateAutoSetTextView(this, tv_date);
                break;

            case R.id.tv_time:
                DateDialogUtil.allTimeAutoSetTextView(this, tv_time);
                break;

            case R.id.btn_save:
                // The progress dialog opened here is closed only in LoadDataTask.onPostExecute,
                // after the request finishes.
                DialogUtil.showProgress(this);
                save();
                break;

            default:
                break;

        }
    }

    public void save() {
        String date = tv_date.getText().toString();
        String time = tv_time.getText().toString();
        String hr = tv_hr.getText().toString();

        rateInfo = new RateInfo();

        RateInfo.RateEntity rateEntity = new RateInfo.RateEntity();
        rateEntity.measurDate = date;
        // Only the hour is sent, taken as the first two characters of the time text, e.g. "09:30"
        // gives "09".
        rateEntity.measurHour = time.substring(0, 2);
        rateEntity.heartRate = hr;
        rateEntity.createUser = creatId;
        rateEntity.userId = userId;

        rateInfo.rate = rateEntity;

        new LoadDataTask().execute();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes a member added through EditHealthPersonInfoActivity
        // appear when the user returns here.
        new LoadFamilyTask().execute();
    }

    //查询家庭的API
    private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
        MyFamily4Json result;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }

            try {
                FindUserRelativeService service = FindUserRelativeService.getInstance();
                result = service.loadMyFamily(mUser.getId());

                // A null reply or an exception is replaced with a failure object, so onPostExecute
                // never reads a null result.
                if (result == null) {
                    result = new MyFamily4Json(false, "请求服务器异常！");
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = new MyFamily4Json();
                result.success = false;
                result.msg = "调用接口异常！" + e.getMessage();
            }

            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On failure the list is left unchanged and nothing is shown to the user.
            if (result.success) {
                try {
                    // Clearing before adding stops entries from repeating across resumes.
                    mListData.clear();
                    mListData.addAll(result.data);
                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(aVoid);
        }
    }


    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        BaseBeanMy result;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HealthFileService healthFileService = HealthFileService.getInstance();
                result = healthFileService.saveRate(rateInfo);
                // As with the family load, both a null reply and an exception become a failure
                // result with a message, so the check below can always read result.success.
                if (result == null) {
                    result = new HealthFile4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = new HealthFile4Json(false, "接口调用异常！");
            }

            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtil.dismissProgress();
            // Success closes the screen; failure keeps the entered values in place and shows the
            // message so the user can try again.
            if (result.success) {
                showToast("保存成功");
                finish();
            } else {
                showToast(result.msg);
            }
        }
    }

}
