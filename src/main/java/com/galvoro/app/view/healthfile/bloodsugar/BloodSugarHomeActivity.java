/*
 * Shows one day's blood sugar readings for a user: a headline value with a rotating gauge needle,
 * and eight time-slot rows from early morning to bedtime. onCreate reads the user, name, follow-up
 * flag and date from the launching intent. Each onResume builds a fresh presenter, which registers
 * itself through setPresenter and then queries the day's data. The result comes back through
 * updateUI. Tapping a row copies that row's value into the headline and gauge. Buttons open
 * Bluetooth measurement, manual entry, the full history and the value explanation page. A manual
 * entry can hand back a new date that the next resume queries.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinix.open.BlueToothDialog;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.view.health.bloodsugar.ConnectBloodSugarInstrumentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 血糖管理主界面
 */

public class BloodSugarHomeActivity extends LoginIcareFilterActivity implements BloodSugarHomeContract.View, View.OnClickListener {


    /**
     * Shared cursor into the result list: parseData resets it to 0 and each setBSData call
     * advances it, so consecutive calls read consecutive entries.
     */
    private int position; //第几个要截取数组的脚标
    private TextView tv_num, tv_all, tv_blood_sugar, tv_time;
    private TextView tv_status1, tv_status2, tv_status3, tv_status4, tv_status5, tv_status6, tv_status7, tv_status8;
    private RelativeLayout rl_bn, rl_bb, rl_ab, rl_bl, rl_al, rl_bd, rl_ad, rl_bs;
    private LinearLayout ll_bluetooth, ll_manual;
    private TextView tv_blood_sugar1, tv_blood_sugar2, tv_blood_sugar3, tv_blood_sugar4,
            tv_blood_sugar5, tv_blood_sugar6, tv_blood_sugar7, tv_blood_sugar8;
    private ImageView tv_in;
    private BloodSugarHomeContract.Presenter mPresenter;
    private BlueToothDialog dialog;

