/*
 * Shows one user's latest blood pressure record on a half-circle dashboard and as colored
 * readings. It also links to Bluetooth measuring, manual entry, the full history and a value
 * explanation screen. onCreate binds views, reads the user and date extras, wires the buttons
 * through init and sets up the dashboard scale and six color bands. Each onResume then starts
 * LoadDataTask, which fetches the record off the main thread and fills the views in onPostExecute.
 * The shared colorInt array tints the dashboard bands, the pointer text and the high and low
 * pressure numbers, in the same order.
 */
package com.galvoro.app.view.healthfile;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iknetbluetoothlibrary.BluetoothManager;
import com.dorvinix.open.BloodPressureBToothDialog;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.healthfile.capture.DashboardView;
import com.galvoro.app.view.healthfile.capture.HighlightCR;
import com.galvoro.app.view.healthfile.capture.PressureAndRateRecord4Json;
import com.ixveren.view.health.bloodsugar.ConnectBloodSugarInstrumentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BPHomeActivity extends LoginIcareFilterActivity implements View.OnClickListener {

    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.ll_manual)
    LinearLayout llManual;
    @BindView(R.id.tv_high_data)
    TextView tvHighData;
    @BindView(R.id.tv_low_data)
    TextView tvLowData;
    @BindView(R.id.tv_heartrate)
    TextView tvHeartrate;
    @BindView(R.id.tv_baogaojiedu)
    TextView tvBaogaojiedu;
    @BindView(R.id.ll_baogaojiedu)
    LinearLayout llBaogaojiedu;
    @BindView(R.id.tv_last_record_date)
    TextView tvLastRecordDate;
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;
    @BindView(R.id.tv_centerTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tv_map)
    ImageView tvMap;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.dashboard_view)
    DashboardView dashboardView;

    /**
     * userId, name and measurDate come from the launching intent and are forwarded to the screens
     * opened from here; LoadDataTask rewrites measurDate in place, so later loads reuse the
     * rewritten form.
     */
    String userId, name, measurDate;
    TextView tv_see_all;
    ImageView iv_circle;
    /**
     * Forwarded both to the record query and to the manual entry screen.
     */
    boolean isFromSF = false;
    /**
     * Index i is used for pressure level i + 1 in initDashboard and for the i-th threshold band in
     * getHighColor and getLowColor, so the array must keep exactly six entries in this order.
     */
    int[] colorInt = new int[]{Color.parseColor("#4292f1"), Color.parseColor("#78e04c"), Color.parseColor("#34cf00"), Color.parseColor("#Ff9a00"), Color.parseColor("#ff4f46"), Color.parseColor("#F3190a")};
    /**
     * Reloaded from the current intent on every onResume, never null once loaded.
     */
    private String measurTime;
    int pointColor;
    /**
     * Filled once in onCreate with one entry per colorInt color, then handed to the dashboard.
     */
    List<HighlightCR> highlight3 = new ArrayList<HighlightCR>();

    private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
    private BluetoothManager bluetoothManager;
    BloodPressureBToothDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_blood_pressure);
        ButterKnife.bind(this);
        // Any of these extras may be null when the caller omits them; a null measurDate is skipped
        // by the date rewrite in LoadDataTask.
        userId = this.getIntent().getStringExtra("userId");
        name = this.getIntent().getStringExtra("name");
        measurDate = this.getIntent().getStringExtra("measurDate");
        isFromSF = getIntent().getBooleanExtra("isFromSF", false);
        setTitle("血压");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("数值说明");
        tv_rightImage.setTextColor(Color.parseColor("#4FA0DE"));
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BPHomeActivity.this, BPNumDescriptionActivity.class);
                startActivity(intent);
            }
        });


        init();
        // The geometry and the scale are set here, before any value is shown; setRealTimeValue is
        // only called later, from onPostExecute after onResume.
        dashboardView.setRadius(100);
        dashboardView.setStartAngle(180);

        dashboardView.setPointerRadius(90);
        dashboardView.setCircleRadius(10);

        dashboardView.setSweepAngle(180);
        dashboardView.setMaxValue(185);
        dashboardView.setMinValue(0);
        dashboardView.setMeasureTextSize(14);

        dashboardView.setHeaderRadius(50);
        dashboardView.setStripeWidth(8);
        dashboardView.setStripeMode(DashboardView.StripeMode.OUTER);
        // The first arguments step by 30 from 180 to 330, spanning the 180 degree start and 180
        // degree sweep set above; the sixth entry takes 30 instead of 29.
        highlight3.add(new HighlightCR(180, 29, colorInt[0]));
        highlight3.add(new HighlightCR(210, 29, colorInt[1]));
        highlight3.add(new HighlightCR(240, 29, colorInt[2]));
        highlight3.add(new HighlightCR(270, 29, colorInt[3]));
        highlight3.add(new HighlightCR(300, 29, colorInt[4]));
        highlight3.add(new HighlightCR(330, 30, colorInt[5]));
        dashboardView.setStripeHighlightColorAndRange(highlight3);

    }

    public void init() {
        // Same view id as the bound tvSeeAll field; its clicks are routed to this class's onClick.
        tv_see_all = (TextView) findViewById(R.id.tv_see_all);
        tv_see_all.setOnClickListener(this);
        // The Bluetooth entry opens the instrument connection screen with type "xueya" and the
        // user id.
        tvBluetooth.setOnClickListener(v -> {
            toConnectBSInstrumentActivity("xueya");
        });
        llManual.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddBPAndHRActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("name", name);
            intent.putExtra("measurDate", measurDate);
            intent.putExtra("isFromSF", isFromSF);
            // The extra new=true is set only on this manual entry path.
            intent.putExtra("new", true);
            startActivity(intent);
        });
    }

    /**
     * Forwards only the type and the user id, not the name or the date.
     */
    private void toConnectBSInstrumentActivity(String type) {
        Intent intent = new Intent(this, ConnectBloodSugarInstrumentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only tv_see_all is handled here; clicks from any other view fall through the switch and
        // do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tv_see_all:
                Intent intent = new Intent(this, AllBPActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保存新的Intent，使onResume中getIntent()取到最新的参数
        setIntent(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that an intent delivered through onNewIntent is picked up before
        // the reload below.
        measurTime = getIntent().getStringExtra("measurTime");
        // Both a missing and an empty extra become "", so the service always receives a non-null
        // time.
        if (TextUtils.isEmpty(measurTime)) {
            measurTime = "";
        }
        // 开启新的线程并行提交工作，以避免提交工作过程中的持续等待时间影响UI交互
        new LoadDataTask().executeOnExecutor(Executors.newCachedThreadPool());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 圆环颜色变化
     */
    public void initDashboard(int rotateDegree, int pressureLevel) {
        // Requires pressureLevel from 1 to 6; level 1 maps to colorInt[0] and level 6 to
        // colorInt[5].
        pointColor = colorInt[pressureLevel - 1];
        // Adds one step per 30 degree band from 30 up to 179. For example, 75 falls in 60 to 89
        // and becomes 77, and 100 becomes 103; values below 30 or from 180 up stay unchanged.
        if (rotateDegree >= 30 && rotateDegree < 60) {
            rotateDegree = rotateDegree + 1;
        } else if (rotateDegree >= 60 && rotateDegree < 90) {
            rotateDegree = rotateDegree + 2;
        } else if (rotateDegree >= 90 && rotateDegree < 120) {
            rotateDegree = rotateDegree + 3;
        } else if (rotateDegree >= 120 && rotateDegree < 150) {
            rotateDegree = rotateDegree + 4;
        } else if (rotateDegree >= 150 && rotateDegree < 180) {
            rotateDegree = rotateDegree + 5;
        }
        // Moves the pointer to the adjusted value with animation over 500, then colors the text
        // with the level color.
        dashboardView.setRealTimeValue(rotateDegree, true, 500);
        dashboardView.setTextColor(pointColor);
    }

    /**
     * 以异步任务加载血压记录
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Always non-null once doInBackground returns, because a null result and every exception
         * are both replaced by a failure record, so onPostExecute can read hf.success directly.
         */
        PressureAndRateRecord4Json hf;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Turns a date written as X年Y月Z日 into X-Y-Z before the query; because the field
                // itself is overwritten, a second run finds nothing left to replace.
                if (measurDate != null) {
                    measurDate = measurDate.replace("年", "-")
                            .replace("月", "-").replace("日",
                                    "");
                }
                // A null return and any thrown exception both end as a failed record carrying the
                // same message, which onPostExecute then shows as a toast.
                hf = HealthFileService.getInstance().getBPRecord(userId, measurDate, measurTime, isFromSF);
                if (hf == null) {
                    hf = new PressureAndRateRecord4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                hf = new PressureAndRateRecord4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Three outcomes: failure shows the message, missing data shows the empty-record hint,
            // and otherwise the record fills the views.
            if (hf.success) {
                if (hf.getData() != null) {
                    // The record counts as empty only when level, high and low pressure are all
                    // empty; if any one of them is present, the full display path runs.
                    if (TextUtils.isEmpty(hf.getData().getPressureLevel()) && TextUtils.isEmpty(hf.getData().getHighPressure()) && TextUtils.isEmpty(hf.getData().getLowPressure())) {
                        tvLastRecordDate.setText("系统里没有您的血压记录，快点动手记录吧！");
                    } else {
                        llBaogaojiedu.setVisibility(View.VISIBLE);
                        StringBuffer str = new StringBuffer();
                        // When the second description is present, three numbered lines are shown;
                        // otherwise only the first and third are shown, numbered 1 and 2.
                        if (!TextUtils.isEmpty(hf.getData().getReportDesc2())) {
                            str.append("1.").append(hf.getData().getReportDesc1()).append("\n");
                            str.append("2.").append(hf.getData().getReportDesc2()).append("\n");
                            str.append("3.").append(hf.getData().getReportDesc3());
                        } else {
                            str.append("1.").append(hf.getData().getReportDesc1()).append("\n");
                            str.append("2.").append(hf.getData().getReportDesc3());
                        }

                        tvBaogaojiedu.setText(str);
                        // The pressure level must hold a number from 1 to 6 here, since it is
                        // parsed and used as a color index in initDashboard.
                        initDashboard(hf.getData().getRotateDegree(), Integer.parseInt(hf.getData().getPressureLevel()));
                        tvLastRecordDate.setText(hf.getData().getLastModifyTime());
                        if (!TextUtils.isEmpty(hf.getData().getHighPressure())) {
                            getHighColor(tvHighData, hf.getData().getHighPressure());
                        }
                        if (!TextUtils.isEmpty(hf.getData().getLowPressure())) {
                            getLowColor(tvLowData, hf.getData().getLowPressure());
                        }
                        // Also skips the literal text "null" as well as empty values, so no number
                        // is colored in that case.
                        if (!TextUtils.isEmpty(hf.getData().getHeartRate()) && !"null".equals(hf.getData().getHeartRate())) {
                            getRateColor(tvHeartrate, hf.getData().getHeartRate());
                        }
                    }
                } else {
                    tvLastRecordDate.setText("系统里没有您的血压记录，快点动手记录吧！");
                }
            } else {
                showToast(hf.msg);
            }
        }


        /**
         * 根据高压的范围以相应颜色显示数值
         */
        public void getHighColor(TextView tv, String s) {
            // Picks the color by the high pressure range: below 90, 90 to 119, 120 to 139, 140 to
            // 159, 160 to 179, then 180 and up, mapped to colorInt[0] through colorInt[5]. For
            // example, "135" lands in colorInt[2]. The int color is written into the font tag as
            // decimal text, and s must parse as an int.
            tv.setText(Html.fromHtml(String
                    .format("<font color=\""
                                    + (Integer.parseInt(s) < 90 ? colorInt[0] : (90 <= Integer.parseInt(s) && Integer.parseInt(s) < 120) ? colorInt[1] : (120 <= Integer.parseInt(s) && Integer
                                    .parseInt(s) < 140) ? colorInt[2] : (140 <= Integer.parseInt(s) && Integer
                                    .parseInt(s) < 160) ? colorInt[3] : (160 <= Integer.parseInt(s) && Integer
                                    .parseInt(s) < 180) ? colorInt[4] : colorInt[5])
                                    + "\" >"
                                    + "<big> %s </big>"
                                    + "</font>" + " mmHg",
                            s)));
        }

        /**
         * 根据低压的范围以相应颜色显示数值
         */
        public void getLowColor(TextView tv, String s) {
            // Uses the same six-color scheme with low pressure cut-offs at 60, 80, 90, 100 and
            // 110. For example, "95" is at least 90 and below 100, so it gets colorInt[3].
            tv.setText(Html.fromHtml(String
                    .format("<font color=\""
                                    + (Integer.parseInt(s) < 60 ? colorInt[0] : (60 <= Integer.parseInt(s) && Integer.parseInt(s) < 80) ? colorInt[1] : (80 <= Integer.parseInt(s) && Integer.parseInt(s) < 90) ? colorInt[2] : (90 <= Integer.parseInt(s) && Integer.parseInt(s) < 100) ? colorInt[3] : (100 <= Integer.parseInt(s) && Integer.parseInt(s
                                    ) < 110) ? colorInt[4] : colorInt[5])
                                    + "\"" + "><big> %s </big> "
                                    + "</font>" + " mmHg",
                            s)));
        }

        /**
         * 根据脉搏的范围以相应颜色显示数值
         */
        public void getRateColor(TextView tv, String s) {
            // Uses three colors instead of the six-color array: one below 60, one above 100, and a
            // third for 60 to 100 inclusive. For example, "72" takes the third.
            tv.setText(Html.fromHtml(String
                    .format("<font color=\""
                                    + (Integer.parseInt(s) < 60 ? Color
                                    .parseColor("#FFC800") : (Integer
                                    .parseInt(s) > 100 ? Color
                                    .parseColor("#F3190A") : Color
                                    .parseColor("#22B14A"))) + "\""
                                    + "><big> %s </big> </font> 次/分钟",
                            s)));
        }
    }

}
