/*
 * Lists a logged-in patient's outstanding outpatient visits for self-service payment, and opens
 * the item detail screen for a tapped visit. onCreate binds mList to a ChargeAdapter. On each
 * onResume with a network, loadData fetches the visits on a background thread and posts them
 * through myHandler, which replaces mList's contents on the main thread and refreshes the adapter.
 * A tap passes the chosen OPAdmInfo and its needAmt to TarCateItemActivity. The adapter's static
 * selection map, keyed by list position, is what setAllCheckBox writes and getAdmInfo reads.
 */
package cn.com.miverel.app.view.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.opadmInfo.TarCateItemActivity;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChargeActivity extends LoginHospitalFilterActivity {
	private ListView lv;
	private ChargeAdapter mAdapter;
	/**
	 * Shared by reference with the adapter, so it is changed in place and never reassigned.
	 */
	private List<OPAdmInfo> mList = new ArrayList<OPAdmInfo>();
	/**
	 * Error text written by the worker thread and shown by myHandler when a message arrives with
	 * what set to -1.
	 */
	private String mInfo = "";
	private RegisterPatient mLogin;
	@SuppressWarnings("unused")
	BaseBean retBean = new BaseBean();
	private String terminalType;
	private String terminalId;
	private String hospitalId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_charge_table);
		setTitle("自助支付");
		mLogin = getCurrUserHospital();
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		hospitalId = PrefManager.getHospitalIdDefault(this);
		lv = (ListView) this.findViewById(R.id.lv_data);
		lv.setDivider(null);

		// tv_msg shows in place of the list while mList is empty, for example before the first
		// load finishes or after a failed one.
		lv.setEmptyView(findViewById(R.id.tv_msg));
		mAdapter = new ChargeAdapter(mList, this);
		lv.setAdapter(mAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OPAdmInfo bean = mList.get(position);
				String operationKey = bean.needAmt;
				Intent intent = new Intent(ChargeActivity.this,
						TarCateItemActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("money", operationKey);
				startActivity(intent);
				
			}
		});
		
		PrefManager.saveIntToPref(ChargeActivity.this, "charge", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a network the current list is kept and no fetch starts; loadData is tried again
		// every time the screen resumes.
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}
		this.loadData();
	}
	private void dataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there, where
	 * mList and the adapter may be touched.
	 */
	Handler myHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			dismissProgress();
			mList.clear();
			if (msg.obj != null) {
				mList.addAll((List<OPAdmInfo>) msg.obj);
			}
			dataChanged();
			// -1 is set only by the catch in loadData; a successful fetch sends 0.
			if (msg.what == -1) {
				showToast(mInfo);
			}
			super.handleMessage(msg);
		}
	};

	private void loadData() {
		new Thread() {
			@Override
			public void run() {
				// The finally block sends this message on success and on failure, so myHandler
				// always runs once per load.
				Message msg = myHandler.obtainMessage();
				try {
					// The list is cleared on the main thread, so a failed fetch leaves it empty.
					// 线上数据
					List<OPAdmInfo> list = AdmInfoManager.listOPAdmInfo(
							mLogin.getPhoneNo(), PhoneUtil.getImei(ChargeActivity.this),
							PhoneUtil.getPhoneType(), PrefManager.getHospitalCodeDefault(ChargeActivity.this),
							mLogin.getPatientCard(), mLogin.getPatientId(),
							"", "", "", "B");

					msg.obj = list;

					msg.what = 0;
				} catch (Exception e) {
					mInfo = e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				} finally {
					msg.sendToTarget();
				}
			}
		}.start();

	}

	/**
	 * Writes one entry per current row, keys 0 to size-1, into the adapter's static map, then
	 * redraws.
	 */
	private void setAllCheckBox(boolean selected) {
		for (int i = 0; i < mList.size(); i++) {
			ChargeAdapter.getSelectedMap().put(i, selected);
		}
		dataChanged();
	}

	class ValueBean {
		public double money = 0;
		public String admIds = "";
	}

	/**
	 * Sums needAmt over rows marked true and joins their admIds, each prefixed with "^": ids 11
	 * and 12 at 5.5 and 3 give "^11^12" and 8.5. The order follows HashMap iteration. A key at or
	 * past mList's size throws IndexOutOfBoundsException, and a non-numeric needAmt throws
	 * NumberFormatException.
	 */
	private ValueBean getAdmInfo() {
		ValueBean v = new ValueBean();
		Map<Integer, Boolean> map = ChargeAdapter.getSelectedMap();
		Set<Integer> keys = map.keySet();
		for (int key : keys) {
			boolean selected = map.get(key);
			OPAdmInfo bean = mList.get(key);
			String admId = bean.admId;
			if (selected) {
				v.admIds = (v.admIds + "^" + admId);
				v.money = v.money + Double.parseDouble(bean.needAmt);
			}
		}
		return v;
	}

	
}