    private String userId, name;
    private boolean isSuiFang;
    /**
     * Date sent to the presenter as yyyy-MM-dd. It is today when isSuiFang is set, otherwise it
     * comes from the intent, and it is replaced when manual entry returns result code 55.
     */
    String measurDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_home);
        setTitle("血糖");
        tv_leftImage.setOnClickListener(v -> finish());
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        isSuiFang = getIntent().getBooleanExtra("isSuiFang", false);
        if (isSuiFang) {
            // In follow-up mode the date from the intent is ignored and today's date is used
            // instead.
            measurDate = getDate();
        } else {
            measurDate = getIntent().getStringExtra("measurDate");
        }
        initView();
    }

    /**
     * Formats the current device date as yyyy-MM-dd, for example 2-digit month and day
     * zero-padded.
     */
    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    private void initData() {
        // The presenter's constructor calls setPresenter(this), so mPresenter points at this new
        // instance before getData runs. A new presenter is made on every resume so that it picks
        // up any measurDate changed in onActivityResult.
        new BloodSugarHomePresenter(this, measurDate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Without a userId extra, the logged-in user's id is used.
        if (TextUtils.isEmpty(userId)) {
            userId = getUser_2().getId();
        }
        mPresenter.getData(userId); // 每次回到界面都重新查询当天的血糖数据
        if (dialog != null) {
            dialog.startLeScan();
        }
    }

    @Override
    public void updateUI(TodaysBS4Json result) {
        if (result.success) {
            // Anything other than exactly nine entries leaves the screen unchanged with no
            // message. parseData reads indices 0 to 8 and relies on this check.
            if (result.data.size() == 9) {
                parseData(result.data);
            }
        } else {
            showToast("请求失败");
        }
    }


    private void parseData(List<TodaysBS4Json.DataEntity> data) {
        // Entry 0 drives the headline label, value and gauge. Entries 1 to 8 go to the eight rows
        // in the fixed order BN, BB, AB, BL, AL, BD, AD, BS, which must match the node array used
        // in setBSData's click handler.
        position = 0;
        tv_time.setText(getNode(data.get(0).measurNode));
        tv_blood_sugar.setText(data.get(position).glycemia);
        setTopChartData(data.get(position).glycemia, data.get(position).measurNode);
        position += 1;
        // position + "" is evaluated before setBSData increments position, so the rows receive the
        // numbers "1" to "8" in turn.
        setBSData(tv_status1, data.get(position).glycemiaLevel, tv_blood_sugar1, data.get(position).glycemia, position + "", rl_bn);
        setBSData(tv_status2, data.get(position).glycemiaLevel, tv_blood_sugar2, data.get(position).glycemia, position + "", rl_bb);
        setBSData(tv_status3, data.get(position).glycemiaLevel, tv_blood_sugar3, data.get(position).glycemia, position + "", rl_ab);
        setBSData(tv_status4, data.get(position).glycemiaLevel, tv_blood_sugar4, data.get(position).glycemia, position + "", rl_bl);
        setBSData(tv_status5, data.get(position).glycemiaLevel, tv_blood_sugar5, data.get(position).glycemia, position + "", rl_al);
        setBSData(tv_status6, data.get(position).glycemiaLevel, tv_blood_sugar6, data.get(position).glycemia, position + "", rl_bd);
        setBSData(tv_status7, data.get(position).glycemiaLevel, tv_blood_sugar7, data.get(position).glycemia, position + "", rl_ad);
        setBSData(tv_status8, data.get(position).glycemiaLevel, tv_blood_sugar8, data.get(position).glycemia, position + "", rl_bs);
    }

    /**
     * Maps a node code to its Chinese time-slot label. An unknown or null code gives an empty
     * string.
     */
    private String getNode(String measurNode) {
        if ("BN".equals(measurNode)) {
            return "凌晨";
        } else if ("BB".equals(measurNode)) {
            return "早餐前";
        } else if ("AB".equals(measurNode)) {
            return "早餐后";
        } else if ("BL".equals(measurNode)) {
            return "午餐前";
        } else if ("AL".equals(measurNode)) {
            return "午餐后";
        } else if ("BD".equals(measurNode)) {
            return "晚餐前";
        } else if ("AD".equals(measurNode)) {
            return "晚餐后";
        } else if ("BS".equals(measurNode)) {
            return "睡前";
        }
        return "";
    }

    // BS(8)：睡前、AD(7)：晚餐后、BD(6)：晚餐前、AL（5）：午餐后、BL(4)：午餐前、AB（3）：早餐后、BB（2）：早餐前、BN（1）：凌晨
    private void setTopChartData(String data, String measurNode) {
        // A reading that ToolsUtils.isEmpty treats as empty is read as 0, which puts the needle at
        // 26 degrees.
        float value = Float.parseFloat(ToolsUtils.isEmpty(data) ? "0" : data);
        // Codes BB, BL, BD, BN and BS use a 6.1 upper breakpoint. AB, AL, AD and any other node
        // use 7.8. Both curves are continuous and run 26 to 100 degrees up to 3.9, then 100 to 270
        // up to the breakpoint, then 270 to 340 up to 33.
        if ("BB".equals(measurNode) || "BL".equals(measurNode)
                || "BD".equals(measurNode) || "BN".equals(measurNode)
                || "BS".equals(measurNode)) {   //   空腹血糖
            if (value < 3.9) {
                tv_in.setRotation((float) (value * 18.974358974358974) + 26);
            } else if (value <= 6.1) {
                // Example: BB at 5.0 gives (5.0 - 3.9) * 77.27 + 100 = 185 degrees, and at 6.1 it
                // reaches exactly 270.
                tv_in.setRotation((float) ((value - 3.9) * 77.27272727272727) + 100);
            } else if (value < 33) {
                // At 33 this gives (33 - 6.1) * 2.602 + 270 = 340, which matches the fixed value
                // used above 33.
                tv_in.setRotation((float) ((value - 6.1) * 2.6022304832713754) + 270);
            } else {
                tv_in.setRotation((float) (340));

            }
        } else {
            if (value < 3.9) {
                tv_in.setRotation((float) (value * 18.974358974358974) + 26);
            } else if (value <= 7.8) {
                // Example: AB at 5.0 gives (5.0 - 3.9) * 43.59 + 100, about 148 degrees, and at
                // 7.8 it reaches 270.
                tv_in.setRotation((float) ((value - 3.9) * 43.58974358974359) + 100);
            } else if (value < 33) {
                tv_in.setRotation((float) ((value - 7.8) * 2.7777777777777777) + 270);
            } else {
                tv_in.setRotation((float) (340));
            }
        }
    }


    private void setBSData(TextView status, String glucodesLevel, TextView tv, String e,
                           final String num, RelativeLayout rl) {

        // The three known level texts get green, yellow or red. Any other level keeps whatever
        // text color the view already has.
        if ("正常".equals(glucodesLevel)) {
            status.setTextColor(Color.parseColor("#22B14D"));
        } else if ("血糖低".equals(glucodesLevel)) {
            status.setTextColor(Color.parseColor("#FEF200"));
        } else if ("血糖高".equals(glucodesLevel)) {
            status.setTextColor(Color.parseColor("#ED1B23"));
        }

        status.setText(glucodesLevel);

        // A reading of "0" is shown blank, so the row reads only "mmol/L". The headline also gets
        // the blank value when the row is tapped.
        if (e.equals("0")) {
            e = "";
        }
        tv.setText(e + "mmol/L");
        final String name = e;
        // On tap, the headline label comes from the row's view id, while the gauge's node comes
        // from num indexing the code array. Index 0 is an unused blank, so num "1" maps to BN and
        // "8" maps to BS.
        rl.setOnClickListener(v -> {
            tv_time.setText(getNode(v.getId()));
            tv_blood_sugar.setText(name);
            setTopChartData(name, new String[]{"", "BN", "BB", "AB", "BL", "AL", "BD", "AD", "BS"}[Integer.parseInt(num)]);
        });
        // Advancing here lets parseData call setBSData repeatedly with data.get(position) and get
        // the next entry each time.
        position += 1;
    }


    @Override
    public void setPresenter(BloodSugarHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bluetooth:
                toConnectBSInstrumentActivity("xuetangyi");

                break;
            case R.id.ll_manual:
                Intent addIntent = new Intent(BloodSugarHomeActivity.this, AddBloodSugarActivity.class);
                addIntent.putExtra("isSuiFang", isSuiFang);
                addIntent.putExtra("userId", userId);
                addIntent.putExtra("name", name);
                addIntent.putExtra("measurDate", measurDate);
                // Request code 50. The result code is checked in onActivityResult.
                startActivityForResult(addIntent, 50);
                break;
            case R.id.tv_all:
                Intent allDataIntent = new Intent(BloodSugarHomeActivity.this, BloodSugarAllActivity.class);
                allDataIntent.putExtra("userId", userId);
                allDataIntent.putExtra("isSuiFang", isSuiFang);
                allDataIntent.putExtra("name", name);
                startActivity(allDataIntent);
                break;
            case R.id.tv_num:
                Intent desIntent = new Intent(BloodSugarHomeActivity.this, BloodSugarDescriptionActivity.class);
                startActivity(desIntent);

                break;
        }

    }

    private void toConnectBSInstrumentActivity(String title) {
        Intent intent = new Intent(BloodSugarHomeActivity.this, ConnectBloodSugarInstrumentActivity.class);
        intent.putExtra("type", title);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so a date returned here is used by the presenter
        // that the following onResume creates.
        if(resultCode==55){
            measurDate=data.getStringExtra("measurDate");
        }
    }

    private void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_blood_sugar = (TextView) findViewById(R.id.tv_blood_sugar);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setOnClickListener(this);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_status1 = (TextView) findViewById(R.id.tv_status1);
        tv_status2 = (TextView) findViewById(R.id.tv_status2);
        tv_status3 = (TextView) findViewById(R.id.tv_status3);
        tv_status4 = (TextView) findViewById(R.id.tv_status4);
        tv_status5 = (TextView) findViewById(R.id.tv_status5);
        tv_status6 = (TextView) findViewById(R.id.tv_status6);
        tv_status7 = (TextView) findViewById(R.id.tv_status7);
        tv_status8 = (TextView) findViewById(R.id.tv_status8);
        rl_bn = (RelativeLayout) findViewById(R.id.rl_bn);
        rl_bb = (RelativeLayout) findViewById(R.id.rl_bb);
        rl_ab = (RelativeLayout) findViewById(R.id.rl_ab);
        rl_bl = (RelativeLayout) findViewById(R.id.rl_bl);
        rl_al = (RelativeLayout) findViewById(R.id.rl_al);
        rl_bd = (RelativeLayout) findViewById(R.id.rl_bd);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        rl_bs = (RelativeLayout) findViewById(R.id.rl_bs);
        ll_bluetooth = (LinearLayout) findViewById(R.id.ll_bluetooth);
        ll_bluetooth.setOnClickListener(this);
        ll_manual = (LinearLayout) findViewById(R.id.ll_manual);
        ll_manual.setOnClickListener(this);
        tv_blood_sugar1 = (TextView) findViewById(R.id.tv_blood_sugar1);
        tv_blood_sugar2 = (TextView) findViewById(R.id.tv_blood_sugar2);
        tv_blood_sugar3 = (TextView) findViewById(R.id.tv_blood_sugar3);
        tv_blood_sugar4 = (TextView) findViewById(R.id.tv_blood_sugar4);
        tv_blood_sugar5 = (TextView) findViewById(R.id.tv_blood_sugar5);
        tv_blood_sugar6 = (TextView) findViewById(R.id.tv_blood_sugar6);
        tv_blood_sugar7 = (TextView) findViewById(R.id.tv_blood_sugar7);
        tv_blood_sugar8 = (TextView) findViewById(R.id.tv_blood_sugar8);
        tv_in = (ImageView) findViewById(R.id.tv_in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference so a query still in flight does not call updateUI
        // on this destroyed screen.
        mPresenter.destroyView();
    }

    // BS(8)：睡前、AD(7)：晚餐后、BD(6)：晚餐前、AL（5）：午餐后、BL(4)：午餐前、
    // AB（3）：早餐后、BB（2）：早餐前、BN（1）：凌晨
    private String getNode(int viewId) {
        if (R.id.rl_bn == viewId) {
            return "凌晨";
        } else if (R.id.rl_bb == viewId) {
            return "早餐前";
        } else if (R.id.rl_ab == viewId) {
            return "早餐后";
        } else if (R.id.rl_bl == viewId) {
            return "午餐前";
        } else if (R.id.rl_al == viewId) {
            return "午餐后";
        } else if (R.id.rl_bd == viewId) {
            return "晚餐前";
        } else if (R.id.rl_ad == viewId) {
            return "晚餐后";
        } else if (R.id.rl_bs == viewId) {
            return "睡前";
        }
        return "";
    }


}
