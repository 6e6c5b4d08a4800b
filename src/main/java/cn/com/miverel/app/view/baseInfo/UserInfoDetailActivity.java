/*
 * Shows the patient's registration details at the current hospital as label/value rows in a
 * OneRowListAdapter. The patient comes from the "Patinfo" intent extra. Properties are loaded on a
 * worker thread with that patient's card and type, the current user's telephone, the device's
 * Android ID and the default hospital id, and myHandler adds them on the main thread. Tapping a
 * row only marks it selected.
 */
package cn.com.miverel.app.view.baseInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.entity.LabelValue;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;
import cn.com.miverel.app.view.OneRowListAdapter;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 展示基本资料详情
 */
public class UserInfoDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private OneRowListAdapter mAdapter;
	/**
	 * Holds the exception message of a failed load and stays null until one fails.
	 */
	private String mInfo = null;// 接口返回处理信息
	private List<LabelValue> mListData = new ArrayList<>();
	private Patinfo patInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows);
		setTitle("基本资料详情");

		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new OneRowListAdapter(this, mListData);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);

		patInfo = (Patinfo) getIntent().getSerializableExtra("Patinfo");

		loadDataThread();
	}

	private void loadDataThread() {
		getCurrUserICare();
		// Without the extra nothing is fetched and the list stays empty.
		if (patInfo == null) {
			showToast("未登录到医院，无法获取到医院注册信息!");
			return;
		}

		showProgress();
		final String hid = PrefManager.getHospitalIdDefault(this);
		final String ani = PhoneUtil.getAndroidId(this);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					List<LabelValue> md = UserManager.loadPatInfoProperties(
							patInfo.getPatientCard(), patInfo.patType, getCurrUserICare().getTelephone(),
							"", ani, hid, "");
					// Rows are handed to the handler and appended there without clearing, so every
					// load adds to whatever the list already holds.
					msg.obj = md;
					msg.what = 0;
				} catch (Exception e) {
					mInfo = e.getMessage();
					e.printStackTrace();
					// Any failure uses what 1; the handler treats every non-zero value as an
					// error.
					msg.what = 1;
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			if (msg.what != 0) {
				showResultToast();
			} else {
				mListData.addAll((List<LabelValue>) msg.obj);
				mAdapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	/** 消息提示 */
	private void showResultToast() {
		ToastUtil.showMessage(mInfo);
	}

	// ---------事件处理---------------------------

	// 列表项点击后的动作
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long mRowId) {
		mAdapter.setSelectItem(position);
		// Invalidating makes the list redraw all rows with the newly selected position.
		mAdapter.notifyDataSetInvalidated();
	}

}
