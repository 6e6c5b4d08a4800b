/*
 * Shows the medicine rows of one prescription. onCreate reads the PrescList from the "bean" extra,
 * binds PrescOrderAdapter to mListData, collects the patient and device identifiers, and then
 * calls loadDataThread. A worker thread calls AdmInfoManager.loadPrescOrder and always sends one
 * Message to myHandler. On success what stays 0 and obj holds the list; on an empty result or an
 * exception what is 1 and mInfo holds the text. handleMessage copies the rows into mListData,
 * refreshes the adapter, and then either checks for an empty list or toasts mInfo.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.entity.PrescList;
import cn.com.miverel.app.entity.PrescOrder;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PrescOrdertDetailActivity extends LoginHospitalFilterActivity implements
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private PrescOrderAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so handleMessage must clear and refill it in
	 * place; assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<PrescOrder> mListData = new ArrayList<PrescOrder>();
	/**
	 * Written on the worker thread before the message is sent and read in showResultToast, so a
	 * failure text is set before the handler runs.
	 */
	private String mInfo = " ";
	private TextView tv_msg;
	private String mPrescNo, mInvoiceId, phoneNo, terminalId, terminalType,
			hospitalId, patientCard, patientId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows);
		setTitle("处方明细");
		Intent i = getIntent();
		mLogin = getCurrUserHospital();

		PrescList mPrescList = (PrescList) i.getSerializableExtra("bean");
		// Without a "bean" extra, both keys become empty strings and the query still runs with
		// them.
		if (mPrescList != null) {
			mPrescNo = mPrescList.prescNo;
			mInvoiceId = mPrescList.invoiceId;
		} else {
			mPrescNo = "";
			mInvoiceId = "";
		}
		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new PrescOrderAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		tv_msg = (TextView) super.findViewById(R.id.tv_msg);
		// mLogin must be non-null here, since every getter below is called on it.
		phoneNo = mLogin.getPhoneNo();
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		patientCard = mLogin.getPatientCard();
		patientId = mLogin.getPatientId();
		hospitalId = PrefManager.getHospitalCodeDefault(this);
		loadDataThread();
	}

	/**
	 * 重写Activity的onResume函数
	 **/
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadDataThread() {
		showProgress();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// Gives the worker thread a Looper so that code needing one on the calling
					// thread can run; loop() is never called, so no messages are handled on this
					// thread.
					Looper.prepare();
					List<PrescOrder> presc = AdmInfoManager.loadPrescOrder(
							phoneNo, terminalId, terminalType, hospitalId,
							patientCard, patientId, mPrescNo, mInvoiceId);
					// Both a null and an empty result take the error path, leaving obj null, so
					// the user sees a toast instead of the tv_msg hint.
					if (presc == null || presc.size() == 0) {
						mInfo = "目标数据为空!";
						// 返回码不为0，处理异常结果
						msg.what = 1;
					} else {
						// 返回成功
						msg.obj = presc;
					}
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
					// 返回码不为0，处理异常结果
					msg.what = 1;
				} finally {
					// Sending in finally means the progress dialog is dismissed on both outcomes,
					// including after an exception.
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/** 自定义消息处理 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 进度框隐藏
			dismissProgress();
			// A failure message has no obj, so the rows already shown stay as they were.
			if (msg.obj != null) {
				mListData.clear();
				mListData.addAll((List<PrescOrder>) msg.obj);
			}
			mAdapter.notifyDataSetChanged();
			switch (msg.what) {
			case 0:
				// 在UI界面上显示加载内容
				showListDate();
				break;
			default:
				// 如果有异常，显示异常
				showResultToast();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 显示提示信息
	private void showResultToast() {
		ToastUtil.showMessage(mInfo, Toast.LENGTH_LONG);
	}

	// 如果列表为空，显示提示文本
	private void showListDate() {
		// This only makes the hint visible; nothing here hides it again once rows exist.
		if (mListData.size() == 0) {
			tv_msg.setVisibility(View.VISIBLE);
			tv_msg.setText("没有查询到您的处方信息!");
		}
	}

	@Override
	protected void onDestroy() {
		Log.d("#################", "startDate and endDate is cleared");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
