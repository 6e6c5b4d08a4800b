/*
 * Shows the selected patient's favourite doctors, fetched on a worker thread with that patient's
 * phone number, terminal data and default hospital code. Results and delete outcomes come back to
 * myHandler on the main thread: what 0 replaces the list, 1 removes selectedDoctor after a delete
 * call, anything else shows mInfo as a toast. A long press opens a one-item context menu whose
 * choice records selectedDoctor and starts the delete, so selectedDoctor is set before the handler
 * gets what 1. Tapping a doctor opens DoctorActivity marked as coming from favourites.
 */
package cn.com.miverel.app.view.baseInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.service.SettingManager;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDoctorListActivity extends LoginHospitalFilterActivity implements
		AdapterView.OnItemClickListener {

	private TextView tv_msg;
	private ListView mListView;

	private DoctorListAdapter mAdapter;
	/**
	 * Text for the toast; worker threads overwrite it with the server's result description or an
	 * exception message before posting.
	 */
	private String mInfo = "接口异常!";
	private List<Doctor> mListData = new ArrayList<>();

	private String phoneNo;
	private String terminalId;
	private String terminalType;
	private String hospitalId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows);

		getIntent();
		setTitle("我的收藏");
		mListView = (ListView) findViewById(R.id.lv_data);
		// This activity is not a DoctorListActivity, so the adapter treats every schedule as
		// same-day registration (挂号).
		mAdapter = new DoctorListAdapter(this, "", mListData, 0);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);

		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				AdapterView.AdapterContextMenuInfo info;
				try {
					info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				} catch (ClassCastException e) {
					// Menus not tied to an adapter row are left empty.
					return;
				}
				Doctor m = mListData.get(info.position);
				menu.setHeaderTitle(m.doctorName + '(' + m.departmentName + ')');
				menu.add(0, 0, 0, "删除");
			}
		});

		tv_msg = (TextView) super.findViewById(R.id.tv_msg);

		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		hospitalId = PrefManager.getHospitalCodeDefault(this);
		// 从SharedPreferences里获得选择的用户
		String patientCardNo = SettingManager.getPatientCardSelFromPref(this).getPhoneNo();
		// The patient card's phone number is the key for both listing and deleting favourites;
		// when it is blank no request is made and the list stays empty with no empty-list message.
		phoneNo = patientCardNo;
				
		if (!Validator.isBlank(patientCardNo)) {
			loadDataThread();
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		selectedDoctor = mListData.get(info.position);
		delDoctorThread(selectedDoctor);
		return super.onContextItemSelected(item);
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 0:
				mListData.clear();
				// Raw cast: the worker only sets obj together with what 0, so this branch always
				// receives the fetched list.
				mListData.addAll((List<Doctor>) msg.obj);
				mAdapter.notifyDataSetChanged();
				if (mListData.size() == 0) {
					tv_msg.setVisibility(View.VISIBLE);
					tv_msg.setText("没有收藏的内容！");
					tv_msg.setTextColor(Color.RED);
				} else
					tv_msg.setVisibility(View.GONE);
				break;
			case 1:
				// Removal is by the Doctor object captured in onContextItemSelected, so the row
				// goes away only after the server call returns.
				mListData.remove(selectedDoctor);
				mAdapter.notifyDataSetChanged();
				showResultToast();
				break;
			default:
				showResultToast();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private Doctor selectedDoctor;

	// 取消收藏
	private void delDoctorThread(final Doctor doc) {
		showProgress();
		final String terminalId = PhoneUtil.getImei(this);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Prepares a Looper on this worker thread before calling the service.
					Looper.prepare();
					BaseBean bb = BusyManager.delFavoriteDoctor(phoneNo, terminalId,
							terminalType, hospitalId, doc.departmentCode, doc.doctorCode);
					mInfo = bb.getResultDesc();
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					// Any failure, including a null result from the service, lands here and
					// reaches the handler's default case.
					msg.what = -1;
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	// 从接口取数
	private void loadDataThread() {
		showProgress();
		final String terminalId = PhoneUtil.getImei(this);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Looper.prepare();
					List<Doctor> md = BusyManager.listFavDoctor(phoneNo, terminalId,
							terminalType, hospitalId);
					// The fetched list is handed to the handler, which refills mListData on the
					// main thread before notifyDataSetChanged.
					msg.obj = md;
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					msg.what = -1;
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void showResultToast() {
		ToastUtil.showMessage(mInfo);
	}

	// ---------事件处理---------------------------

	// 列表项点击后的动作
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long mRowId) {
		// The position indexes mListData directly, which is the same list the adapter draws.
		choiceDone(mListData.get(position));
	}

	// 选择好后跳转到医生详情
	private void choiceDone(Doctor mData) {
		Intent intent = new Intent(this, DoctorActivity.class);
		intent.putExtra("flag_from", "fav");
		intent.putExtra("doctor", mData);
		startActivity(intent);
	}

}
