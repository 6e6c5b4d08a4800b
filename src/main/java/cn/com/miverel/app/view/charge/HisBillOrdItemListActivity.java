/*
 * Lists the current patient's billed order items. onCreate requires a bound user, otherwise it
 * opens the binding screen and finishes. Each onResume with network access reloads on a worker
 * thread, passing empty start and end dates and the empty admId. The result goes to myHandler on
 * the main thread, which replaces mListData (shared with the adapter) and refreshes it, or shows
 * mInfo in a long toast on failure.
 */
package cn.com.miverel.app.view.charge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.entity.BillOrdItem;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HisBillOrdItemListActivity extends LoginHospitalFilterActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Patinfo patientInfo;
	private Button tv_startDate, tv_endDate;
	private String mInfo = " ";
	private Button btn_query;
	private String mStartDate;
	private String mEndDate;
	private List<BillOrdItem> mListData = new ArrayList<BillOrdItem>();

	private HisBillOrdItemListAdapter mAdapter;
	private ListView mListView;
	private String terminalId;
	private String terminalType;
	RegisterPatient mLogin;
	private String admId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_query);
		setTitle("费用查询");

		getIntent();
		mLogin = getCurrUserHospital();
		if (null == mLogin) {
			// finish() is followed by return so that no views or adapter are set up for an
			// activity that is closing.
			toBindUserActivity();
			finish();
			return;
		}

		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new HisBillOrdItemListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}

		// The reload runs on every resume, so returning to the screen refreshes the list; without
		// network only the toast is shown.
		loadDataThread("", "");
	}

	@Override
	public void onClick(View view) {

	}

	// 表体数据
	private void loadDataThread(final String startDate, final String endDate) {
		showProgress();
		// The hospital code is read on the calling thread before the worker starts and is captured
		// as a final local.
		final String hospitalId = PrefManager.getHospitalCodeDefault(this);

		new Thread() {
			@Override
			public void run() {
				// This is a plain Message with no target; sendMessage in the finally block
				// attaches myHandler, so both outcomes are delivered.
				Message msg = new Message();
				try {
					// Each load starts a new thread, so prepare runs once per thread and does not
					// hit its second-call exception.
					Looper.prepare();
					final List<BillOrdItem> list = AdmInfoManager.listBillOrdItem(mLogin.phoneNo,
							terminalId, terminalType, hospitalId,
							mLogin.patientCard, mLogin.getPatientId(), admId, startDate, endDate);
					msg.obj = list;
					msg.what = 0;
				} catch (Exception e) {
					mInfo = "服务器异常!" + e.getMessage();
					e.printStackTrace();
					// Code 1 reaches the default branch below, which toasts mInfo.
					msg.what = 1;
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			mAdapter.notifyDataSetChanged();
			switch (msg.what) {
			case 0:
				// Clearing first makes a reload replace the rows rather than append to them.
				mListData.clear();
				@SuppressWarnings("unchecked")
				List<BillOrdItem> list = (List<BillOrdItem>) msg.obj;
				mListData.addAll(list);
				mAdapter.notifyDataSetChanged();
				showListData();
				break;
			default:
				showResultToast();
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void showListData() {
		if (mListData.size() == 0) {
			super.showNodataInListView(true);
		} else {
			super.showNodataInListView(false);
		}
	}


	private void showResultToast() {
		ToastUtil.showMessage(mInfo,Toast.LENGTH_LONG);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		BillOrdItem info = mListData.get(position);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
