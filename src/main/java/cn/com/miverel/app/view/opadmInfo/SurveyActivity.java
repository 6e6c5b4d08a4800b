/*
 * Lists the satisfaction surveys for the logged-in patient and lets one be answered. The list is
 * fetched on a worker thread each time the activity resumes with a network, and myHandler applies
 * the result on the UI thread. Tapping a row highlights it and opens SurveyDlg, whose callback
 * reloads the list.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.SurObj;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.SurveryManager;
import cn.com.miverel.app.view.opadmInfo.dialog.SurveyCallback;
import cn.com.miverel.app.view.opadmInfo.dialog.SurveyDlg;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 满意度调查列表
 * 
 */
public class SurveyActivity extends LoginHospitalFilterActivity implements AdapterView.OnItemClickListener{
	private SurveyAdapter mAdapter;
	private ListView mListView;
	private String terminalId;
	private String terminalType;
	private Patinfo patInfo;
	private String mInfo = " ";
	private List<SurObj> mListData= new ArrayList<SurObj>();
	private String mAdmId = "";
	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_survey);
		setTitle("满意度调查");
		mListView = (ListView) findViewById(R.id.lv_data);
		// A zero cache color hint keeps the list from drawing a solid background while scrolling.
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mAdapter = new SurveyAdapter(this, mListData);//mListData建立adapter对象
		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
		
		terminalType = PhoneUtil.getPhoneType();
		// Device identifiers are read once here and reused by every reload.
		terminalId = PhoneUtil.getImei(this);
	}
	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without a network the reload is skipped and the current rows stay on screen.
		if(!NetUtil.isNetWork(this)){
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}
		loadDataThread();// 加载数据
	}
	/**
	 * 加载数据
	 */
	private void loadDataThread() {
		showProgress();//弹出提示框
		final String hospitalId = PrefManager.getHospitalCodeDefault(this);
		new Thread() {
			public void run() {
				Message msg = new Message();//生成message代表一个处理的消息
				try {
					// mLogin comes from the parent activity; its phone number, card and patient id
					// select whose surveys are listed, filtered by mAdmId and the default
					// hospital.
					List<SurObj> list = SurveryManager.listSurObj(
							mLogin.getPhoneNo(), 
							terminalId, 
							terminalType, 
							mLogin.getPatientCard(), 
							mLogin.getPatientId(),
							mAdmId,
							hospitalId
							);//list获得数据
					msg.what = 0;
					msg.obj = list;
				} catch (Exception e) {
					mInfo = "服务器异常!" + e.getMessage();
					e.printStackTrace();
					msg.what = 1;
				}finally{
					// Sending in finally guarantees one message per load, so myHandler always
					// dismisses the progress dialog.
					myHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	/**
	 * 需要进行检测的消息对象
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			if (msg.what == 0) {
				List<SurObj> list = (List<SurObj>) msg.obj;//返回的是从网上获得的list
				// A null or empty result only shows the no-data view; the previous rows are not
				// cleared from mListData.
				if (list != null && list.size() > 0) {
					showNodataInListView(false);
					mListData.clear();
					mListData.addAll(list);//添加到mListData
					mAdapter.notifyDataSetChanged();// 更新
				}else{//mlistDate没有数据显示无数据
					showNodataInListView(true);
				}
			} else {
				// Failures show this fixed text; the text stored in mInfo is not used here.
				Toast.makeText(getApplicationContext(), "访问服务器发生异常",
						Toast.LENGTH_LONG).show();
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * 当adapter中任何一条被点击的时候执行的操作
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final SurObj so = mListData.get(position);
		// Marks the tapped row as selected in the adapter before the dialog opens.
		mAdapter.setIndexSel(position);
		mAdapter.notifyDataSetChanged();
		//在对话框回调之后重新加载数据
		new SurveyDlg(this, so, new SurveyCallback() {
			@Override
			public void callcack() {
				// Repeats the network check of onResume before reloading after the dialog's
				// callback.
				if(!NetUtil.isNetWork(SurveyActivity.this)){
					DialogUtil.showMyToast(SurveyActivity.this, "网络不可用!");
					return;
				}
				loadDataThread();// 加载数据
			}
		}).show();
		
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
