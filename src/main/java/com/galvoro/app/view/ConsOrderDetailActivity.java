/*
 * Shows one consultation order in the cons_pay layout, taken from the serialized ConsOrderDtl that
 * the launching intent carries under "orderDetail". The views are looked up first, then five of
 * the order's fields are copied into them.
 */
package com.galvoro.app.view;

import android.os.Bundle;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ConsOrderDetail4Json;

public class ConsOrderDetailActivity extends BaseActivity {
	private TextView tv_status, tv_docname, tv_title_name, tv_hos_name,
			tv_content,tv_from_docname,tv_patient_name,tv_patient_phone,tv_type,tv_money;
	private ConsOrderDetail4Json.ConsOrderDtl orderDetail;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cons_pay);
		// initView must run before initData, because initData writes into the views that initView
		// finds.
		initView();
		initData();
	}

	private void initData() {
		// The intent must carry this extra. Without it this returns null and the first setText
		// below throws.
		orderDetail = (ConsOrderDetail4Json.ConsOrderDtl) getIntent().getSerializableExtra("orderDetail");
		tv_docname.setText(orderDetail.docname2);
		tv_title_name.setText(orderDetail.title_name2);
		tv_hos_name.setText(orderDetail.hos_name2);
		tv_content.setText(orderDetail.question);
		tv_from_docname.setText(orderDetail.docname1);
	}

	private void initView() {
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_docname = (TextView) findViewById(R.id.tv_docname);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_hos_name = (TextView) findViewById(R.id.tv_hos_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_from_docname = (TextView) findViewById(R.id.tv_from_docname);
		tv_patient_name=(TextView)findViewById(R.id.tv_patient_name);
		tv_patient_phone=(TextView)findViewById(R.id.tv_patient_phone);
		tv_type=(TextView)findViewById(R.id.tv_type);
		tv_money=(TextView)findViewById(R.id.tv_money); 
	}
}
