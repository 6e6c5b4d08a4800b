/*
 * Loads and shows the outpatient visit's examination report list and opens a report when its row
 * is tapped. onCreate reads the visit from the "bean" extra and binds mListDataJC to a
 * RisReportListAdapter. Each onResume checks the network, shows progress and queries
 * AdmInfoManager on a new worker thread. The worker always posts one Message to myHandler, which
 * runs on the main thread: what 0 carries the result list, any other value shows mInfo. Tapping a
 * row passes that RisReportList to RisReportActivity.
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

import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RisReportList;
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
 * 门诊 就诊信息 -》 检查报告
 */
public class RisReportListActivity extends LoginHospitalFilterActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private Button tv_startDate, tv_endDate, btn_query;

	private ListView mListViewJC;

	private RisReportListAdapter mAdapterJC;
	/**
	 * Visit id taken from the "bean" extra, or "" when no extra was passed; it is sent unchanged
	 * with every query.
	 */
	private String admId;
	/**
	 * Failure text for the toast: the worker thread sets it before posting what 1, and the handler
	 * reads it afterwards on the main thread.
	 */
	private String mInfo=" ";
	/**
	 * The same list object is held by mAdapterJC, so refilling it here and calling
	 * notifyDataSetChanged updates the rows on screen.
	 */
	private List<RisReportList> mListDataJC = new ArrayList<RisReportList>();
	
	private Patinfo patientInfo;//患者信息
	private String terminalId;
	private String terminalType;
	
	private String mStartDate,mEndDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_query);
		setTitle("检查报告");
		OPRegisterInfo bean=(OPRegisterInfo) getIntent().getSerializableExtra("bean");
		if(bean==null) admId="";
		else admId=bean.getAdmId();
		
		mListViewJC = (ListView) findViewById(R.id.lv_data);
		mAdapterJC = new RisReportListAdapter(RisReportListActivity.this, mListDataJC);
		mListViewJC.setAdapter(mAdapterJC);
		mListViewJC.setCacheColorHint(0);
		mListViewJC.setOnItemClickListener(this);
		mListViewJC.setDivider(null);
		terminalType= PhoneUtil.getPhoneType();
		terminalId=PhoneUtil.getImei(this);
		// Stores 0 under the "ris" preference key each time the screen is created.
		PrefManager.saveIntToPref(this, "ris", 0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	    // When offline only a toast is shown, no request starts and the rows already loaded stay.
	    if(!NetUtil.isNetWork(this)){
	    	DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}
	    // This runs on every resume, so coming back from a report reloads the list; empty start
	    // and end dates are sent.
	    loadDataThread("","");
	}
	private void loadDataThread(final String startDate,final String endDate){
		showProgress();
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					msg.obj = AdmInfoManager.listRisReportList(
							mLogin.getPhoneNo(), 
							terminalId,//手机唯一定位 
							terminalType,
							PrefManager.getHospitalCodeDefault(RisReportListActivity.this),//医院代码
							mLogin.getPatientCard(), //就诊卡号
							mLogin.getPatientId(),//患者Id
							admId,
							startDate,
							endDate
							);
					// what 0 tells the handler that msg.obj holds a List<RisReportList>.
					msg.what = 0;
				} catch (Exception e) {
					// Any exception from the call, including a failed login lookup, lands here and
					// is reported with the generic message.
					mInfo="服务器异常!";
					e.printStackTrace();
					msg.what = 1;
				}finally{
					// Sending in finally means the handler receives a message on success and on
					// failure, so the progress shown by showProgress is always dismissed.
					myHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	private void showResultToast() {
		ToastUtil.showMessage(mInfo, 1);
	}
	

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views and the adapter.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissProgress();
			mAdapterJC.notifyDataSetChanged();
			switch (msg.what) {
			case 0:{
				// Clearing first makes each load replace the rows instead of appending to them.
				mListDataJC.clear();
				@SuppressWarnings("unchecked")
				List<RisReportList> list=(List<RisReportList>)msg.obj;
				mListDataJC.addAll(list);
				mAdapterJC.notifyDataSetChanged();
				showListData();
			}
				break;
			default:
				showResultToast();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private void showListData() {
		// An empty result turns on the list's no-data view; any row turns it off.
		if (mListDataJC.size() == 0) {
			showNodataInListView(true);
		} else {
			showNodataInListView(false);
		}
	}
	
	
	@Override
	public void onClick(View v) {
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row is read from mListDataJC by position because the adapter's getItem returns null.
		choiceJCDone(mListDataJC.get(position));
	}
	private void choiceJCDone(RisReportList bean) {
		Intent i = new Intent(this, RisReportActivity.class);
		i.putExtra("bean",bean);
		startActivity(i);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	


}
