/*
 * Shows a read-only profile of one doctor taken from the intent's record: name, title, department,
 * hospital, specialties and short description. The follow row is hidden because this screen offers
 * no follow actions, and the title-bar button returns to HomeActivity with isTransfer set.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.ixveren.view.HomeActivity;

public class AppShortInstructionActivity extends LoginIcareFilterActivity {

	private TextView tv_doctor_name;
	private TextView tv_doctor_title;
	private TextView tv_doctor_dept;
	private TextView tv_doctor_hos;
	private TextView tv_good_at;
	private TextView tv_short_inst;
	private ImageView iv_doctor;
	private SFListDocAndTeam4Json.DataBean mExpertNewDetail4Json;
	private LinearLayout ll_is_care;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_list_appointment_short_inst);
		// The sender must use this exact key for the doctor record.
		mExpertNewDetail4Json = (SFListDocAndTeam4Json.DataBean) getIntent().getSerializableExtra("mExpertNewDetail4Json");

		setTitle("医生简介");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AppShortInstructionActivity.this, HomeActivity.class);
				intent.putExtra("isTransfer", true);
				AppShortInstructionActivity.this.startActivity(intent);
				AppShortInstructionActivity.this.finish();
			}
		});
		iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
		tv_good_at = (TextView) findViewById(R.id.tv_good_at);
		tv_short_inst = (TextView) findViewById(R.id.tv_short_inst);
		// The catch logs any exception, including one raised by a missing record, so the screen
		// still opens.
		try {
			DownloadUtil.loadImage(iv_doctor, mExpertNewDetail4Json.getDepAvatar(), R.drawable.doctor_default_new,
					R.drawable.doctor_default_new, R.drawable.doctor_default_new);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ll_is_care = (LinearLayout) findViewById(R.id.ll_is_care);
		ll_is_care.setVisibility(View.GONE);

		// Text fields are filled only when the record is present; otherwise they keep their layout
		// contents.
		if (mExpertNewDetail4Json != null) {
			tv_doctor_name.setText(mExpertNewDetail4Json.getDoctorName());
			tv_doctor_title.setText(mExpertNewDetail4Json.getTitleName());
			tv_doctor_dept.setText(mExpertNewDetail4Json.getDailyName());
			tv_doctor_hos.setText(mExpertNewDetail4Json.getHosName());
			tv_good_at.setText(mExpertNewDetail4Json.getGoodDisease());
			tv_short_inst.setText(mExpertNewDetail4Json.getSimpleDesc());
		}

	}
}
