/*
 * Screen that lists the current patient's appointments at the default hospital. Each time it
 * resumes with a network, it shows progress and starts a worker thread that calls
 * BusyManager.listAppointmentInfo. The result replaces mListData on the main thread. A message to
 * myHandler then hides progress, refreshes the adapter, and shows either an error toast or the
 * empty-state views. mListData is the same list object the adapter reads.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.QueryParamOPRegister;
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

public class AppointmentQueryListActivity extends LoginHospitalFilterActivity {
private String mMsg = " ";
private String phoneNo;
private String terminalId;
private String terminalType;
private int titleId;

	private ListView  mListView;  
	private TextView  tv_msg;  
	private AppointmentListAdapter  mAdapter;  
	private List<OPRegisterInfo> mListData =  new ArrayList<OPRegisterInfo>();
	 /**
	  * Created on the main thread, so the loader's messages are handled there. what 0 means
	  * success; any other value means failure, with the text left in mMsg.
	  */
	 Handler myHandler = new Handler() {
		     public void handleMessage(Message msg) {
		    	 dismissProgress();
		    	 mAdapter.notifyDataSetChanged();
		    	 if(msg.what != 0){
		   	    	ToastUtil.showMessage(mMsg, Toast.LENGTH_LONG);		    		 
		    	 } else {
		    		 // With no rows, tv_msg is shown and showListData switches the list to its
		    		 // no-data state. Since showListData is reached only here, it always gets an
		    		 // empty list. Otherwise tv_msg is hidden.
		    		 if(mListData.size() == 0){
		    			 tv_msg.setVisibility(View.VISIBLE);
		  	    	    showListData();	
		    		 } else {
		    			 tv_msg.setVisibility(View.GONE);
		    		 }
		    	 }
		    	 super.handleMessage(msg);
		     }
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.list_rows_appointment);
	 setTitle("预约查询");
	 
     mListView = (ListView) findViewById(R.id.lv_data);
     mAdapter = new AppointmentListAdapter(AppointmentQueryListActivity.this, mListData);
     mListView.setAdapter(mAdapter);
     // A cache color hint of 0 is transparent, so the list draws no solid backdrop while
     // scrolling.
     mListView.setCacheColorHint(0); 
     mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

 		@Override
 		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
 			choiceDone(mListData.get(position));
 		}

		private void choiceDone(OPRegisterInfo bean) {
		}
     });

  	tv_msg = (TextView)super.findViewById(R.id.tv_msg);
     
   	 terminalType = PhoneUtil.getPhoneType();
     terminalId = PhoneUtil.getImei(this);
    }
  
    
    @Override
    protected void onResume() {
    	super.onResume();	  
		if(!NetUtil.isNetWork(this)){
			DialogUtil.showMyToast(this,"网络不可用！" );
            return;
		}
    	// Reloads on every resume, so the list is fresh after returning from another screen.
    	loadAppointmentDataThread("", "");
	}
   
    
	public void loadAppointmentDataThread(final String deptCode, final String dutyTimeType) {
		showProgress();
		// Read on the calling thread and captured by the worker; it shadows the field of the same
		// name.
		final String terminalId = PhoneUtil.getImei(this);
		new Thread() {
		@Override
		public void run() {
			Message msg = new Message(); 
			try {
				Looper.prepare();
				QueryParamOPRegister param = new QueryParamOPRegister();
				param.setPhoneNo(mLogin.getPhoneNo());
				param.setTerminalId(terminalId);
				param.setTerminalType(terminalType);
				param.setHospitalId(PrefManager.getHospitalCodeDefault(AppointmentQueryListActivity.this));
				param.setPatientCard(mLogin.getPatientCard());
				param.setPatientId(mLogin.getPatientId());
				
		    	final List<OPRegisterInfo> items = BusyManager.listAppointmentInfo(param);
		    	// 列表在主线程换新, 之后 myHandler 刷新
		    	runOnUiThread(() -> {
		    		mListData.clear();
		    		mListData.addAll(items);
		    	});
				// The list swap is posted to the main looper before the finally block sends
				// myHandler's message, so the swap runs first and the handler sees the new rows.
				msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
			    	msg.what = -1;
			    	// The failure text is kept for myHandler, which shows it as a long toast.
			    	mMsg = e.getMessage();
			    	}finally {	
		                myHandler.sendMessage(msg);
			    	}
		}
		}.start();
	}
	
	  public void refresh() {
			 	loadAppointmentDataThread("", "");
				 // Runs right after the reload starts, so it redraws the current rows; the new
				 // rows arrive later through myHandler.
				 mAdapter.notifyDataSetChanged();
			}
	  
	  private void showListData(){
		     if(mListData.size() == 0){
			   	super.showNodataInListView(true);
		    } else {
		        super.showNodataInListView(false);
		    }
	}
	
		 
}
