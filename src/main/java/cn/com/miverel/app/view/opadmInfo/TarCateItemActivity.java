/*
 * Shows a visit's charges as a two-level list and starts payment of the passed-in total. onResume
 * reloads the category rows on a worker thread. Tapping a category fetches its order items and
 * inserts them just below it, and tapping it again collapses it, so at most one category is open.
 * Worker threads change mList only through runOnUiThread, then message myHandler, which refreshes
 * the adapter and, by code, shows the empty notice, a toast or the payment dialog.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.entity.TarCateItem;
import cn.com.miverel.app.entity.TarOrdItem;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.service.PrefManagerICare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 交费明细
public class TarCateItemActivity extends LoginHospitalFilterActivity implements
		View.OnClickListener {
	
	String cateAmt;
	Intent intent;
	public TextView tv_cateAmt;
	Button btn_submit;
	private TextView tv_msg;
	private String hospitalId;
	private OPAdmInfo mOPAdmInfo;
	
	SetTradeNo mSettradeNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_tarcateitem_table);
		setTitle("自助交费");
		
		intent = getIntent();
		// The amount arrives as the "money" extra; it is shown at the top and later sent unchanged
		// with the trade-number request.
		cateAmt = (String) intent.getSerializableExtra("money");
		mOPAdmInfo = (OPAdmInfo) intent.getSerializableExtra("bean");
		
		terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		hospitalId = PrefManagerICare.getFromPref(this, "HOSPITAL_ID");
		
		tv_cateAmt = (TextView) findViewById(R.id.tv_cateAmt);
		tv_cateAmt.setText(cateAmt);
		
		lv = (ListView) findViewById(R.id.lv_data);
		tv_msg = (TextView)findViewById(R.id.tv_msg);	
    	mAdapter = new TarCateItemAdapter(this,mList);
    	lv.setAdapter(mAdapter);
    	lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TarCateItem mTarCateItem = mList.get(position);
				if (mTarCateItem.getLevel() == 1) {
					mList.removeAll(mListSecondLevel);
					mListSecondLevel.clear();
					// Children of whichever row was open are removed first, so the clicked row's
					// index may shift, and indexOf below finds its current place. For example,
					// with category A open at row 0 over three order rows and category B at row 4,
					// clicking B removes the three rows, B becomes row 1, and its items are
					// inserted from row 2.
					Boolean isOpen = mapSetting.get(mTarCateItem.cateItemId);
					mapSetting.clear();
					// A row that was already open stays closed after the removal above, which is
					// the collapse; otherwise it is recorded as the only open row and its items
					// are fetched.
					if (isOpen != null && isOpen) {
						mAdapter.notifyDataSetChanged();
					}else {
						mapSetting.put(mTarCateItem.cateItemId, true);
						loadSecondLevelData(mList.indexOf(mTarCateItem),mTarCateItem);
					}
				}
			}
		});
    	
    	btn_submit = (Button) findViewById(R.id.btn_submit);
    	btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTradeNo();
			}
		});
		
	}
	
	
	private List<TarCateItem> mList = new ArrayList<TarCateItem>();
	private List<TarCateItem> mListSecondLevel = new ArrayList<TarCateItem>();
	private ListView lv;
	private TarCateItemAdapter mAdapter;
	
	//显示提示
	private String mInfo = "";
	
	private String terminalType;
	private String terminalId;
	
	@Override
	protected void onResume() {
		Log.d("msg", "数据加载");
		mapSetting.clear();
		loadData();
		mAdapter.notifyDataSetChanged();
		super.onResume();
	}
	
	/**
	 * Maps the cateItemId of the expanded category to true; the click handler clears it before
	 * adding, so it holds at most one entry.
	 */
	private Map<String,Boolean> mapSetting = new HashMap<String,Boolean>();
	
	private void loadData() {
		new Thread() {
			public void run() {
				// The message is sent from finally, so the handler always runs. It gets what=0 on
				// success and -1 on any exception. The list itself is replaced on the main thread,
				// so two loads that overlap leave one copy of the rows.
				Message msg = myHandler.obtainMessage();
				List<TarCateItem> list = null;
				try {
		
					//加载一级数据
					list = AdmInfoManager.listTarCateItem(
							mLogin.getPhoneNo(), terminalId,
							terminalType, hospitalId,
							mLogin.getPatientCard(), mLogin.getPatientId(),mOPAdmInfo.admId);
					final List<TarCateItem> rows = list;
					runOnUiThread(() -> {
						mList.clear();
						mList.addAll(rows);
					});
					
					msg.what = 0;
				} catch (Exception e) {
					runOnUiThread(mList::clear);
					mInfo = "服务器异常!" + e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				} finally {
					msg.sendToTarget();
				}
			};
		}.start();
	}
	
	private void loadSecondLevelData(final int position,final TarCateItem mTarCateItemfirst) {
		showProgress();
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				try {
					List<TarOrdItem> list = AdmInfoManager.listTarOrdItem(
							mLogin.getPhoneNo(), terminalId,
							terminalType, hospitalId,
							mLogin.getPatientCard(), mLogin.getPatientId(),mOPAdmInfo.admId,mTarCateItemfirst.cateItemId);
					
					
					// Children go directly after the clicked parent, inserted on the main thread.
					// addAll accepts an index equal to size, so a parent in the last row still works.
					runOnUiThread(() -> {
						// parseToTarCateItem refills and returns the same list object, so this
						// assignment keeps mListSecondLevel pointing at the rows just inserted.
						mListSecondLevel = parseToTarCateItem(mTarCateItemfirst,list);
						int addIndex = position+1;
						if (addIndex <= mList.size()) {
							mList.addAll(addIndex,mListSecondLevel);
						}else {
							mList.addAll(mListSecondLevel);
						}
					});
					
					// The message is queued after the insert runnable on the same main looper, so
					// the handler's refresh already sees the new rows.
					msg.what = 2;
				} catch (Exception e) {
					mInfo = "服务器异常!" + e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				} finally {
					msg.sendToTarget();
				}
			};
		}.start();
	}
	
	/**
	 * Wraps each order item in its own level-2 row holding a one-element order list, which is the
	 * shape TarCateItemAdapter reads at index 0. An item whose wrapping throws is printed and
	 * skipped rather than added.
	 */
	private List<TarCateItem> parseToTarCateItem(TarCateItem tarCate,List<TarOrdItem> list){
		mListSecondLevel.clear();
		Iterator<TarOrdItem> iterator = list.iterator();
		while (iterator.hasNext()) {
			TarOrdItem tarOrdItem = iterator.next();
			try {
				TarCateItem mTarCateItem = new TarCateItem(2);
				mTarCateItem.setTarOrdItemList(Collections.singletonList(tarOrdItem));
				mListSecondLevel.add(mTarCateItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mListSecondLevel;
	}
	
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, success or failure, first ends the progress display and refreshes the
			// list before the code-specific step.
			dismissProgress();
			mAdapter.notifyDataSetChanged();
			
			switch (msg.what) {
			case 0:
				mAdapter.notifyDataSetChanged();
				if(mList.size() == 0){
					tv_msg.setVisibility(View.VISIBLE);
				}else{
					tv_msg.setVisibility(View.GONE);
				}				
				break;
			case 3:
				new ChargePayDlg(TarCateItemActivity.this, mSettradeNo).show();
				break;
			case 2:
				mAdapter.notifyDataSetChanged();
				break;
			default:
				showToast(mInfo);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	@Override
	public void onClick(View v) {

	}
	
	//得到流水号
		public void getTradeNo() {
			new Thread() {
				public void run() {

					Message msg = myHandler.obtainMessage();
					try {
						List<SetTradeNo> list = BusyManager.getTradeNo(
								mLogin.getPhoneNo(), PhoneUtil.getImei(TarCateItemActivity.this),
								PhoneUtil.getPhoneType(),
								PrefManager.getHospitalCodeDefault(TarCateItemActivity.this),
								mLogin.getPatientId(), mOPAdmInfo.admId,
								cateAmt, mLogin.getPatientCard());

						// Only the first returned trade number is kept. If the list is null,
						// msg.what stays at the 0 an obtained message starts with, so the handler
						// takes the load branch instead of opening the dialog; an empty list
						// throws on get(0) and ends in the toast branch.
						if (list != null) {
							mSettradeNo = list.get(0);
							msg.what = 3;
						}
					} catch (Exception e) {
						e.printStackTrace();
						mInfo = e.getMessage();
						msg.what = -1;
					} finally {
						msg.sendToTarget();
					}
				};
			}.start();
		}
	
}
