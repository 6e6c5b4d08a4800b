/*
 * Lists the doctors of the department passed in the "bean" extra for one chosen date. A horizontal
 * strip holds the dates from DateUtil.getOneMonth. intiTopView rebuilds the strip and starts
 * loadDataThread for the date at currentDay, and tapping a date changes currentDay and repeats the
 * cycle. The worker thread posts its result to myHandler, which refills mListData, the list shared
 * with DoctorListAdapter.
 */
package cn.com.miverel.app.view.baseInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.Department;
import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.solsanix.app.util.WeekDate;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends BaseActivity {
	private Department mDepartment;// 科室信息

	private String mMsg = " ";// 返回消息

	private List<Doctor> mListData = new ArrayList<Doctor>();// 返回的数据
	private ListView mListView;
	private DoctorListAdapter mAdapter;
	private RegisterPatient mLogin;
	public String hosId;
	private String terminalType;
	private String phoneNo;
	public List<WeekDate> datelist;
	public LinearLayout ll_dateview;
	/**
	 * Index into datelist of the chosen date. It starts at the first entry.
	 */
	public int currentDay=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_doctor_rows);
		datelist = DateUtil.getOneMonth();

		mDepartment = (Department) getIntent().getSerializableExtra("bean");

		setTitle("医生列表");



		mListView = (ListView) findViewById(R.id.lv_data);
		ll_dateview = (LinearLayout) findViewById(R.id.ll_dateview);
		mAdapter = new DoctorListAdapter(this, mDepartment.departmentName, mListData, currentDay);

		mListView.setAdapter(mAdapter);

		mLogin = getMyApplication().getCurrUserHospital();
		phoneNo = mLogin.getPhoneNo();
		terminalType = PhoneUtil.getPhoneType();

		// Without network, neither the strip nor a load is started.
		if (!NetUtil.isNetWork(DoctorListActivity.this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}

		hosId = PrefManager.getHospitalIdDefault(this);
		// 绑定数据
		intiTopView();

	}
	public void intiTopView() {
		// The whole strip is rebuilt on every selection so that only the chosen index gets the
		// highlighted layout.
		ll_dateview.removeAllViews();
		for(int i = 0;i<datelist.size();i++){
			View view;
			// Index 0 uses one of two today layouts with no text set. Other indexes show their
			// short date and week in either the chosen or the plain layout.
			if(currentDay==i) {
				if (i == 0)
					view = getLayoutInflater().inflate(R.layout.item_date_today, null);
				else{
					view = getLayoutInflater().inflate(R.layout.item_date_check, null);
					((TextView) view.findViewById(R.id.tv_date)).setText(datelist.get(i).shortdate);
					((TextView) view.findViewById(R.id.tv_week)).setText(datelist.get(i).shortweek);
				}


			}
			else {
				if (i == 0)
					view = getLayoutInflater().inflate(R.layout.item_date_today_checked, null);
				else {
					view = getLayoutInflater().inflate(R.layout.item_date, null);
					((TextView) view.findViewById(R.id.tv_date)).setText(datelist.get(i).shortdate);
					((TextView) view.findViewById(R.id.tv_week)).setText(datelist.get(i).shortweek);
				}
			}
			final int index = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the third date sets currentDay to 2, redraws the strip and queries
					// doctors for datelist.get(2).date.
					currentDay = index;
					intiTopView();

				}
			});
			ll_dateview.addView(view);
		}
		loadDataThread(datelist.get(currentDay).date);
	}

	/**
	 * what 0 shows the chosen date's doctors. On failure the list is emptied, so no other date's
	 * doctors stay under the chosen one, and the error message is shown.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgress();
			if (msg.what == 0) {
				mListData.clear();
				mListData.addAll((List<Doctor>) msg.obj);
				showListDate();
			} else {
				mListData.clear();
				mAdapter.notifyDataSetChanged();
				showToast(mMsg);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 网络请求数据
	 */
	private void loadDataThread(final String schDate) {
		showProgress();
		final String terminalId = PhoneUtil.getImei(this);
		new Thread() {

			public void run() {

				// Sets what 0 with the doctor list in obj on success, or -1 with mMsg on failure.
				Message message = new Message();
				try {
					Looper.prepare();

					List<Doctor> list = BusyManager.listDoctors(phoneNo, hosId, mDepartment.departmentCode, terminalType,
							terminalId, schDate);

					message.obj = list;
					message.what = 0;
				} catch (Exception e) {
					mMsg = e.getMessage();
					message.what = -1;
				} finally {

					// Sent from finally, so myHandler always receives a result and dismisses the
					// progress.
					myHandler.sendMessage(message);
				}

			}
		}.start();
	}

	/**
	 * 数据显示在UI上
	 */
	private void showListDate() {
		mAdapter.notifyDataSetChanged();
		// An empty result still refreshes the list, so it shows no doctors, and adds a toast.
		if (mListData.size() == 0) {
			showToast("未查询到医生信息!");
		}
	}

}
