/*
 * Fills a list of admission fee records for the logged-in patient in two passes each time the
 * screen resumes with a network. loadData fetches records with flag "B" and replaces the list with
 * them. After that succeeds, loadDataThread fetches records with flag "P" and appends them.
 * loadGen tags both passes, so replies from an earlier resume are dropped. allListData is shared
 * with CostQueryAdapter, and tapping a row opens CostQueryDetailActivity with that record.
 */
package cn.com.miverel.app.view.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.entity.OPAdmInfo;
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

public class CostQueryActivity extends LoginHospitalFilterActivity {
	ListView cqListView;
	List<OPAdmInfo> allListData = new ArrayList<OPAdmInfo>();
	CostQueryAdapter cqAdapter;
	String terminalType;
	String terminalId;
	RegisterPatient mLogin;
	/**
	 * Error text written by worker threads just before they post, and shown by the handlers.
	 */
	String mInfo = "";

	String admId = "";

	/**
	 * Generation counter raised by each loadData call. Messages carry it in arg1, and handlers
	 * ignore any that no longer match. For example, after two quick resumes the counter goes 1
	 * then 2, and replies tagged 1 are skipped.
	 */
	int loadGen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_query);
		setTitle("费用查询");
		mLogin = getCurrUserHospital();
		cqListView = (ListView) findViewById(R.id.lv_data);

		cqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into allListData, the list the adapter was built on.
				OPAdmInfo admInfo = allListData.get(position);
				Intent jump = new Intent(CostQueryActivity.this,
						CostQueryDetailActivity.class);
				jump.putExtra("bean", admInfo); // 门诊挂号实体传递
				startActivity(jump);
			}
		});
		cqAdapter = new CostQueryAdapter(this, allListData);
		cqListView.setAdapter(cqAdapter);
		cqListView.setCacheColorHint(0);
		cqListView.setDivider(null);
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a network, no load starts and the list keeps what it already shows.
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}
		loadData();
	}

	private void loadData() {
		// Progress stays visible until myBillHandler, or the error branch of myOPAHandler,
		// dismisses it.
		showProgress();
		final int gen = ++loadGen;
		new Thread() {
			public void run() {
				Message msg = myOPAHandler.obtainMessage();
				msg.arg1 = gen;
				try {
					List<OPAdmInfo> items = AdmInfoManager.listUnOPAdmInfo(
							mLogin.getPhoneNo(), PhoneUtil.getImei(CostQueryActivity.this),
							PhoneUtil.getPhoneType(),
							PrefManager.getHospitalCodeDefault(CostQueryActivity.this), mLogin.getPatientCard(),
							mLogin.getPatientId(), "", "", "", "B");

					msg.obj = items;
					msg.what = 0;
				} catch (Exception e) {
					mInfo = e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				} finally {
					msg.sendToTarget();
				}
			}
		}.start();
	}

	Handler myOPAHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 != loadGen) {
				super.handleMessage(msg);
				return;
			}
			if (msg.what == -1) {
				dismissProgress();
				showToast(mInfo);
			} else {
				allListData.clear();
				allListData.addAll((List<OPAdmInfo>) msg.obj);
				cqAdapter.notifyDataSetChanged();
				// The second pass starts only after the first succeeds, and its rows follow the
				// "B" rows.
				loadDataThread("", "");
			}
			super.handleMessage(msg);
		}
	};

	private void loadDataThread(final String userCard, final String admId) {
		final String hospitalCode = PrefManager.getHospitalCodeDefault(this);
		// Reads the current generation without raising it, so both passes of one load share the
		// same tag.
		final int gen = loadGen;
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.arg1 = gen;
				try {
					// Each call runs on a new thread, so prepare runs only once on that thread.
					Looper.prepare();
					List<OPAdmInfo> items = AdmInfoManager.listOPAdmInfo(
							mLogin.getPhoneNo(), PhoneUtil.getImei(CostQueryActivity.this),
							PhoneUtil.getPhoneType(), hospitalCode,
							mLogin.getPatientCard(), mLogin.getPatientId(),
							"", "", "", "P");
					msg.obj = items;
					msg.what = 0;
				} catch (Exception e) {
					mInfo = "服务器异常!" + e.getMessage();
					e.printStackTrace();
					msg.what = 1;
				} finally {
					myBillHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	Handler myBillHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 != loadGen) {
				super.handleMessage(msg);
				return;
			}
			// On failure, the "B" rows already shown stay in place and mInfo is shown as a toast.
			dismissProgress();
			if (msg.what == 0) {
				List<OPAdmInfo> items = (List<OPAdmInfo>) msg.obj;
				allListData.addAll(items);
				cqAdapter.notifyDataSetChanged();
				showListData();
			} else {
				showResultToast();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Switches the base class's empty-state view based on the combined size of both passes.
	 */
	private void showListData(){
		if (allListData.size() == 0) {
			super.showNodataInListView(true);
		}else {
			super.showNodataInListView(false);
		}
	}
	
	private void showResultToast(){
		ToastUtil.showMessage(mInfo, 1);
		return;
	}
}
