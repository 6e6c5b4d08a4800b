/*
 * Fetches one appointment by the "questionId" extra on a worker thread. On a successful reply it
 * stores the data in mAppointmentInfo and calls initUI on the UI thread. The progress dialog is
 * closed whether or not the load succeeded.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AppointInfo4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AppointInfoService;

public class DetailAppointInfoActivityForMs extends LoginIcareFilterActivity {
	private TextView tv_doct_name,tv_reason_no,tv_visit_date,tv_visit_time,tv_disease_desc,tv_add_date,tv_hos_name,tv_doctorTitle;
	private ImageView  iv_appstatus,iv_photo_doct;
	private TextView tv_week;

	private LinearLayout ll_reason;
    private LinearLayout ll_photos;
	
	private String mAppointId, mStatus;
	private UserInfo mUser;
	private AppointInfo4Json.Data mAppointmentInfo;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_app);
		setTitle("订单详情");
		
		mUser = getUser_2();
		mAppointId = getIntent().getStringExtra("questionId");
		loadData();
	}
	
	private void loadData() {
		showProgress();
		Thread p = new Thread() {
			// The reply is held in this thread's own field so that the UI-thread callback can read
			// it once run hands over.
			AppointInfo4Json d4j;
	
			@Override
			public void run() {
				d4j = AppointInfoService.getInstance().loadAppointInfo(mAppointId);
				DetailAppointInfoActivityForMs.this.runOnUiThread(new Runnable() {
					public void run() {
						if (d4j != null && d4j.success) {
							// mAppointmentInfo is set before initUI, so initUI can read it.
							mAppointmentInfo = d4j.data;
							initUI();
						}
						dismissProgress();
					}
				});
			}
		};
		p.start();
	}

	private void initUI() {
	}
	
}
