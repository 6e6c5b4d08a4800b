/*
 * Shows the result lines of one lab test report. onCreate takes the LisReportList from the "bean"
 * extra and the "admId" extra, keeps the report's lab and item order ids, and starts
 * loadDataThread. That thread calls BusyManager.listLisReportItem with the current user's phone,
 * device and patient data plus the hospital code. It hands the result to myHandler, which either
 * fills the list through a new LisReportItemAdapter or shows a no-data message or the error toast.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.LisReportItem;
import cn.com.miverel.app.entity.LisReportList;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验报告明细
 */
public class LisReportItemActivity extends LoginHospitalFilterActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private List<LisReportItem> mListData = new ArrayList<LisReportItem>();
	private LisReportItemAdapter mAdapter;
	private LisReportList lisReport;
	private RegisterPatient mLogin;
	private String admId;
	private String ordLabId;
	private String ordItemId;
	private TextView tv_msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_lisreportitem_table);
		setTitle("检验报告详情");
		Intent intent = getIntent();
		mLogin = getCurrUserHospital();
		lisReport = (LisReportList) intent.getSerializableExtra("bean");
		
		ordLabId = lisReport.getOrdLabId();
		ordItemId = lisReport.getOrdItemId();
		admId = intent.getStringExtra("admId");
		mListView = (ListView) findViewById(R.id.lv_data);
		mListView.setCacheColorHint(0); // 去掉滚动黑边
		mListView.setOnItemClickListener(this);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		loadDataThread();
	}


	private void loadDataThread() {
		showProgress();
		// These values are read on the UI thread before the worker starts and captured as finals
		// for use inside it.
		final String phoneNo = mLogin.getPhoneNo();
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType =  PhoneUtil.getPhoneType();
		final String patCardNo = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		new Thread() {
			@Override
			public void run() {
				// A what of 0 means success, with the list in obj; 1 means failure, with the text
				// in mInfo. The finally block sends the message on both paths, so the progress
				// shown above is dismissed either way.
				Message msg = new Message();
				try {
					// Looper.prepare attaches a Looper to this new worker thread, which lets code
					// running on it construct a Handler. Each load uses a fresh thread, so prepare
					// is called only once per thread.
					Looper.prepare();
					List<LisReportItem> arr = BusyManager.listLisReportItem(phoneNo, terminalId,
							terminalType,PrefManager.getHospitalCodeDefault(LisReportItemActivity.this), patCardNo, patientId, 
							admId,ordLabId,ordItemId);
					msg.obj = arr;
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1;
					mInfo = "服务器异常!" + e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();

	}

	private String mInfo;
	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			// obj is cast before the switch; on failure it is null and only the default branch
			// runs.
			List<LisReportItem> l = (List<LisReportItem>) msg.obj;
			switch (msg.what) {
			case 0:
				if (l != null && l.size() != 0) {
					tv_msg.setVisibility(View.GONE);
					// Clearing first makes a load replace earlier rows rather than append to them.
					// Each successful load also sets a fresh adapter over mListData.
					mListData.clear();
					mListData.addAll(l);
					mAdapter = new LisReportItemAdapter(LisReportItemActivity.this, mListData);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				} else {
					tv_msg.setVisibility(View.VISIBLE);
					tv_msg.setText("未查询到任何数据！");
				}

				break;

			// Any non-zero what, here only 1, shows the error text.
			default:
				showToastMsg(mInfo);
				break;

			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
