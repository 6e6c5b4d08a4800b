/*
 * Builds a medicine order from the "orderDetail" extra. onCreate works out the goods total and
 * lists the lines, and loadData fetches the default address and the free-shipping threshold on a
 * worker thread. The address row opens MyAddressActivity, whose result also goes through
 * showAddress. submit needs an address and sends address, lines and user id with the device UUID.
 * On success it opens NewMedicineOrderDetailActivity with the new id and number and closes this
 * screen.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交药品订单：收货地址（默认地址或从地址列表选）、商品清单与金额，提交后进入订单详情去支付
 */
public class MedicineOrderSubmissionActivity extends LoginIcareFilterActivity {

	private static final int REQUEST_CODE_ADDRESS = 1;

	/**
	 * Never null after onCreate; a missing extra becomes an empty list.
	 */
	private List<SubMedOrderDetail> orderDetail;
	/**
	 * Null until a default or picked address arrives; submit refuses to send while it is null.
	 */
	private AddressList mAddress;
	private TextView tv_name, tv_add, tv_med_sum, tv_med_freight;
	private double medSum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_order_submission);
		setTitle("提交订单");
		orderDetail = (List<SubMedOrderDetail>) getIntent().getSerializableExtra("orderDetail");
		if (orderDetail == null) {
			orderDetail = new ArrayList<SubMedOrderDetail>();
		}
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_med_sum = (TextView) findViewById(R.id.tv_med_sum);
		tv_med_freight = (TextView) findViewById(R.id.tv_med_freight);
		medSum = getMedSum(orderDetail);
		tv_med_sum.setText(String.valueOf(medSum));
		((ListView) findViewById(R.id.lv_data)).setAdapter(
				new MedSubmitAdapter(this, orderDetail, tv_med_sum, tv_med_sum, tv_med_freight));
		findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MedicineOrderSubmissionActivity.this, MyAddressActivity.class),
						REQUEST_CODE_ADDRESS);
			}
		});
		findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		loadData();
	}

	/**
	 * 商品金额：活动商品按 (数量-1)*原价+活动价（买一赠一），其他按 原价*数量，保留两位小数
	 */
	public static double getMedSum(List<SubMedOrderDetail> list) {
		double sum = 0;
		for (SubMedOrderDetail d : list) {
			if (!TextUtils.isEmpty(d.activeId)) {
				sum += d.buyAmount > 1 ? (d.buyAmount - 1) * d.price + d.active_price : d.active_price;
			} else {
				sum += d.price * d.buyAmount;
			}
		}
		// Rounds to cents; for example, 12.3456 becomes round(1234.56) / 100.0 = 12.35.
		return Math.round(sum * 100) / 100.0;
	}

	private void loadData() {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				// Both requests run one after the other on the same thread, and the UI is updated
				// once with both results.
				final MedicineDefaultAddress4Json address = MedicineService.getInstance().getDefaultAddress(mUser.getId());
				final FreeShipping4Json freeShipping = MedicineService.getInstance().getFreeShippingPrice();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// The mAddress null check keeps an address the user already picked from
						// being replaced by the default that arrives later.
						if (address.success && address.data != null && mAddress == null) {
							showAddress(address.data);
						}
						if (freeShipping.success && freeShipping.data != null) {
							int consume = freeShipping.data.freeShippingConsume;
							// Example: with a threshold of 99, a goods total of 120 shows "包邮" and
							// 50 shows the threshold text. The total used is the one worked out in
							// onCreate.
							tv_med_freight.setText(medSum >= consume ? "包邮" : "满" + consume + "元包邮，运费以订单为准");
						}
					}
				});
			}
		}.start();
	}

	private void showAddress(AddressList address) {
		mAddress = address;
		tv_name.setText(address.username + "  " + address.mobilePhone);
		// The parts are joined with no separators between them.
		tv_add.setText(address.province + address.city + address.country + address.address);
	}

	private void submit() {
		if (mAddress == null) {
			showToast("请选择收货地址");
			return;
		}
		final SubmitMedInfo info = new SubmitMedInfo();
		// SubmedOrderAddress is an inner class, so it has to be created through an existing
		// SubmitMedInfo instance.
		SubmitMedInfo.SubmedOrderAddress orderAddress = info.new SubmedOrderAddress();
		orderAddress.addressId = mAddress.id;
		orderAddress.username = mAddress.username;
		orderAddress.mobilePhone = mAddress.mobilePhone;
		orderAddress.address = mAddress.address;
		orderAddress.province = mAddress.province;
		orderAddress.city = mAddress.city;
		orderAddress.country = mAddress.country;
		info.orderAddress = orderAddress;
		info.orderDetail = orderDetail;
		info.userId = mUser.getId();
		showProgress();
		new Thread() {
			@Override
			public void run() {
				// The device UUID from PhoneUtil is sent along with the order data.
				final MedicineOrderSave4Json save = MedicineService.getInstance().submitMdeInfo(info,
						PhoneUtil.getMyStaticUUID(MedicineOrderSubmissionActivity.this));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (save.success && save.data != null) {
							Intent intent = new Intent(MedicineOrderSubmissionActivity.this, NewMedicineOrderDetailActivity.class);
							intent.putExtra("orderId", save.data.orderId);
							intent.putExtra("orderNo", save.data.orderNo);
							startActivity(intent);
							// Finishing after starting the detail screen means back from there
							// does not return to the submitted form.
							finish();
						} else {
							showToast(save.msg);
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with an "address" extra is accepted, whatever the result code.
		if (requestCode == REQUEST_CODE_ADDRESS && data != null && data.getSerializableExtra("address") != null) {
			showAddress((AddressList) data.getSerializableExtra("address"));
		}
	}
}
