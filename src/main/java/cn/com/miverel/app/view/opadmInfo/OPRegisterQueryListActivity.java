/*
 * Loads and shows the patient's registration records, temporary lock orders and appointments as
 * three lists behind one adapter, and lets the user cancel a registration or an appointment. Each
 * load runs on a worker thread and posts its result to myHandler, which chains the steps:
 * registrations first, then lock orders, then appointments. Only the last step hides the progress
 * indicator and decides on the empty-list view. Any failure posts a non-matching code instead,
 * which stops the chain, hides the progress and shows mMsg. Both cancel paths confirm through a
 * dialog, call the server on a worker thread, toast the result and, when they reload, start the
 * full chain again.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.QueryParamOPRegister;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 描述：挂号记录查询
 */
public class OPRegisterQueryListActivity extends LoginHospitalFilterActivity {
	
	// ui 引用
	private ListView mListView;
	/**
	 * The adapter is given the three list objects below, so they are cleared and refilled in place
	 * and the adapter is notified; they are never replaced.
	 */
	private OPRegisterInfoListAdapter mAdapter;

	// 状态和当前数据
	private RegisterPatient mLogin; // 登录就诊信息
	/**
	 * Worker threads set this when a load fails, just before posting the failure code, and the
	 * handler's default branch shows it as a toast.
	 */
	private String mMsg = " "; // 服务器返回的提示信息
	/**
	 * Registrations are in mListData, lock orders in mListDataA and appointments in mListDataB;
	 * all three are read by the adapter and by showListData.
	 */
	private List<OPRegisterInfo> mListData = new ArrayList<OPRegisterInfo>(); // 挂号数据
	
	//临时锁号数据
	private List<LockOrder> mListDataA = new ArrayList<LockOrder>(); // 临时锁号数据
	// 预约数据
	private List<OPRegisterInfo> mListDataB = new ArrayList<OPRegisterInfo>(); // 预约数据
	
	//设备信息
	private String terminalType;
	/**
	 * Both values are set in onCreate; terminalType is then read by loadDataThread and
	 * loadAppointmentDataThread.
	 */
	private String terminalId;
	
	/**
	 * 跟新UI线程与显示UI的线程在主线程中，Android规定不能在子线程中真接操作UI，但是可以通过Handler来传递数据。
	 * 到底这里子线程与UI线程的交互是怎么回事呢？其实Handler获得的是在主线程中创建的handler的引用，
	 * 所以Looper跟MessageQueue也是在主线程中被实例化了。
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The message codes mark the chain's stages: 0 means registrations loaded, 2 lock
			// orders loaded and 3 appointments loaded. Any other code, 1 or -1, is a failure.
			switch (msg.what) {
			case 0:
				// 挂号记录
				mListData.clear();
				// The worker replaces a null result with an empty list, so this cast and addAll
				// always get a list on code 0.
				List<OPRegisterInfo> list = (List<OPRegisterInfo>) msg.obj;
				mListData.addAll(list);
				mAdapter.notifyDataSetChanged();
				
			
				//加载临时锁号
				LoadQueryLockOrder();
				break;
			case 2:
				//临时锁号
			{
				mListDataA.clear();
				List<LockOrder> list2 = (List<LockOrder>) msg.obj;
				mListDataA.addAll(list2);
				mAdapter.notifyDataSetChanged();
			}
			
			
			// The empty dates are not put into the appointment query.
			loadAppointmentDataThread("","");
			break;
			
			case 3:
				
			{
				mListDataB.clear();
				List<OPRegisterInfo> list3 = (List<OPRegisterInfo>) msg.obj;
				mListDataB.addAll(list3);
				mAdapter.notifyDataSetChanged();
			}
			 
			// This is the end of a successful chain, so the progress started in loadDataThread is
			// dismissed here.
			showListData();
			break;
			// A failure at any stage ends here, and the later stages are never requested.
			default:
				dismissProgress();
				showToast(mMsg);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_guahao);
		this.setTitle("挂号记录");
		// Every request below reads the phone number, card and patient id from this login record.
		mLogin = getCurrUserHospital();
		mListView = (ListView) this.findViewById(R.id.lv_data);
		mAdapter = new OPRegisterInfoListAdapter(this, mListData, mListDataA,mListDataB);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);

		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
	}

	/**
	 * 客户点击挂号item子view事件 取消预约
	 * @param bean
	 */
	public void choiceDone(OPRegisterInfo bean) {
		// Fresh locals shadow the fields so the dialog callback can capture them.
		String terminalId = PhoneUtil.getImei(this);
		String terminalType = PhoneUtil.getPhoneType();
		String hospitalId = PrefManager.getHospitalCodeDefault(this);

		String patientCard = mLogin.getPatientCard();
		String patientId = mLogin.getPatientId();
		String phoneNo = mLogin.getPhoneNo();

		// On "yes", the seven-argument deal cancels the appointment identified by the bean's app
		// id.
		DialogUtil.showAlertYesOrNoOnUIThread(this, "您确定要取消预约吗?", new DialogUtil.MyCallback() {// 回调
					public void onCallback(boolean value) {
						if (value) {
							deal(phoneNo, terminalId, terminalType, hospitalId, patientCard, patientId, bean.getAppId());
						}
					}
				});
	}

	
	/**
	 * Checks the network first, then reloads the whole registration, lock order and appointment
	 * chain.
	 */
	public void refresh() {
		if (!NetUtil.isNetWork(OPRegisterQueryListActivity.this)) {
			com.solsanix.app.util.DialogUtil.showMyToast(OPRegisterQueryListActivity.this,
					"网络不可用!");
			return;
		}
		loadDataThread("","");
	}

