/*
 * Shows one doctor's schedule for a week as a grid of date, weekday, morning, afternoon and
 * all-day rows, and lets the user save the doctor as a favourite. onCreate needs a bound user and
 * a Doctor passed in the intent, then starts loadDataAsyn. loadDataAsyn fetches the schedules on a
 * worker thread, indexes them in map and posts the outcome to mHandler. mHandler rebuilds the
 * table on the main thread from map. Tapping a cell that has places opens ScheduleDetailDlg. The
 * favourite button runs saveFavAsyn, which reports its result back through runOnUiThread.
 */
package cn.com.miverel.app.view.baseInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.opadmInfo.ScheduleAdapter;
import cn.com.miverel.app.view.opadmInfo.ScheduleDetailDlg;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.solsanix.app.util.WeekDate;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorActivity extends LoginHospitalFilterActivity implements View.OnClickListener {
	private MyApplication mApp;
	private RegisterPatient mLogin;

	private List<Schedule> mListScdule = new ArrayList<Schedule>();
	private ListView mListview = null;
	private ScheduleAdapter mAdatpter;
	private String mInfo = null;
	private Doctor mDoctor;
	private TextView tv_msg;
	private TableRow tr_daterow, tr_weekrow, tr_moringrow, tr_afternoonrow, tr_alldayrow;
	private String terminalType, terminalId;// 手机型号
	private String flag_from = null;

	/**
	 * Keyed by schedule weekDay + sessionName. It is written by the loader thread and read by
	 * mHandler and by the cell click listeners, which find their entry through the key stored in
	 * the view tag.
	 */
	private  Map<String, Schedule> map = new HashMap<String, Schedule>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_details);
		setTitle("医生排班信息");


		mLogin = getCurrUserHospital();
		// Without a bound user the screen redirects and finishes. The return matters because every
		// later step uses mLogin.
		if(mLogin == null){
			toBindUserActivity();
			finish();
			return;
		}

		this.tv_rightImage.setVisibility(View.VISIBLE);
		this.tv_rightImage.setText("收藏");
		this.tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveFavAsyn();
			}
		});
		Intent intent = this.getIntent();

		// The doctor extra is dereferenced right below and in both background calls, including its
		// getDept2() department, so callers must always supply it.
		mDoctor = (Doctor) intent.getSerializableExtra("doctor");
		flag_from = intent.getStringExtra("flag_from");

		tr_daterow = (TableRow) this.findViewById(R.id.tr_daterow);
		tr_weekrow = (TableRow) this.findViewById(R.id.tr_weekrow);
		tr_moringrow = (TableRow) this.findViewById(R.id.tr_moringrow);
		tr_afternoonrow = (TableRow) this.findViewById(R.id.tr_afternoonrow);
		tr_alldayrow = (TableRow) this.findViewById(R.id.tr_alldayrow);


		TextView tv_doct_type = (TextView) super.findViewById(R.id.tv_doctorTitle);
		tv_doct_type.setText(mDoctor.doctorTitle + "   |   " + mDoctor.getDept2().departmentName);

		TextView tv_doct_name = (TextView) super.findViewById(R.id.tv_doct_name);
		tv_doct_name.setText(mDoctor.doctorName);

		if (mDoctor.doctorRemark != null) {
			((TextView) super.findViewById(R.id.tv_remark)).setText("简介:" + Html.fromHtml(mDoctor.doctorRemark));
		} else {
			((TextView) super.findViewById(R.id.tv_remark)).setText("简介:");
		}

		tv_msg = (TextView) super.findViewById(R.id.tv_msg);
		// Kept in fields for saveFavAsyn. The schedule loader reads the phone type and IMEI again
		// on its own thread.
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);

		// With no network the screen stops here, leaving the grid empty and making no request.
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}

		loadDataAsyn();

	}
	/**
	 * Shows progress, then on a worker thread asks BusyManager for this doctor's schedules, using
	 * the login phone, the default hospital code and the doctor's department and code. Success
	 * posts what 0 and any exception posts what 1. mHandler hides the progress dialog either way.
	 */
	public void loadDataAsyn() {
		DialogUtil.showProgress(DoctorActivity.this);
		new Thread() {

			@Override
			public void run() {
				String phoneType = PhoneUtil.getPhoneType();
				// The message comes from mHandler, so sendToTarget delivers it to that handler's
				// thread, the main thread on which the activity's fields are initialised.
				Message message = mHandler.obtainMessage();
				try {
					List<Schedule> list = BusyManager.listDoctorsSchedule(mLogin.getPhoneNo(),
							PrefManager.getHospitalCodeDefault(DoctorActivity.this), mDoctor.getDept2().departmentCode,
							mDoctor.doctorCode, "", phoneType, "", "", "", "N", PhoneUtil.getImei(DoctorActivity.this));

					if (list != null) {
						mListScdule.addAll(list);
						for(int i=0;i<list.size();i++){
							// If a schedule has weekDay "星期一" and session "上午", its key is the two
							// joined. The grid lookups rebuild the same string from the weekday
							// prefix, the date's short week and the session label. A later
							// schedule with the same key replaces the earlier one.
							map.put(list.get(i).getWeekDay()+list.get(i).getSessionName(), list.get(i));
						}
					}
					message.what = 0;
				} catch (Exception e1) {
					e1.printStackTrace();
					// Kept for the toast that mHandler shows on what 1.
					mInfo = e1.getMessage();
					message.what = 1;
				}
				message.sendToTarget();
			}
		}.start();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DialogUtil.dismissProgress();
			if (msg.what == 0) {
				// The rows are emptied first so that a repeated success does not append a second
				// set of columns.
				tr_weekrow.removeAllViews();
				tr_daterow.removeAllViews();
				tr_moringrow.removeAllViews();
				tr_afternoonrow.removeAllViews();
				tr_alldayrow.removeAllViews();
				
				List<WeekDate> datelist = DateUtil.getOneWeek();
				// Index -1 builds the leading label column, with blank date and week cells and the
				// session names. Indexes 0 and up are the dates returned by getOneWeek.
				for(int i=-1;i<datelist.size();i++){
					WeekDate weekDate=null;
					if(i>=0){
						weekDate=datelist.get(i);
					}
					View dateTv = View.inflate(DoctorActivity.this, R.layout.datetv, null);
					TextView tv_trdate = (TextView) dateTv.findViewById(R.id.tv_trdate);
					if(i>=0){
						tv_trdate.setText(weekDate.getShortdate());
					}else{
						tv_trdate.setText("");
					}
					tr_daterow.addView(dateTv);
					
					
					View weekTv = View.inflate(DoctorActivity.this, R.layout.weektv, null);
					TextView tv_week = (TextView) weekTv.findViewById(R.id.tv_trweek);
					if(i>=0){
						tv_week.setText(weekDate.getShortweek());
					}else{
						tv_week.setText("");
					}
					tr_weekrow.addView(weekTv);
					
					
					if(i>=0){
						View morningTv = View.inflate(DoctorActivity.this, R.layout.morningtv, null);
						TextView tv_morning = (TextView) morningTv.findViewById(R.id.tv_trmorning);
						// If there is no schedule for this day and session, the cell keeps its
						// layout text with no click listener.
						Schedule temp = map.get("星期"+weekDate.getShortweek()+"上午");
                        if(temp!=null){
                            // Only the first column (i == 0) shows the current-place count in
                            // green and opens the dialog as "挂号". Any other column, or a first
                            // column whose count is "0", falls to the appointment count shown in
                            // red as "预约". For example, availableNum "0" with availableAppNum "4"
                            // shows a red 4. If the count is "0" too, the cell stays inert.
                            if (i == 0 && !temp.getAvailableNum().equals("0")) {
                                tv_morning.setText(temp.getAvailableNum());
                                tv_morning.setBackgroundResource(R.drawable.greenbg_shape);
                                // The key is stored as the tag so the listener looks up the
                                // schedule at click time instead of capturing this loop's
                                // variables.
                                tv_morning.setTag("星期"+weekDate.getShortweek()+"上午");
                                tv_morning.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "挂号");
                                    }

                                });
                            } else if(!temp.getAvailableAppNum().equals("0")){
                                tv_morning.setText(temp.getAvailableAppNum());
                                tv_morning.setBackgroundResource(R.drawable.redbg_shape);
                                tv_morning.setTag("星期"+weekDate.getShortweek()+"上午");
                                tv_morning.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "预约");
                                    }

                                });
                            }
                        }

						tr_moringrow.addView(morningTv);
					}else{
						// Label cell for the header column, from a separate layout with no
						// schedule lookup.
						View morningTv = View.inflate(DoctorActivity.this, R.layout.morningtv1, null);
						TextView tv_morning = (TextView) morningTv.findViewById(R.id.tv_trmorning1);
						tv_morning.setText("上午");
						tr_moringrow.addView(morningTv);
					}
					
					
					if(i>=0){
						View afternoonTv = View.inflate(DoctorActivity.this, R.layout.afternoontv, null);
						TextView tv_afternoon = (TextView) afternoonTv.findViewById(R.id.tv_trafternoon);
						// Same rule as the morning row, keyed with the afternoon session label.
						Schedule temp = map.get("星期"+weekDate.getShortweek()+"下午");
                        if(temp!=null){
                            if (i == 0 && !temp.getAvailableNum().equals("0")) {
                                tv_afternoon.setText(temp.getAvailableNum());
                                tv_afternoon.setTag("星期"+weekDate.getShortweek()+"下午");
                                tv_afternoon.setBackgroundResource(R.drawable.greenbg_shape);
                                tv_afternoon.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "挂号");
                                    }

                                });
                            } else if(!temp.getAvailableAppNum().equals("0")){
                                tv_afternoon.setText(temp.getAvailableAppNum());
                                tv_afternoon.setTag("星期"+weekDate.getShortweek()+"下午");
                                tv_afternoon.setBackgroundResource(R.drawable.redbg_shape);
                                tv_afternoon.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "预约");
                                    }

                                });
                            }
                        }
						tr_afternoonrow.addView(afternoonTv);
					}else{
						View afternoonTv = View.inflate(DoctorActivity.this, R.layout.afternoontv1, null);
						TextView tv_afternoon = (TextView) afternoonTv.findViewById(R.id.tv_trafternoon1);
						tv_afternoon.setText("下午");
						tr_afternoonrow.addView(afternoonTv);
					}
					
					
					if(i>=0){
						View allDayTv = View.inflate(DoctorActivity.this, R.layout.alldaytv, null);
						TextView tv_allday = (TextView) allDayTv.findViewById(R.id.tv_trallday);
						// Same rule again, keyed with the all-day session label.
						Schedule temp = map.get("星期"+weekDate.getShortweek()+"全天");
                        if(temp!=null){
                            if (i == 0 && !temp.getAvailableNum().equals("0")) {
                                tv_allday.setText(temp.getAvailableNum());
                                tv_allday.setBackgroundResource(R.drawable.greenbg_shape);
                                tv_allday.setTag("星期"+weekDate.getShortweek()+"全天");
                                tv_allday.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "挂号");
                                    }

                                });
                            } else if(!temp.getAvailableAppNum().equals("0")){
                                tv_allday.setText(temp.getAvailableAppNum());
                                tv_allday.setBackgroundResource(R.drawable.redbg_shape);
                                tv_allday.setTag("星期"+weekDate.getShortweek()+"全天");
                                tv_allday.setOnClickListener(new android.view.View.OnClickListener() {
                                    public void onClick(View view) {
                                        Schedule temp = map.get(view.getTag());
                                        showWin(view, temp, "预约");
                                    }

                                });
                            }
                        }

						tr_alldayrow.addView(allDayTv);
					}else{
						View allDayTv = View.inflate(DoctorActivity.this, R.layout.alldaytv1, null);
						TextView tv_alldayrow = (TextView) allDayTv.findViewById(R.id.tv_trallday1);
						tv_alldayrow.setText("全天");
						tr_alldayrow.addView(allDayTv);
					}
					
				}
				DialogUtil.dismissProgress();
			} else {
				// Shows the exception message saved by the loader thread.
				showToast(mInfo);

			}
			super.handleMessage(msg);
		}

	};

	// 显示弹出小窗口
	private void showWin(View v, Schedule schedule, String registerType) {
		// The dialog receives the schedule, the register type label chosen by the grid ("挂号" or
		// "预约") and the current login.
		ScheduleDetailDlg df = new ScheduleDetailDlg(this, schedule, registerType, mLogin);
		df.show();

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	/**
	 * Saves the doctor as a favourite through BusyManager, using the department and doctor codes
	 * and the terminal id and type captured in onCreate. The result description, or the exception
	 * message, is put in mInfo.
	 */
	private void saveFavAsyn(){
		showProgress();
		new Thread(){

			@Override
			public void run() {
				try {
					BaseBean resultBean = BusyManager.saveFavoriteDoctor(mLogin.getPhoneNo(), terminalId, terminalType, PrefManager.getHospitalCodeDefault(DoctorActivity.this), mDoctor.getDept2().departmentCode, mDoctor.doctorCode);
					mInfo = resultBean.getResultDesc();
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
				}finally {
					// The finally block means the progress dialog is dismissed and a message is
					// shown on the UI thread whether the call returned or threw.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							showToastMsg(mInfo);
						}
					});
				}
			}

		}.start();

}
}
