/*
 * Lists lab reports for the signed-in patient and opens a chosen report. onCreate needs a current
 * user, takes the admission id from the "bean" extra, and binds the adapter to mListData. Each
 * onResume with network access runs loadDataThread. That calls BusyManager.listLisReport on a
 * worker thread and posts the outcome to myHandler, which replaces the list contents on success or
 * shows mInfo on failure. Tapping a row opens LisReportItemActivity with the admission id and that
 * report.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.miverel.app.entity.LisReportList;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验报告查询
 */
public class LisReportQueryActivity extends LoginHospitalFilterActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * mStartDate and mEndDate are sent as the date range on every query, and nothing in this class
	 * changes them from empty.
	 */
	private String mStartDate = "";
	private String mEndDate = "";
	private String admId;
	private ListView mListView;
	private LisReportListAdapter mAdapter;
	private Button tv_startDate, tv_endDate;
	private Button btn_query;

	/**
	 * The worker thread writes the failure text here, and showResultToast reads it when the
	 * handler gets a nonzero what.
	 */
	private String mInfo = " ";
	/**
	 * The adapter is built over this exact list, so it is changed in place with clear and addAll
	 * and never reassigned; otherwise the adapter would keep showing the old list.
	 */
	private List<LisReportList> mListData = new ArrayList<LisReportList>();
	private RegisterPatient mLogin;

	/**
	 * The handler is created with the activity instance, so handleMessage runs on the main thread
	 * where the views may be touched. A what of 0 means obj holds the report list; any other value
	 * means failure.
	 */
	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			mAdapter.notifyDataSetChanged();
			if (msg.what != 0) {
				showResultToast();
			} else {
				// The list is cleared before adding so that each reload on resume replaces the
				// rows instead of appending duplicates.
				mListData.clear();
				List<LisReportList> list1 = (List<LisReportList>) msg.obj;
			
				mListData.addAll(list1);
				mAdapter.notifyDataSetChanged();
				showListData();
			}
			super.handleMessage(msg);
		}
	};

	// 选择一项
	public void choiceDone(LisReportList bean) {
		// admId goes along with the report so the item screen knows which admission the report
		// belongs to.
		Intent intent = new Intent(this, LisReportItemActivity.class);
		intent.putExtra("admId", admId);
		intent.putExtra("bean", bean);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_query);
		setTitle("检验报告");

		final Intent intent = getIntent();
		mLogin = getCurrUserHospital();
		// With no current user, the activity sends the user to the binding screen and closes, and
		// the return skips the list setup.
		if (mLogin == null) {
			toBindUserActivity();
			finish();
			return;
		}
		OPRegisterInfo info = (OPRegisterInfo) intent.getSerializableExtra("bean");
		// With no "bean" extra, an empty string is sent as the admission id in the query.
		if (info == null) {
			admId = "";
		} else {
			admId = info.getAdmId();
		}

		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new LisReportListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		PrefManager.saveIntToPref(LisReportQueryActivity.this, "lis", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume, so the query is repeated each time the screen returns
		// to the foreground.
		if (!NetUtil.isNetWork(LisReportQueryActivity.this)) {
			DialogUtil.showMyToast(LisReportQueryActivity.this, "网络不可用!");
		} else {
			loadDataThread();
		}
	}

	/**
	 * 获取列表内容
	 */
	private void loadDataThread() {
		showProgress();
		// The user fields are read on the main thread and captured as finals before the worker
		// thread starts.
		final String phoneNo = mLogin.getPhoneNo();
		final String terminalId = PhoneUtil.getAndroidId(this);
		final String terminalType = PhoneUtil.getPhoneType();

		final String patientCard = mLogin.patientCard;
		final String patientId = mLogin.getPatientId();
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message msg1 = new Message();
				try {
					Looper.prepare();
					msg1.obj = BusyManager.listLisReport(phoneNo, terminalId, terminalType,
							PrefManager.getHospitalCodeDefault(LisReportQueryActivity.this), patientCard, patientId,
							admId, mStartDate, mEndDate);
					// A what of 0 tells the handler that obj holds the result; the failure path
					// below sets 1 and fills mInfo instead.
					msg1.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = "服务器异常!" + e.getMessage();
					msg1.what = 1;
				} finally {
					// The message is sent from finally so the handler always dismisses the
					// progress dialog, on success and on failure alike.
					myHandler.sendMessage(msg1);
				}
			}
		};
		thread.start();
	}

	/**
	 * 显示toast
	 */
	private void showResultToast() {
		ToastUtil.showMessage(mInfo,1);
	}

	/**
	 * 显示listview无数据提示
	 */
	private void showListData() {
		// The empty-data hint is shown only when the refreshed list has no rows.
		if (mListData.size() == 0) {
			showNodataInListView(true);
		} else {
			showNodataInListView(false);
		}
	}

	/**
	 * ListView列表的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mListData directly because the adapter is backed by that same list.
		choiceDone(mListData.get(position));
	}

	@Override
	public void onClick(View v) {

	}
}
