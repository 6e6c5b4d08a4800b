/*
 * Fetches the hospital list on a worker thread and shows it through HospitalListAdapter once
 * myHandler receives it on the main thread. Picking a hospital stores its id, name and service URL
 * in preferences. It then opens the activity whose class name came in the "target" extra, if any,
 * and closes this screen.
 */
package cn.com.miverel.app.view.baseInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.HospitalInfoRecord4Json;
import com.galvoro.app.entity.HospitalInfoRecord4Json.HospitalInf;
import com.galvoro.app.service.IllRecordService;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择医院
 */
public class HospitalListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private String mMsg = " ";
	
	private List<HospitalInf> mListData = new ArrayList<>();
	private String mTargetActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fully qualified class name resolved later with Class.forName; null means the screen just
		// returns to its caller.
		mTargetActivity = getIntent().getStringExtra("target");
		setContentView(R.layout.list_hos_rows);
		setTitle("选择医院");
		mListView = (ListView) findViewById(R.id.lv_data);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		loadDataThread("");
	}

	// 从接口取数
	private void loadDataThread(final String targetPage) {
		showProgress();
		new Thread() {
			HospitalInfoRecord4Json r4j = null;
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					// 医院信息加载
					r4j = IllRecordService.getInstance().listHospital();
					msg.obj = r4j.data;
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					// msg.obj is left unset on this path.
					mMsg = "加载医院列表失败！";
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			// Assigned before checking what, so after a failure the field holds null while the
			// previous adapter stays on screen.
			mListData = (List<HospitalInf>) msg.obj;
			if (msg.what != 0) {
				showResultToast();
			} else {
				if (mListData != null) {
					HospitalListAdapter MyAdapter = new HospitalListAdapter(HospitalListActivity.this, mListData);
					mListView.setAdapter(MyAdapter);
				}
			}
			super.handleMessage(msg);
		}
	};

	/** 消息提示 */
	private void showResultToast() {
		ToastUtil.showMessage(mMsg);
	}

	// ---------事件处理---------------------------

	// 列表项点击后的动作
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long mRowId) {
		choiceDone(mListData.get(position));
	}

	// 选择好后保存医院信息并跳转
	private void choiceDone(HospitalInf data) {
		// The same id is saved under both keys, and the one service URL is saved as both the
		// internet and intranet address.
		PrefManager.saveToPref(this, "HOSPITAL_ID", data.id);
		PrefManager.saveToPref(this, "HOSPITAL_CODE", data.id);
		PrefManager.saveToPref(this, "HOS_NAME", data.hos_name);
		PrefManager.saveUrl4Inter(this, data.service_url);
		PrefManager.saveUrl4Intra(this, data.service_url);
		try {
			if (mTargetActivity != null) {
				Class<?> tagetC = Class.forName(mTargetActivity);
				Intent intent = new Intent(this, tagetC);
				startActivity(intent);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}

}
