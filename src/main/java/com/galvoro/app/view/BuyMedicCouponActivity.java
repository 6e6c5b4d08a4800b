/*
 * Lets the user view the coupons of a medicine order in two tabs, usable and unusable, and returns
 * to the caller when the confirm button is pressed. Each onResume starts a background request
 * through MedicineService with the user, order id and order number from the launching Intent, then
 * on the UI thread stores both coupon lists and the order amount. The tab click handlers and the
 * loaded data share avCouponlist, unCouponlist and orderPrice, and each rebuilds mAdapter over the
 * matching list, handing the confirm button to the adapter.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetails4Json;
import com.galvoro.app.view.my.BuyMedicCouponAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用优惠券页面
 */
public class BuyMedicCouponActivity extends LoginIcareFilterActivity {
	@BindView(R.id.headLayout)RelativeLayout headLayout;
	@BindView(R.id.tv_leftImage)ImageView tv_leftImage;
	@BindView(R.id.tv_centerTitle)TextView tv_centerTitle;
	@BindView(R.id.tv_map)ImageView tv_map;
	@BindView(R.id.tv_right)ImageView tv_right;
	@BindView(R.id.tv_rightImage)TextView tv_rightImage;
	@BindView(R.id.ll_head_right)LinearLayout ll_head_right;
	
	@BindView(R.id.tv_yhq_yes)TextView tv_yhq_yes;
	@BindView(R.id.tv_yhq_line_yes)TextView tv_yhq_line_yes;
	@BindView(R.id.ll_yhq_yes)LinearLayout ll_yhq_yes;
	@BindView(R.id.tv_yhq_no)TextView tv_yhq_no;
	@BindView(R.id.tv_yhq_line_no)TextView tv_yhq_line_no;
	@BindView(R.id.ll_yhq_no)LinearLayout ll_yhq_no;
	@BindView(R.id.lv_data)LoadMoreListView lv_data;
	@BindView(R.id.btn_coupon_sure)Button btn_coupon_sure;
	
	/**
	 * Read once from the launching Intent and reused by every reload in onResume.
	 */
	private String userId,orderId,orderNo;

	//可用优惠券，不可用优惠券
	private List<NewMedicineOrderDetails4Json.AvailableCouponList> avCouponlist = new ArrayList<>();
	/**
	 * Both lists are replaced, not refilled, when data loads, so an adapter built earlier over the
	 * unusable list keeps the old list until its tab is clicked again.
	 */
	private List<NewMedicineOrderDetails4Json.AvailableCouponList> unCouponlist = new ArrayList<>();
	//订单金额
	private double orderPrice;
	/**
	 * Rebuilt on every tab switch and every successful load rather than updated in place.
	 */
	private BuyMedicCouponAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_medic_coupon);
		ButterKnife.bind(this);
		this.setTitle("使用优惠券");
		//接收
		userId=getIntent().getStringExtra("userId");
		orderId=getIntent().getStringExtra("orderId");
		orderNo=getIntent().getStringExtra("orderNo");
		
		
		// Called before any click listener is attached, so no tab handler runs here; the usable
		// tab's styling and adapter come from loadMedOrderDetailData once data arrives.
		ll_yhq_yes.performClick();
		ll_yhq_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_yhq_yes.setTextColor(getResources().getColor(R.color.order_top_text_blue));
				tv_yhq_no.setTextColor(getResources().getColor(R.color.order_top_text_gray));
				tv_yhq_line_yes.setVisibility(View.VISIBLE);
				tv_yhq_line_no.setVisibility(View.INVISIBLE);
				// The true flag marks the usable list; orderPrice is still 0.0 if this runs before
				// the first successful load.
				mAdapter = new BuyMedicCouponAdapter(BuyMedicCouponActivity.this, avCouponlist,true,orderPrice,btn_coupon_sure);
				lv_data.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		});
		ll_yhq_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_yhq_yes.setTextColor(getResources().getColor(R.color.order_top_text_gray));
				tv_yhq_no.setTextColor(getResources().getColor(R.color.order_top_text_blue));
				tv_yhq_line_yes.setVisibility(View.INVISIBLE);
				tv_yhq_line_no.setVisibility(View.VISIBLE);
				mAdapter = new BuyMedicCouponAdapter(BuyMedicCouponActivity.this, unCouponlist,false,orderPrice,btn_coupon_sure);
				lv_data.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		});
		//adapter
		lv_data.setAdapter(mAdapter);
		lv_data.setDivider(null);
		
		btn_coupon_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// Returns the whole usable list under CouponList with result code 4, not a single
				// chosen item; the cast succeeds only if the list object is serializable, as the
				// initial ArrayList is.
				mIntent.putExtra("CouponList",(Serializable)avCouponlist);
				setResult(4,mIntent);
				finish();
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means that returning from another screen refetches both lists
		// and, when usable coupons exist, switches the view back to the usable tab.
		this.showProgress();
		loadMedOrderDetailData();
	}
	
	/**
	 * 请求网络，获取数据
	 */
	public void loadMedOrderDetailData(){
		new Thread(){
			@Override
			public void run() {
				// The request runs off the UI thread; only the result handling is posted back with
				// runOnUiThread, since views may only be touched there.
				String sessionUUID = PhoneUtil.getMyStaticUUID(BuyMedicCouponActivity.this);
		        final NewMedicineOrderDetails4Json mij = MedicineService.getInstance().newgetMedicineDetail(userId, orderId, orderNo ,sessionUUID);
		        runOnUiThread(new Runnable() {
		        	public void run(){
		        		dismissProgress();
		        		if (mij.success) {
		        			if(mij.data.availableCouponList!=null){
		        				avCouponlist = mij.data.availableCouponList;
		        				tv_yhq_yes.setTextColor(getResources().getColor(R.color.order_top_text_blue));
		        				tv_yhq_no.setTextColor(getResources().getColor(R.color.order_top_text_gray));
		        				tv_yhq_line_yes.setVisibility(View.VISIBLE);
		        				tv_yhq_line_no.setVisibility(View.INVISIBLE);
		        				//订单金额
		        				orderPrice = Double.parseDouble(mij.data.orderInfo.shareAmount);
		        				mAdapter = new BuyMedicCouponAdapter(BuyMedicCouponActivity.this, avCouponlist,true,orderPrice,btn_coupon_sure);
		        				lv_data.setAdapter(mAdapter);
		        				mAdapter.notifyDataSetChanged();
		        			}
		        			// The unusable list is stored but not shown here; it appears only when
		        			// its tab is clicked.
		        			if(mij.data.unavailableCouponList!=null){
		        				unCouponlist = mij.data.unavailableCouponList;
		        			}
		        		}else{
		        			showToast(mij.msg);
		        		}
		        	}
		        });
			}
		}.start();
		
	}
}
