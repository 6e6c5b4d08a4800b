/*
 * Shows a patient's registration records, built from three server lists that are fetched one after
 * another on worker threads. onResume starts the chain when a login exists. LoadGHOrder posts
 * message 4, whose handling fills the registration list and calls LoadQueryLockOrder. Its message
 * 3 fills the lock-order list and calls loadAppointment, and that call's message 2 fills the
 * appointment list and ends in showListData. The handler is created with the activity on the main
 * thread, so the three lists and the views are only changed there. A failure (message 5) or a null
 * reply (what left at 0) stops the chain and only updates the empty-view state.
 */
package com.galvoro.app.view.hospital;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.QueryParamOPRegister;
import cn.com.miverel.app.service.BusyManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.view.fragment.OrderGHAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号订单列表
 */
public class GhOrderListActivity extends LoginHospitalFilterActivity {
	private ListView lv_gh_data;
	/**
	 * Filled by message 4; the list object is handed to mGhAdapter, so it is cleared and refilled
	 * in place and never reassigned.
	 */
	private List<OPRegisterInfo> mListghData = new ArrayList<OPRegisterInfo>();
	private List<OPRegisterInfo> mListAppoint = new ArrayList<OPRegisterInfo>();
	/**
	 * Filled by message 3; like the other two lists it is shared by reference with the adapter.
	 */
	private List<LockOrder> mListLockOrder = new ArrayList<LockOrder>();
	private OrderGHAdapter mGhAdapter;
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 预约
			case 2:
				mListAppoint.clear();
				@SuppressWarnings("unchecked")
				List<OPRegisterInfo> listAppoint = (List<OPRegisterInfo>) msg.obj;
				mListAppoint.addAll(listAppoint);
				mGhAdapter.notifyDataSetChanged();
				showListData();
				break;
			// 号源锁
			case 3:
				mListLockOrder.clear();
				@SuppressWarnings("unchecked")
				List<LockOrder> listLockOrder = (List<LockOrder>) msg.obj;
				mListLockOrder.addAll(listLockOrder);
				mGhAdapter.notifyDataSetChanged();
				loadAppointment();
				break;
			// 挂号
			case 4:
				mListghData.clear();
				@SuppressWarnings("unchecked")
				List<OPRegisterInfo> listApp = (List<OPRegisterInfo>) msg.obj;
				mListghData.addAll(listApp);
				mGhAdapter.notifyDataSetChanged();
				LoadQueryLockOrder();
				break;
			case 5:
				showListData();
				break;
			default:
				showListData();
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_gh_order_list);
		setTitle("挂号记录");
		// header back监听
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}

	private void initData() {
		lv_gh_data = (ListView) findViewById(R.id.lv_gh_data);
		// The adapter gets the three list objects themselves, so the handler's clear and addAll
		// calls show up after notifyDataSetChanged with no adapter rebuild.
		mGhAdapter = new OrderGHAdapter(this, mListghData, mListLockOrder,
				mListAppoint, mLogin, hospitalName);
		lv_gh_data.setAdapter(mGhAdapter);
	}

	@Override
	protected void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
	@Override
	protected void showNodataInListView(boolean show) {
		View llNodata = findViewById(R.id.ll_nodata);
		if (show) {
			findViewById(R.id.lv_gh_data).setVisibility(View.GONE);
			llNodata.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lv_gh_data).setVisibility(View.VISIBLE);
			llNodata.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (null != mLogin) {
			// The dialog is dismissed in LoadGHOrder's finally block, whether the query succeeds
			// or fails.
			DialogUtil.showProgress(this);
			LoadGHOrder();
		} else {
			showNodataInListView(true);
		}
	}

	/**
	 * 
	 * 预约信息 （队列大于0的才显示）
	 * 
	 */
	public void loadAppointment() {

		new Thread() {

			@Override
			public void run() {
				// A new Message has what 0 and keeps it when the reply is null, which sends it to
				// the handler's default branch.
				Message msg = new Message();
				try {
					String mac = PhoneUtil.getImei(GhOrderListActivity.this);
					String phoneType = PhoneUtil.getPhoneType();
					QueryParamOPRegister queryParamData = new QueryParamOPRegister();
					queryParamData.setPhoneNo(mLogin.phoneNo);// 手机号码
					queryParamData.setTerminalId(mac);// 终端IMEI
					queryParamData.setTerminalType(phoneType);// 机器型号
					queryParamData.setHospitalId(hospitalCode);// 医院编码
					queryParamData.setPatientCard(mLogin.patientCard);// 病人卡号
					queryParamData.setPatientId(mLogin.patientId);// 病人Id

					List<OPRegisterInfo> listAppoint = BusyManager
							.listAppointmentInfo(queryParamData);
					if (null != listAppoint) {
						msg.what = 2;
						msg.obj = listAppoint;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 5;
				} finally {
					// Sent from finally so the handler is reached on success, on a null reply and
					// on an exception alike; only the handler, not this thread, touches the lists
					// and views.
					myHandler.sendMessage(msg);
				}
			}

		}.start();
	}

	/**
	 * 
	 * Desc 挂号记录
	 * 
	 */
	private void LoadGHOrder() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String mac = PhoneUtil.getImei(GhOrderListActivity.this);
					String phoneType = PhoneUtil.getPhoneType();
					QueryParamOPRegister queryParam = new QueryParamOPRegister();
					queryParam.setPhoneNo(mLogin.phoneNo);
					queryParam.setTerminalId(mac);
					queryParam.setHospitalId(hospitalCode);
					queryParam.setTerminalType(phoneType);
					queryParam.setPatientCard(mLogin.patientCard);
					queryParam.setPatientId(mLogin.patientId);
					queryParam.setStartDate("");
					queryParam.setEndDate("");

					List<OPRegisterInfo> listApp = BusyManager
							.listOPRegisterInfo(queryParam);
					if (null != listApp) {
						msg.what = 4;
						msg.obj = listApp;
					}
				} catch (Exception e) {
					msg.what = 5;
				} finally {
					DialogUtil.dismissProgress();
					myHandler.sendMessage(msg);
				}
			}

		}.start();
	}

	/**
	 * 
	* @Description 查询号源锁定的挂号订单
	 */
	private void LoadQueryLockOrder() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					List<LockOrder> listLockOrder = BusyManager
							.listQueryLockOrder(mLogin.phoneNo, hospitalCode,
									mLogin.patientId);
					if (null != listLockOrder) {
						msg.what = 3;
						msg.obj = listLockOrder;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 5;
				} finally {
					myHandler.sendMessage(msg);
				}
			}

		}.start();
	}
	/**
	 * 
	 * Desc 挂号和预约数据是否为空
	 * 
	 */
	private void showListData() {
		// The no-data view appears only when all three lists are empty; for example 0
		// registrations, 1 lock order and 0 appointments still shows the list.
		if (mListghData.size() == 0 && mListLockOrder.size() == 0
				&& mListAppoint.size() == 0) {
			showNodataInListView(true);
		} else {
			showNodataInListView(false);
		}
	}

}
