/*
 * Screen that lists the current patient's diagnoses at the default hospital. On each resume with a
 * network, it shows progress and starts a worker thread that calls AdmInfoManager.listDiagnosis
 * and sends the list to myHandler in msg.obj. On the main thread, the handler either replaces
 * mListData, switches the no-data view and refreshes the adapter, or shows mInfo on failure.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.entity.Diagnosis;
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

public class DiagnosisActivity extends LoginHospitalFilterActivity {
private String mInfo = "";

	private ListView  mListView;
	public DiagnosisAdapter  mAdapter;
	private List<Diagnosis> mListData =  new ArrayList<Diagnosis>();

	private RegisterPatient mLogin;
	private String terminalId;
	private String terminalType;

	/**
	 * Admission id and date range, passed as query filters to listDiagnosis.
	 */
	private String admId = "";
	private String mStartDate="";
	private String mEndDate="";

	Handler myHandler = new Handler() {
	     public void handleMessage(Message msg) {
	    	 dismissProgress();
			 // what 0 means success, with the list in msg.obj; 1 means failure, with the text in
			 // mInfo.
			 if(msg.what != 0 ){
				 showResultToast();
			 } else {
				 mListData.clear();
				 // The list is copied into mListData here, on the main thread, so the adapter
				 // never sees a half-filled list. addAll needs the service to have returned a
				 // non-null list.
				 List<Diagnosis> items = (List<Diagnosis>)msg.obj;
				 mListData.addAll(items);
				 showListData();
			 }
			 mAdapter.notifyDataSetChanged();
			 super.handleMessage(msg);
		     }
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.list_rows_query);
		 setTitle("诊断信息");

		 mLogin = this.getCurrUserHospital();

		 mListView = (ListView) findViewById(R.id.lv_data);
	     mAdapter = new DiagnosisAdapter(DiagnosisActivity.this, mListData);
	     mListView.setAdapter(mAdapter);

   	 terminalType = PhoneUtil.getPhoneType();
     terminalId = PhoneUtil.getImei(this);
    }
  
    
    @Override
    protected void onResume() {
    	super.onResume();	  
		if(!NetUtil.isNetWork(this)){
			DialogUtil.showMyToast(this, "网络不可用!");
            return;
		}

		loadDataThread();
	}
    
	private void loadDataThread() {
		showProgress();
		// Read on the main thread before the worker starts. The worker itself reads mLogin, which
		// onCreate sets.
		final String hospitalCode = PrefManager.getHospitalCodeDefault(this);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message(); 
				try {
					Looper.prepare();
					List<Diagnosis> items = AdmInfoManager.listDiagnosis(mLogin.getPhoneNo(), terminalId, terminalType, hospitalCode, mLogin.getPatientCard(), mLogin.getPatientId(), admId, mStartDate, mEndDate);
					msg.obj = items;
					msg.what = 0;
				} catch (Exception e) {
					mInfo = "服务器异常!"+e.getMessage();
					e.printStackTrace();
					msg.what = 1;

				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

    private void showListData(){		
		if (mListData.size() == 0) {
			super.showNodataInListView(true);
		} else {
			super.showNodataInListView(false);
		}
	} 
	

	private void showResultToast() {
		
		// Skips the toast when no error text has been set.
		if(mInfo != null && !mInfo.equals(""))
			ToastUtil.showMessage(mInfo, Toast.LENGTH_LONG);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
