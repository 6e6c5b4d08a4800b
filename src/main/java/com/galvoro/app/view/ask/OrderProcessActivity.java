/*
 * Shows the processing steps of one order given by the order_no extra. onCreate binds an adapter
 * to mListData and calls loadorderProcessData once; that method fetches the steps on a plain
 * thread, then switches to the UI thread to close the progress dialog and either append the steps
 * and refresh the list or show the no-data state with the server message.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.OrderProcess4json;
import com.galvoro.app.entity.OrderProcessInfo;
import com.galvoro.app.service.OrderProcessService;

import java.util.ArrayList;
import java.util.List;

/**
 * @className OrderProcessActivity.java
 * @packageName com.galvoro.app.view.ask
 * @description:订单流程
 */
public class OrderProcessActivity extends LoginIcareFilterActivity {
	private ListView lv_data;//listView
	private OrderProcessAdapter mAdapter;//adatper
	/**
	 * Owned by the adapter from onCreate on; every change must be followed by notifyDataSetChanged
	 * on the UI thread.
	 */
	private List<OrderProcessInfo> mListData = new ArrayList<OrderProcessInfo>();//数据
	private String mOrderNo;//订单编号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_process_rows);

		setTitle("订单流程");
		/*1. 获取传递过来的数据*/
		mOrderNo = getIntent().getStringExtra("order_no");
		((TextView) findViewById(R.id.tv_orderNo)).setText(mOrderNo);//订单编号
		/*2. 加载list数据*/
		lv_data = (ListView) findViewById(R.id.lv_data);
		mAdapter = new OrderProcessAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		loadorderProcessData();
	}

	/**
	 *
	 * @description:加载订单处理流程数据
	 */
	private void loadorderProcessData() {
		// 3.1 加载动画
		DialogUtil.showProgress(this);
		// 3.2 加载数据
		new Thread(){
			OrderProcess4json mOrderPro;
			public void run(){

				mOrderPro = OrderProcessService.getInstance().orderProcess4json(mOrderNo);

				// Views and the shared list may only be touched on the UI thread, so the result is
				// handed over here.
				OrderProcessActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						DialogUtil.dismissProgress();
						if(mOrderPro.success){
							showNodataInListView(false);
							List<OrderProcessInfo> mListTemp = mOrderPro.data;
							mListData.addAll(mListTemp);
							mAdapter.notifyDataSetChanged();
						}else{
							showNodataInListView(true);
							Toast.makeText(getApplicationContext(), mOrderPro.msg, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}.start();
	}
}
