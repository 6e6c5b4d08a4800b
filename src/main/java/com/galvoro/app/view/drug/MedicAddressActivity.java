/*
 * Shows the shipping trace for a medicine order. When the intent lacks an express id but has an
 * order id, it first fetches the order on a thread to learn the express company code, id and name,
 * and only then requests the trace. In every other case, it requests the trace at once with
 * whatever values arrived. The trace request runs in an AsyncTask whose result either fills a
 * timeline of stops in ll_address or shows the no-data panel through showNodata.
 */
package com.galvoro.app.view.drug;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedicAddressInfo4Json;
import com.galvoro.app.entity.MedicOrderInfo4Json;
import com.galvoro.app.service.AskOrderService;

public class MedicAddressActivity extends LoginIcareFilterActivity {

	/**
	 * The express code, id and name come from the intent or from the order lookup; the task reads
	 * expressComCode and expressId from these fields instead of taking arguments.
	 */
	private String expressComCode, expressId, expressComName,OrderNo,mOrderId;
	public TextView tv_order_no;
	public TextView tv_kdmc;
	private LinearLayout ll_address, ll_express_data, ll_gf_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_medic_address);
		setTitle("物流详情");
		expressComCode = getIntent().getStringExtra("expressComCode");
		expressId = getIntent().getStringExtra("expressId");
		expressComName = getIntent().getStringExtra("expressComName");
		OrderNo = getIntent().getStringExtra("OrderNo");
		mOrderId = getIntent().getStringExtra("mOrderId");
		initView();
		// Only a missing expressId together with a known mOrderId leads to the order lookup; every
		// other combination goes straight to the trace request, even with null values.
		if(expressId == null && mOrderId != null){
			loadMedicDeatil();
		}else{
        	showProgress();
			new LoadDataTask().execute();
        }
		
	}

	private void initView() {
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_kdmc = (TextView) findViewById(R.id.tv_kdmc);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_express_data = (LinearLayout) findViewById(R.id.ll_express_data);
		ll_gf_phone = (LinearLayout) findViewById(R.id.ll_gf_phone);
		// ACTION_DIAL opens the dialer with the number filled in, and it needs no permission.
		ll_gf_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 拨打官方电话
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + "010-55501234"));
				startActivity(intent);
			}
		});
	}
	
	private void loadMedicDeatil() {
		new Thread(){
			MedicOrderInfo4Json r4j;
			public void run() {
				// The device UUID is sent with the user id, order id and order number in the order
				// lookup.
				String uuid = PhoneUtil.getMyStaticUUID(MedicAddressActivity.this);
				r4j = AskOrderService.getInstance().getMedicOrderInfo(mUser.getId(),mOrderId,OrderNo,uuid);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// These fields are written on the UI thread before the task starts, so the
						// task sees the values from the order.
						expressComCode = r4j.data.orderInfo.expressComCode;
						expressId = r4j.data.orderInfo.expressId;
						expressComName=r4j.data.orderInfo.expressComName;
						// An empty code or id shows the empty panel without a trace request; the
						// check compares only with empty strings, so null values pass it.
						if(!"".equals(expressComCode) && !"".equals(expressId)){
							showNodata(false);
							new LoadDataTask().execute();
						}else{
							showNodata(true);
						}
						
					}
				});
				
			};
		}.start();
	}

	public void initDataView(MedicAddressInfo4Json.MedicAddressData data) {

		// A null data block returns without touching the views, so the panel keeps its current
		// state.
		if (data == null) {
			return;
		}
		// Missing or empty entries show the no-data view, but the order number and company name
		// below are still set.
		if (data.express == null || data.express.size() == 0) {
			showNodata(true);
		}else{
			showNodata(false);
		}
		tv_order_no.setText(OrderNo);
		tv_kdmc.setText(expressComName);
		LayoutInflater mInflater = getLayoutInflater();
		if (data.express != null && data.express.size() > 0) {
			// With three entries, index 0 gets the highlighted dot and dark text, index 2 has its
			// time background cleared, and index 1 keeps the layout defaults.
			for (int i = 0; i < data.express.size(); i++) {
				// With a null parent, the item root's layout attributes are not applied, and
				// addView gives the row default parameters.
				View view = mInflater.inflate(R.layout.item_medic_address, null);
				TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_dot = (TextView) view.findViewById(R.id.tv_dot);
				if (i == 0) {
					tv_dot.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.status_speaking));
					tv_address.setTextColor(Color.parseColor("#414141"));
				}
				// Square brackets in each trace line are replaced with full-width 【 and 】
				// brackets.
				tv_address.setText(data.express.get(i).context.replace("[", "【")
				.replace("]", "】"));
				tv_time.setText(data.express.get(i).time);
				if (i == data.express.size() - 1) {
					tv_time.setBackgroundDrawable(null);
				}
				ll_address.addView(view);
			}
		}
	}
	
	protected void showNodata(boolean isempty) {
		// The empty-state view is looked up on each call instead of being cached in initView.
		View noDataView = findViewById(R.id.ll_no_express_data);
		if (isempty) {
			ll_express_data.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			ll_express_data.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
	}
	
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		MedicAddressInfo4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it starts returns at once, and onCancelled is empty, so no
			// progress dialog is dismissed on that path.
			if (isCancelled())
				return null;
			try {
				r4j = AskOrderService.getInstance().getMedicAddress(expressComCode,expressId);
			} catch (Exception e) {
				e.printStackTrace();
				// A thrown request becomes a local failure result, so onPostExecute reads a result
				// built here or returned by the service.
				r4j = new MedicAddressInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// On failure the empty panel is shown; on success data is handed to initDataView,
			// which itself handles a null block.
			if (r4j.success) {
				initDataView(r4j.data);
			}else{
				showNodata(true);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}

}
