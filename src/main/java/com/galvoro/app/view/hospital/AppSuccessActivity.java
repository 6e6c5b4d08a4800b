/*
 * Shows the confirmation screen after a booking. onCreate reads the schedule, patient name, card
 * number, phone number and a booked-or-paid flag from the launching Intent and sets up a home
 * button. initView then fills the text views from those values and from the stored hospital name.
 * The schedule extra must be present, because initView reads it without a null check.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.ixveren.view.HomeActivity;

public class AppSuccessActivity extends BaseActivity {

    TextView tv_name;//姓名
    TextView tv_card_num;//卡号
    TextView tv_phone_num;//手机号
    TextView tv_hospital;//医院
    TextView tv_depart_name;//预约科室及类型
    TextView tv_doctor;//预约医生
    TextView tv_date;//预约日期
    TextView tv_fee;//交易金额

    Schedule mSchedule = null;//预约信息

    String name;//姓名
    String cardid;//卡号
    String telno;//手机号
    
    private boolean isYuyue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_success);
        mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");//预约信息
        name=getIntent().getStringExtra("name");
        // A missing flag defaults to false, which makes the fee line read as paid.
        isYuyue = getIntent().getBooleanExtra("isYuyue", false);
        cardid=getIntent().getStringExtra("cardid");
        telno=getIntent().getStringExtra("telno");
        setTitle("预约信息");
        // tv_rightImage comes from BaseActivity, and here it becomes a text button that opens
        // HomeActivity and finishes this screen.
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppSuccessActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Runs after the extras are read, because initView writes name, cardid, telno and
        // mSchedule into the views.
        initView();
    }


    /**
     * 页面初始化
     */
    public void initView() {
        //控件
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_depart_name = (TextView) findViewById(R.id.tv_depart_name);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_fee = (TextView) findViewById(R.id.tv_fee);

        //赋值
        tv_name.setText(name);
        tv_card_num.setText(cardid);
        tv_phone_num.setText(telno);
        tv_hospital.setText(PrefManager.getHospitalNameDefault(this));//医院名称
        tv_depart_name.setText(mSchedule.getDepartmentName());//科室名称
        tv_doctor.setText(mSchedule.getDoctorName());//医生名称

        // Joins date, weekday and session name with single spaces, so values A, B and C show as "A
        // B C".
        String time = mSchedule.getScheduleDate() + " " + mSchedule.getWeekDay() + " " + mSchedule.getSessionName();
        tv_date.setText(time);
        // True appends the booked marker 已预约 to the fee, and false appends the paid marker 已支付.
        if(isYuyue){
        	tv_fee.setText(mSchedule.getFeeSum()+"(已预约)");
        }else{
        	tv_fee.setText(mSchedule.getFeeSum()+"(已支付)");
        }
    }
}