	/**
	 * Reloads on every return to the foreground, including the first show after onCreate, unless
	 * the network is down.
	 */
	protected void onResume() {
		super.onResume();
		if (!NetUtil.isNetWork(OPRegisterQueryListActivity.this)) {
			com.solsanix.app.util.DialogUtil.showMyToast(OPRegisterQueryListActivity.this,
					"网络不可用!");
			return;
		}
		loadDataThread("","");
	}

	/**
	 * 从服务器加载数据并重新显示 挂号详情
	 */
	private void loadDataThread(final String startDate, final String endDate) {
		// The progress shown here stays up across all three stages until showListData or a failure
		// hides it.
		showProgress();
		final String terminalId = PhoneUtil.getImei(this);

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					
					// Gives this worker thread a Looper so that code needing one on it can run;
					// loop() is not called.
					Looper.prepare();
					QueryParamOPRegister queryParam = new QueryParamOPRegister();
					queryParam.setPhoneNo(mLogin.getPhoneNo());
					queryParam.setTerminalId(terminalId);
					queryParam.setHospitalId(PrefManager.getHospitalCodeDefault(OPRegisterQueryListActivity.this));
					queryParam.setTerminalType(terminalType);
					queryParam.setPatientCard(mLogin.getPatientCard());
					queryParam.setPatientId(mLogin.getPatientId());
					queryParam.setStartDate(startDate);
					queryParam.setEndDate(endDate);

					List<OPRegisterInfo> optList = BusyManager
							.listOPRegisterInfo(queryParam);
					// A null result becomes an empty list so the handler can cast it and call
					// addAll.
					if (optList == null) {
						optList = new ArrayList<OPRegisterInfo>();
					}
					msg.what = 0;
					msg.obj = optList;
					
				} catch (Exception e) {
					e.printStackTrace();
					// Code 1 falls to the handler's default branch.
					msg.what = 1;
					mMsg = "服务器异常!" + e.getMessage();
				} finally {
					// Sending in finally means the handler hears back on both success and failure.
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * The empty view appears only when all three lists are empty; for example, no registrations
	 * with one lock order still shows the list.
	 */
	private void showListData() {
		dismissProgress();
		if (mListData.size() == 0&& mListDataA.size() == 0 && mListDataB.size() == 0) {
			super.showNodataInListView(true);
		} else {
			super.showNodataInListView(false);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 确认后退号
	 * 
	 * @param appid
	 */
	public void deleteSch(final String appid) {
		// On "yes", the single-argument deal cancels the registration with this app id.
		DialogUtil.showAlertYesOrNoOnUIThread(this, "确定要退号吗？", new DialogUtil.MyCallback() {// 回调
					public void onCallback(boolean value) {
						if (value) {
							deal(appid);
						}
					}
				});
	}

	// 处理确定按钮点击后的事件
	private void deal(final String appid) {
		// Cancels a registration off the UI thread, then reports back on the UI thread.
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType = PhoneUtil.getPhoneType();
		final String hospitalId = PrefManager.getHospitalCodeDefault(this);

		final String patientCard = mLogin.getPatientCard();
		final String patientId = mLogin.getPatientId();
		final String phoneNo = mLogin.getPhoneNo();
		
		new Thread() {
			
			private String mInfo; // 服务器返回的提示信息
			// cancelResult stays null when the call throws, which sends the UI step to the error
			// toast.
			private BaseBean cancelResult = null; // 挂号退号执行结果
			
			public void run() {

				try {
					cancelResult = BusyManager.cancelOPRegisterInfo(phoneNo,
							terminalId, terminalType, hospitalId, patientCard,
							patientId, appid);
					mInfo = cancelResult.getResultDesc();
				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = "系统异常！" + e.getMessage();
					e.printStackTrace();
				}
				
				runOnUiThread(new Runnable() {
					public void run() {

						// Result code "0" means the cancel succeeded: the lists are reloaded and a
						// fixed success message is shown. Any other outcome shows mInfo, which is
						// the server's description or the exception text.
						if (cancelResult != null && "0".equals(cancelResult.getResultCode())) {
							loadDataThread("","");
							showToast("退号成功，费用已退回支付账户");
							
						} else {
							showToast(mInfo);
						}

					}
				});
			}
		}.start();
	}
	
	// 处理确定按钮点击后的事件
	private void deal(final String phoneNo, final String terminalId,
			final String terminalType, final String hospitalId,
			final String patientCard, final String patientId, final String appid) {
		
		// Cancels an appointment. Unlike the registration cancel, the finally block toasts mInfo
		// and reloads the lists whatever the outcome.
		new Thread() {
			private String mInfo; // 服务器返回的提示信息

			public void run() {

				try {
					mInfo = BusyManager.cancelAppointment(phoneNo, terminalId,
							terminalType, hospitalId, patientCard, patientId,
							appid).getResultDesc();
				} catch (DocumentException e) {
					mInfo = "服务器返回数据格式有误！";
					e.printStackTrace();
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
				}finally{
					runOnUiThread(new Runnable() {
						public void run() {

							showToast(mInfo);
							loadDataThread("","");

						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 加载临时锁号数据
	 */
	private void LoadQueryLockOrder() {
		
	

		// No progress call is made here because the one shown by loadDataThread is still up.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
				

					List<LockOrder> list = BusyManager.listQueryLockOrder(
							mLogin.getPhoneNo(), PrefManager.getHospitalCodeDefault(OPRegisterQueryListActivity.this), mLogin.getPatientId());
					if (list == null) {
						list = new ArrayList<LockOrder>();
					}
					msg.what = 2;
					msg.obj = list;

				} catch (Exception e) {
					e.printStackTrace();
					// A failure here ends the chain before appointments are requested.
					msg.what = 1;
					mMsg = "服务器异常!" + e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}

			}
		}.start();
	}
	
	
	/**
	 * 加载预约数据
	 * 
	 * @param startDate
	 * @param endDate
	 */
	public void loadAppointmentDataThread(final String startDate,
			final String endDate) {
		// The query is built from the login record, device info and hospital code only.
		final String terminalId = PhoneUtil.getImei(this);

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();

					QueryParamOPRegister queryParam = new QueryParamOPRegister();
					queryParam.setPhoneNo(mLogin.getPhoneNo());
					queryParam.setTerminalId(terminalId);
					queryParam.setTerminalType(terminalType);				
					queryParam.setHospitalId(PrefManager.getHospitalCodeDefault(OPRegisterQueryListActivity.this));
					queryParam.setPatientCard(mLogin.getPatientCard());
					queryParam.setPatientId(mLogin.getPatientId());
					
					List<OPRegisterInfo> list = BusyManager
							.listAppointmentInfo(queryParam);
					if (list == null) {
						list = new ArrayList<OPRegisterInfo>();
					}
					msg.what = 3;
					msg.obj = list;
				} catch (Exception e) {
					e.printStackTrace();
					// Code -1 is also handled by the handler's default branch, which toasts mMsg.
					msg.what = -1;
					mMsg = e.getMessage();

				} finally {
					myHandler.sendMessage(msg);
				}

			}
		}.start();
	}

	
	
	/**
	 * 客户点击挂号item子view事件 去缴费
	 * @param bean
	 */
	public void showPayDlg(LockOrder bean) {
	// Opens the payment dialog for the chosen lock order.
	new queryPayDlg(this, bean).show();
	}
	
}
