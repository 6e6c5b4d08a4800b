/*
 * Shows one medicine order. onCreate reads the order number and id from the intent, and every
 * onResume runs LoadDataTask, which fetches the order off the main thread through AskOrderService
 * with the user id and a device UUID. On success onPostExecute stores the data in ao and calls
 * initDataView, which fills the header texts and rebuilds one inflated row per order item; on
 * failure it shows the response message as a toast. The address row needs ao before it opens the
 * logistics screen.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedicOrderInfo4Json;
import com.galvoro.app.service.AskOrderService;
import com.galvoro.app.view.drug.MedicAddressActivity;

public class MedicOrderDetailActivity extends LoginIcareFilterActivity {
	
	/**
	 * Null until a load succeeds; the address click and initDataView both check it before reading
	 * its fields.
	 */
	MedicOrderInfo4Json.MedicDataInfo ao;
	
	private String mOrderNo, mOrderId;
	private LinearLayout ll_address;
	public TextView tv_order_no, tv_address, tv_price, tv_total_price;
	private ImageView iv_photo_medic;
	private LinearLayout ll_list_medic;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_medic_order_detail);
		setTitle("订单详情");
		mOrderNo = getIntent().getStringExtra("OrderNo");
		mOrderId = getIntent().getStringExtra("OrderId");
		
		initView();
	}

	private void initView(){
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		iv_photo_medic = (ImageView) findViewById(R.id.iv_photo_medic);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		
		ll_list_medic = (LinearLayout) findViewById(R.id.ll_list_medic);
		
		// Before any order data has loaded the click only shows a toast; afterwards the express
		// company, express id and order number go to MedicAddressActivity.
		ll_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ao == null){
					showToast("暂无物流信息");
				}else{
					Intent intent = new Intent(MedicOrderDetailActivity.this, MedicAddressActivity.class);
					intent.putExtra("expressComCode", ao.orderInfo.expressComCode);
					intent.putExtra("expressId", ao.orderInfo.expressId);
					intent.putExtra("OrderNo", ao.orderInfo.orderNo);
					intent.putExtra("expressComName", ao.orderInfo.expressComName);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Called from onPostExecute after a successful load; orderInfo must be non-null because its
	 * fields are read without a check.
	 */
	public void initDataView(){
		if(ao == null){
			return;
		}
		
		tv_order_no.setText(ao.orderInfo.orderNo);
		tv_address.setText(ao.orderInfo.address);
		tv_price.setText(ao.orderInfo.totalAmount);
		tv_total_price.setText(ao.orderInfo.shareAmount);
		
		LayoutInflater inflater = getLayoutInflater();
		
		// 数据在每次 onResume 时重新加载，先清掉旧的条目
		ll_list_medic.removeAllViews();
		if(ao.orderDetail != null && ao.orderDetail.size() > 0){
			for(int i=0;i<ao.orderDetail.size();i++){
				View view = inflater.inflate(R.layout.item_medic, null);
				TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
				TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
				// This local shadows the tv_price field, so each item's price goes to its own row
				// view rather than the header.
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				ImageView item_iv_photo_medic = (ImageView) view.findViewById(R.id.iv_photo_medic);
				
				tv_goods_name.setText(ao.orderDetail.get(i).goodsName);
				tv_standard.setText(ao.orderDetail.get(i).standard);
				tv_price.setText(ao.orderDetail.get(i).price);
				
				String imageUrlPhoto = ao.orderDetail.get(i).imgUrl;
				if(!Validator.isBlank(imageUrlPhoto)){
					try {
						DownloadUtil.loadImage(item_iv_photo_medic,imageUrlPhoto,R.drawable.header_doct,R.drawable.header_doct,R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					item_iv_photo_medic.setImageResource(R.drawable.header_doct);
				}
				
				ll_list_medic.addView(view);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task starts on every resume, so coming back to this screen reloads the order and
		// rebuilds the item rows.
		new LoadDataTask().execute();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		MedicOrderInfo4Json response;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled())
				return null;
			try {
				String imei = PhoneUtil.getMyStaticUUID(MedicOrderDetailActivity.this);
				response = AskOrderService.getInstance().getMedicOrderInfo(mUser.getId(), mOrderId, mOrderNo, imei);
			} catch (Exception e) {
				e.printStackTrace();
				// A thrown exception is turned into a failed response with a generic message, so
				// onPostExecute still has a response to read.
				response = new MedicOrderInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();

			// A failure leaves ao unchanged, so data from an earlier successful load stays on
			// screen.
			if (response.success) {
				ao = response.data;
				initDataView();
			} else
				showToast(response.msg);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
