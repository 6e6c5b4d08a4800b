/*
 * Shows the cost breakdown of one visit, passed in the intent as "bean", using one of two list
 * layouts chosen by the bill's payFlag. onCreate picks the adapter and starts a background load.
 * Each worker thread fills a Message and sends it to myHandler from a finally block, so success
 * and failure both reach the main thread. The handler refills the shared list and adapter, or
 * shows mInfo on failure. For payFlag "B", the pay button first requests a trade number, and only
 * then does the handler open ConstQueryPayDlg; mInfo and mSetTradeNo are written on worker threads
 * and read in the handler.
 */
package cn.com.miverel.app.view.charge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.GetBillInfo;
import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.entity.TarCateItem;
import cn.com.miverel.app.service.AdmInfoManager;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginHospitalFilterActivity;
import com.galvoro.app.service.PrefManagerICare;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class CostQueryDetailActivity extends LoginHospitalFilterActivity {
	
	private ConstQueryPayDlg cpd;
	OPAdmInfo bill;
	CostQueryDetailAdapterP pAdapter;
	CostQueryDetailAdapterB bAdapter;
	ListView cqdListView;
	TextView tv_pay, tv_money;
	String mInfo = "";
	String terminalId;
	String terminalType;
	String hospitalId = "";
	
	public SetTradeNo mSetTradeNo;

    List<TarCateItem> mListP = new ArrayList<TarCateItem>();
    List<GetBillInfo> mListB = new ArrayList<GetBillInfo>();
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_query_detail);
        setTitle("费用明细");
        // The bill drives everything below: needAmt is shown as the total and later sent as the
        // payment amount, payFlag picks the layout, and admId keys every request.
        bill = (OPAdmInfo) this.getIntent().getSerializableExtra("bean");
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        
        cqdListView = (ListView)findViewById(R.id.lv_data);
        cqdListView.setCacheColorHint(0);
        cqdListView.setDivider(null);
        
        terminalType = PhoneUtil.getPhoneType();
		terminalId = PhoneUtil.getImei(this);
		hospitalId = PrefManagerICare.getFromPref(
				CostQueryDetailActivity.this, "HOSPITAL_ID");
        tv_money.setText("总计    ¥" + bill.needAmt);
        // The progress indicator is dismissed as the first step of myHandler, whatever message
        // code arrives.
        showProgress();
        
        // When payFlag is neither "B" nor "P", no adapter is set and no load is started.
        if ("B".equals(bill.payFlag)) {
        	tv_pay.setVisibility(View.VISIBLE);
        	bAdapter = new CostQueryDetailAdapterB(this, mListB);
        	cqdListView.setAdapter(bAdapter);
            loadDataB();
            
        } else if ("P".equals(bill.payFlag)) {
        	pAdapter = new CostQueryDetailAdapterP(this, mListP);
        	cqdListView.setAdapter(pAdapter);
        	loadDataP();
        	tv_pay.setVisibility(View.GONE);
        }
        
        // The listener is attached in both cases, but for "P" the button was just set to GONE, so
        // it cannot be clicked.
        tv_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getTradeNo();
			}
		});
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用!");
			return;
		}
	}

    /**
     * Built with the no-argument Handler constructor on the main thread, so messages are handled
     * there. Codes: 0 is the P item list, 1 is the B bill list, 3 means mSetTradeNo is ready, and
     * anything else (the workers send -1) shows mInfo.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
            case 0:
            	mListP.clear();
            	mListP.addAll((List<TarCateItem>) msg.obj);
            	pAdapter.notifyDataSetChanged();
            	showListData(false);
            	break;
            	
            case 1:
            	// Cleared before adding so that a reload replaces the entries instead of
            	// appending to them.
            	mListB.clear();
            	mListB.addAll((List<GetBillInfo>) msg.obj);
            	bAdapter.notifyDataSetChanged();
            	showListData(true);
            	break;
            	
            case 3:
            	// The dialog reports back through the callback: it is always dismissed, and a
            	// value of 1 also closes this activity.
            	cpd = new ConstQueryPayDlg(CostQueryDetailActivity.this, mSetTradeNo,
            			new MyCallback<Integer>() {
            		@Override
            		public void onCallback(Integer value) {
            			cpd.dismiss();
            			if(value == 1){
            				CostQueryDetailActivity.this.finish();
            			}
            		}
            	});
            	cpd.show();
            	break;
            	
            default:
            	showToast(mInfo);
            	break;
            }
            
            super.handleMessage(msg);
        }
    };

    private void loadDataB() {
		new Thread() {
			public void run() {
				// obtainMessage binds the message to myHandler, which is what lets the finally
				// block's sendToTarget deliver it.
				Message msg = myHandler.obtainMessage();
				try {
					List<GetBillInfo> list = AdmInfoManager.GetBillInfo(
							mLogin.getPatientCard(), terminalType, terminalId,
							mLogin.getPhoneNo(), hospitalId, mLogin.getPatientId(), bill.admId);
					// Copying into a new list makes a null result throw NullPointerException,
					// which takes the error path with code -1.
					msg.obj = new ArrayList<GetBillInfo>(list);
					msg.what = 1;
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
    
    private void loadDataP() {
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				try {
					List<TarCateItem> list = AdmInfoManager.listTarCateItems(
							mLogin.getPhoneNo(), terminalId, terminalType,
							hospitalId, mLogin.getPatientCard(), mLogin.getPatientId(), bill.admId);
					msg.obj = new ArrayList<TarCateItem>(list);
					msg.what = 0;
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
    
    /**
     * true checks the bill list and false checks the item list. For "B", size counts GetBillInfo
     * entries, while the adapter counts the first bill's TarOCCateItem entries.
     */
    private void showListData(boolean flag) {
        int size = 0;
        if (flag) {
        	size = mListB.size();
        	if (size == 0) {
        		super.showNodataInListView(true);
        	} else {
        		super.showNodataInListView(false);
            }
        } else {
        	size = mListP.size();
            if (size == 0) {
                super.showNodataInListView(true);
            } else {
                super.showNodataInListView(false);
            }
        }
    }
    
  //生成交易号
    public void getTradeNo() {
		showProgress();
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				try {
					// Unlike the loads, this reads the device values and the hospital code afresh
					// rather than using the fields set in onCreate.
					List<SetTradeNo> list = BusyManager.getTradeNo(
							mLogin.getPhoneNo(), PhoneUtil.getImei(CostQueryDetailActivity.this),
							PhoneUtil.getPhoneType(), PrefManager.getHospitalCodeDefault(CostQueryDetailActivity.this),
							mLogin.getPatientId(), bill.admId, bill.needAmt, mLogin.getPatientCard());
					if (list != null) {
						// Only the first entry is used; an empty list throws here, and mInfo then
						// becomes that exception's message.
						mSetTradeNo = list.get(0);
						msg.what = 3;
					} else {
						mInfo = "服务器异常!";
						msg.what = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					mInfo = e.getMessage();
					msg.what = -1;
				} finally {
					msg.sendToTarget();
					// Dismissal is posted to the UI thread because this code runs on the worker;
					// myHandler dismisses the progress indicator again when the message arrives.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							dismissProgress();
						}
					});
					
				}
			};
		}.start();
	}


}
