/*
 * Shows the prescription list for a visit, taken from the "bean" extra, and opens a detail screen
 * for the tapped entry. onCreate reads the login and the visit's admId and loads data on a worker
 * thread if the user is logged in and the network is up. The worker posts code 0 with the list or
 * code 1 on failure. myHandler refills mListData, which the adapter shares, and toggles the empty
 * view.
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

import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.PrescList;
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

/**
 * 描述：显示处方列表信息
 */
public class PrescListQueryActivity extends LoginHospitalFilterActivity implements AdapterView.OnItemClickListener {
	
	// ui 引用
	private ListView mListView;
	private PrescListAdapter mAdapter;

	// 状态和当前数据
	private String mStartDate = ""; // 起始日期查询条件 
	/**
	 * Both dates stay empty strings here and are sent as they are in the query.
	 */
	private String mEndDate   = ""; // 结束日期查询条件 
	
	private RegisterPatient mLogin; // 登录就诊信息
	private String mInfo = " ";                              // 服务器返回的提示信息
	private List<PrescList> mListData = new ArrayList<PrescList>(); // 处方列表数据
	//设备信息
	private String terminalType;
	private String terminalId;	
	/**
	 * An empty string when no visit bean was passed in.
	 */
	private String admId;

	/**
	 * 跟新UI线程与显示UI的线程在主线程中，Android规定不能在子线程中真接操作UI，但是可以通过Handler来传递数据。
	 * 到底这里子线程与UI线程的交互是怎么回事呢？其实Handler获得的是在主线程中创建的handler的引用，
	 * 所以Looper跟MessageQueue也是在主线程中被实例化了。
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so the progress closes on success and on failure.
			dismissProgress();
			switch (msg.what) {
			case 0:
				mListData.clear();
				@SuppressWarnings("unchecked")
				List<PrescList> list = (List<PrescList>) msg.obj;
				mListData.addAll(list);
				mAdapter.notifyDataSetChanged();
				showListData(); // 显示列表
				break;
			// Code 1 from a failed load shows mInfo as a toast.
			default:
				showResultToast();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_query);
		
		//获取挂号记录，并获取admId
		Intent intent = getIntent();
		mLogin = getCurrUserHospital();
		// The extra is optional; without it, the query runs with an empty admId.
		OPRegisterInfo choiceOPbean = (OPRegisterInfo) intent.getSerializableExtra("bean");
		if(null == choiceOPbean) {
			admId = "";
		}else{
			admId = choiceOPbean.getAdmId();
		}
		
		
		this.setTitle("我的处方");
		
		mListView = (ListView)this.findViewById(R.id.lv_data);
		mAdapter = new PrescListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);

		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		// With no login, nothing is loaded and the list stays empty.
		if (mLogin != null) {
			if (!NetUtil.isNetWork(PrescListQueryActivity.this)) {
				DialogUtil.showMyToast(PrescListQueryActivity.this,
						"网络不可用!");
				return;
			}
			// 加载处方数据并显示
			loadDataThread();
		}
	}


	/**
	 * 从服务器加载数据并重新显示 处方列表
	 */
	private void loadDataThread() {
		showProgress();
		
		
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					
					List<PrescList> optList = AdmInfoManager.listPresList(
							mLogin.getPhoneNo(), 
							terminalId, 
							terminalType, 
							PrefManager.getHospitalCodeDefault(PrescListQueryActivity.this),
							mLogin.getPatientCard(), 
							mLogin.getPatientId(),
							admId,
							mStartDate, 
							mEndDate);
					
					msg.obj = optList;
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = "服务器异常!";
					// mInfo is set before the code so the handler's toast shows this text.
					msg.what = 1;
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void showResultToast() {
		ToastUtil.showMessage(mInfo, 1);
	}

	private void showListData() {
		// Toggles the empty-list view provided by the base activity.
		if (mListData.size() == 0) {
			super.showNodataInListView(true);
		} else {
			super.showNodataInListView(false);
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mListData directly, because the adapter's count is that list's
		// size.
		choiceDone(mListData.get(position));
		
	}
	private void choiceDone(PrescList choiceBean) {
		//剂型的详细信息
		Intent intent = new Intent(this, PrescOrdertDetailActivity.class);
		// The detail screen gets the chosen record under the "bean" key.
		intent.putExtra("bean", choiceBean);
		startActivity(intent);
	}
}
