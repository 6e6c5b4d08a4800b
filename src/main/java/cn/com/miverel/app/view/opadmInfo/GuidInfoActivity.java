/*
 * Shows the guidance entries for the user's current hospital binding and opens a detail screen for
 * a tapped entry. onCreate reads the bound patient from the application and wires the ListView to
 * a GuideAdapter that shares the mListData list. When the network is up, it then calls loadData.
 * loadData fetches the rows on a new thread and posts one message to myHandler. myHandler runs on
 * the main thread and either appends the rows to mListData or shows the error text left in mInfo.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.entity.GuidInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.GuidManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidInfoActivity extends LoginHospitalFilterActivity {

	private RegisterPatient mLogin;
	private ListView lv;
	private List<GuidInfo> mListData = new ArrayList<GuidInfo>();
	private String terminalType, terminalId,hospitalId;
	private GuideAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_simple);
		mLogin = ((MyApplication) getApplication()).getCurrUserHospital();
		setTitle("导诊服务");
		// Without a bound patient the request cannot be built, so the user is sent to binding and
		// this screen closes; the return stops the rest of setup.
		if (mLogin == null) {
			toBindUserActivity();
			finish();
			return;
		}

		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getAndroidId(this);

		lv = (ListView) findViewById(R.id.lv_data);
		// The adapter keeps this same list object, so rows added to mListData appear after
		// notifyDataSetChanged.
		mAdapter = new GuideAdapter(this, mListData);
		lv.setAdapter(mAdapter);
		lv.setDivider(null);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped entry is passed whole as the "GuidInfo" extra, so GuidInfo must be a
				// type putExtra accepts.
				GuidInfo info = mListData.get(position);
				Intent intent = new Intent(GuidInfoActivity.this, ListGuideDetails.class);
				intent.putExtra("GuidInfo", info);
				startActivity(intent);
			}
		});
		// 获取医院再加载
		hospitalId = PrefManager.getHospitalIdDefault(this);
		// Without a network no load starts, and the list stays empty with only a "network
		// unavailable" toast.
		if (NetUtil.isNetWork(this)) {
			loadData();
		} else {
			DialogUtil.showMyToast(this, "网络不可用!");
		}

	}

	private void loadData() {
		if (mLogin == null)
			return;

		new Thread() {
			@Override
			public void run() {
				Message msg = myHandler.obtainMessage();
				// get data
				try {
					List<GuidInfo> result = GuidManager.loadGuidInfo(
							PrefManager.getPhoneNo(GuidInfoActivity.this), terminalId, terminalType,
							mLogin.getPatientCard(), mLogin.getPatientId(), "", hospitalId);

					// A what of 0 carries the row list in obj; -1 marks failure, with the text in
					// mInfo. The finally block sends the message on both paths.
					msg.what = 0;
					msg.obj = result;
				} catch (Exception e) {
					mInfo = "服务器异常!" + e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				} finally {
					msg.sendToTarget();
				}
			}

		}.start();
	}

	private String mInfo = "";

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<GuidInfo> rows = (List<GuidInfo>) msg.obj;
				// A null or empty result shows the no-data state. Otherwise rows are appended to
				// mListData rather than replacing earlier ones.
				if (rows == null || rows.size() == 0) {
					showNodataInListView(true);
				} else {
					showNodataInListView(false);
					mListData.addAll(rows);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case -1:
				showToast(mInfo);
				break;
			}

			super.handleMessage(msg);
		}
	};
}
