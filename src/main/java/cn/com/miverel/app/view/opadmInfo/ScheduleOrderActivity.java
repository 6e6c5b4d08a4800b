/*
 * Shows the confirmation screen after a booking, filling the doctor, department, session and
 * hospital fields from the Schedule extra and the stored default hospital name; its record link
 * opens the registration query list.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class ScheduleOrderActivity extends BaseActivity {
	public Schedule mSchedule;
	public TextView tv_title;
	public TextView tv_doctorname;
	public TextView tv_doctortitle;
	public TextView tv_dpt;
	public TextView tv_scu;
	public TextView tv_hos;
	public TextView tv_recorder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_order);
		// Expects the "title" and "mSchedule" extras; a missing schedule makes the first getter
		// call below throw a NullPointerException.
		setTitle(getIntent().getStringExtra("title"));
		mSchedule = (Schedule) getIntent().getSerializableExtra("mSchedule");
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_doctorname = (TextView)findViewById(R.id.tv_doctorname);
		tv_doctortitle = (TextView)findViewById(R.id.tv_doctortitle);
		tv_dpt = (TextView)findViewById(R.id.tv_dpt);
		tv_scu = (TextView)findViewById(R.id.tv_scu);
		tv_hos = (TextView)findViewById(R.id.tv_hos);
		tv_recorder =  (TextView)findViewById(R.id.tv_recorder);
		// The heading is the passed title with a success suffix appended.
		tv_title.setText(getIntent().getStringExtra("title") + "成功");
		tv_doctorname.setText(mSchedule.getDoctorName() );
		tv_doctortitle.setText(mSchedule.getDoctorTitle() );
		tv_dpt.setText(mSchedule.getDepartmentName() + "         " +mSchedule.getDoctorSessType() );
		tv_scu.setText(mSchedule.getScheduleDate()+"    "+ mSchedule.getWeekDay()+"    " + mSchedule.getSessionName());
		tv_hos.setText(PrefManager.getHospitalNameDefault(ScheduleOrderActivity.this));
		tv_recorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScheduleOrderActivity.this, OPRegisterQueryListActivity.class);
				startActivity(intent);
				// Finishing here keeps the confirmation screen off the back stack after jumping to
				// the record list.
				finish();
			}
		});

	}
}
