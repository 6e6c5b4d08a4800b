/*
 * Shows the coupons available for one order and lets the user confirm a selection. Each onResume
 * shows a progress dialog and runs LoadDataTask, which fetches the order's pay info in the
 * background, replaces CouponList with the server list, re-marks coupons whose ids were saved
 * earlier, and binds the list to ConsultCouponAdapter. The confirm button returns the list to the
 * caller with result code 4 and persists the selected ids through saveCoupon, so the next load
 * restores them. The "consultCoupon" preference file is the state shared between these two steps.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.ListMapConvert;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.NewOrderPayInfo4Json;
import com.galvoro.app.service.AskOrderService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @className NewMyCouponChooseActivity.java
 * @packageName com.galvoro.app.view.ask
 * @description:我的优惠券列表
 */
public class NewMyCouponChooseActivity extends LoginIcareFilterActivity {
	public LoadMoreListView lv_coupon;//listView
	LinearLayout ll_no_coupon_data;// 加载数据时显示
	/**
	 * Replaced wholesale by each load, so selection flags survive a reload only through the saved
	 * preference, not in memory.
	 */
	public List<NewOrderPayInfo4Json.Coupon> CouponList = new ArrayList<NewOrderPayInfo4Json.Coupon>();
	public ConsultCouponAdapter mAdapter;//adpater
	/**
	 * Parsed from the server's service_cost string and handed to the adapter together with the
	 * list.
	 */
	public double serviceCost;//医生原价
	String mOrderId;//订单Id
	String userId;//用户Id
	Button btn_coupon_sure;//确定按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_page_coupon_choose);
		setTitle("优惠方式");
		// 页面左右图片设置
		tv_rightImage.setVisibility(View.INVISIBLE);
		mOrderId = getIntent().getStringExtra("mOrderId");
		userId = getIntent().getStringExtra("userId");
		lv_coupon = (LoadMoreListView) this.findViewById(R.id.lv_coupon_data);
		ll_no_coupon_data = (LinearLayout)this.findViewById(R.id.ll_no_coupon_data);
		/*设置确定按钮*/
		btn_coupon_sure = (Button) this.findViewById(R.id.btn_coupon_sure);
		btn_coupon_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sends the whole list, selected and unselected, so the caller has to read
				// isCouponSelect on each entry.
				intent.putExtra("CouponList",(Serializable)CouponList);
				NewMyCouponChooseActivity.this.setResult(4, intent);
				// Saved before finish so the same ids come back selected the next time this screen
				// loads.
				saveCoupon();
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		/*1、加载动画*/
		DialogUtil.showProgress(this);
		/*2.加载优惠券数据*/
		new LoadDataTask().execute();
	}

	/**
	 * 显示无数据时的页面
	 * @param isNoData
	 */
	protected void showNodata(boolean isNoData) {
		View content_view = findViewById(R.id.ll_no_coupon_data);
		if (isNoData) {
			ll_no_coupon_data.setVisibility(View.GONE);
			content_view.setVisibility(View.VISIBLE);
		} else {
			ll_no_coupon_data.setVisibility(View.VISIBLE);
			content_view.setVisibility(View.GONE);
		}
	}

	/**
	 * SharedPreferences 保存已选中的优惠卷
	 */
	public void saveCoupon(){
		// Stores only the ids whose isCouponSelect flag is true; with nothing selected an empty
		// list is written, which overwrites earlier picks.
		SharedPreferences preferences = getSharedPreferences("consultCoupon", MODE_PRIVATE);
		List<String> selectList = new ArrayList<String>();
		for(int i=0;i< CouponList.size();i++){
			if(CouponList.get(i).isCouponSelect){
				selectList.add(CouponList.get(i).id);
			}
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("consultCouponList", ListMapConvert.listToString(selectList));
		editor.commit();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		NewOrderPayInfo4Json r4j;
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled())
				return null;
			try {
				// Any exception becomes a failed result with a generic message, which
				// onPostExecute shows as a toast.
				r4j = AskOrderService.getInstance().newgetAdvOrderPay(mOrderId,userId);
			} catch (Exception e) {
				e.printStackTrace();
				r4j = new NewOrderPayInfo4Json(false, "系统异常！");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// 取消加载动画
			DialogUtil.dismissProgress();
			if (r4j.success) {
				// A success without data or without a coupon list leaves the previous list,
				// adapter and button state untouched.
				if(r4j.data != null && r4j.data.newCouponList != null){
					CouponList = r4j.data.newCouponList;
					serviceCost = Double.parseDouble(r4j.data.service_cost);
					for (int i=0;i< CouponList.size();i++){
						SharedPreferences sharedPreferences = getSharedPreferences("consultCoupon", MODE_PRIVATE);
						String couponStr = sharedPreferences.getString("consultCouponList", null);
						// With no saved selection nothing can be preselected, so the loop stops at
						// once.
						if(couponStr == null){
							break;
						}
						List<String> selectList = ListMapConvert.stringToList(couponStr);
						// Example: saved ids a and c against a server list a, b, c marks a and c
						// selected and leaves b as the server sent it.
						if(selectList.contains(CouponList.get(i).id)){
							CouponList.get(i).isCouponSelect = true;
						}
					}
					mAdapter = new ConsultCouponAdapter(NewMyCouponChooseActivity.this, CouponList,serviceCost);
					lv_coupon.setAdapter(mAdapter);
					lv_coupon.setDivider(null);
					runOnUiThread(new Runnable() {
						public void run() {
							// 没有数据的处理办法
							if (CouponList.size() == 0) {
								// An empty server list also hides the confirm button, so nothing
								// can be confirmed from an empty screen.
								showNodata(true);
								btn_coupon_sure.setVisibility(View.GONE);
							} else {
								showNodata(false);
								btn_coupon_sure.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			} else {
				showToast(r4j.msg);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
