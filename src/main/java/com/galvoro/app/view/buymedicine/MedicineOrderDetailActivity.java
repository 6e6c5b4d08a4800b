/*
 * Shows one medicine order fetched in the background, lets the user apply coin balance to it, and
 * starts payment. onCreate requires a logged-in user, reads the order id, order number and a
 * disabled flag from the intent, binds views in init, then loadMedOrderDetailData fills the list,
 * amounts and listeners on the UI thread. The fields YHE, totalFee and needFee are shared by the
 * load callback, the coin checkbox and the settlement button. The button turns them into mode and
 * amount strings for subMedOrderData, which either hands a cash amount to initPay for third-party
 * payment or builds a coin-only payment URL.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.view.payEhaoyaowebViewActivity;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedBeforePay4Json;
import com.galvoro.app.view.ask.MyCouponChooseActivity;
import com.ixveren.view.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedicineOrderDetailActivity extends LoginIcareFilterActivity {
	String userId;
	String orderNo;
	String orderId;
    TextView tv_sum;
    TextView tv_iscontain_fre;
    TextView tv_settlement;
    TextView tv_order_detail_num;
    TextView tv_add;
    ListView lv_med_inf;
    TextView tv_med_sum;
    TextView tv_med_freight;
    TextView tv_med_sum_money;
    LinearLayout ll_call;
    List<MedicineOrderDetails4Json.MedOrderDetail> orderDetail = new ArrayList<MedicineOrderDetails4Json.MedOrderDetail>();
    MedOrderDetailAdapter adapter;
    MedicineOrderDetails4Json medicineOrderDetails4Json;
    TextView tv_med_avalisble_money; //可用乐币
    TextView tv_med_yue_fee; //乐币抵扣额
    CheckBox cb_med_use_yue;
    TextView tv_med_youhuiquan;
    /**
     * Coin balance and maximum coin payment from the last load; the checkbox listener recomputes
     * the discount from these two.
     */
    double coin ;//乐币
	double ledPay;
	/**
	 * YHE and needFee always sum to totalFee to the cent after a load or toggle, since needFee is
	 * derived by subtracting YHE.
	 */
	double YHE;//乐币抵扣金额
	double totalFee;//订单总额
	double needFee;//需支付金额
	LinearLayout ll_med_yhq;
	MedicineOrderDetails4Json.OrderInfo orderInfo;
	String url;
	/**
	 * Only "0" lets the payment bar show; any other intent value hides it even for a status "0"
	 * order.
	 */
	String disabled = "0";
	private LinearLayout ll_bottom;
	private LinearLayout ll_lbpay;
	TextView tv_time_type;
	TextView tv_creat_time;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_order_detail);
		mUser = getCurrUserICare();
		// Without a user, opens login with this class name and finishes; returning skips init and
		// the network load.
		if (mUser == null) {
			toLoginActivity(getClass().getName());
			finish();
			return;
		}
		LogMe.d("===========mUser:" + mUser.toString());
		userId = mUser.getId();
		orderId = getIntent().getStringExtra("orderId");
		orderNo = getIntent().getStringExtra("orderNo");
		// The extra may be absent, so null falls back to "0" before the status check compares it.
		disabled = getIntent().getStringExtra("disabled");
		if(disabled==null){
			disabled = "0";
		}
		init();
		setTitle("订单详情");
		tv_rightImage.setVisibility(View.INVISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicineOrderDetailActivity.this,HomeActivity.class);
				intent.putExtra("isTransfer", true);
				startActivity(intent);
				finish();
			}
		});

		// Runs after init because the load callback writes to views that init binds.
		loadMedOrderDetailData();
		
	}

	public void init(){
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_iscontain_fre = (TextView) findViewById(R.id.tv_iscontain_fre);
		tv_settlement = (TextView) findViewById(R.id.tv_settlement);
		tv_order_detail_num = (TextView) findViewById(R.id.tv_order_detail_num);
		tv_order_detail_num.setText(orderNo);
		tv_add = (TextView) findViewById(R.id.tv_add);
		lv_med_inf = (ListView) findViewById(R.id.lv_med_inf);
		tv_med_sum = (TextView) findViewById(R.id.tv_med_sum);
		tv_med_freight = (TextView) findViewById(R.id.tv_med_freight);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_lbpay = (LinearLayout) findViewById(R.id.ll_lbpay);
		tv_med_sum_money =(TextView) findViewById(R.id.tv_med_sum_money);
		tv_time_type = (TextView) findViewById(R.id.tv_time_type);
		tv_creat_time = (TextView) findViewById(R.id.tv_creat_time);
		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		ll_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog shows the formatted number while the dial intent uses the digits
				// only.
				String phoneNum = "400-000-0000";
				final AlertDialog alertDialog = new AlertDialog.Builder(MedicineOrderDetailActivity.this).create();
				final View view = View.inflate(MedicineOrderDetailActivity.this, R.layout.dialog_phone, null);
				TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				TextView tv_call = (TextView) view.findViewById(R.id.tv_call);
				tv_call.getPaint().setFakeBoldText(true);
				tv_call.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent =new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                        startActivity(intent);
                    }
				});
				TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		        tv_phone.setText(phoneNum);
		        alertDialog.setView(view);
		        alertDialog.show();
			}
		});
		tv_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MedicineOrderDetailActivity.this, "dingdanxiangqing-qujiesuan");
				// Later tests overwrite earlier ones, so the last one that holds wins and each
				// string starts with a comma. With totalFee 50.0, YHE 20.0, needFee 30.0 only the
				// third holds, giving ",A,C" and ",30.0,20.0"; with YHE 50.0 and needFee 0.0 the
				// first and third hold, ending as ",A,C" and ",0.0,50.0".
				if(YHE==totalFee){
				    modelStrs = ",C";
				    amountStrs  = ","+YHE;
				}
				if(needFee==totalFee){
				    modelStrs = ",A";
				    amountStrs  = ","+needFee;
				}
				if(totalFee == (Math.round((YHE+needFee)*100)/100.0)){
				    modelStrs = ",A,C";
				    amountStrs  = ","+needFee+","+YHE;
				}
				subMedOrderData();
			}
		});
        tv_med_avalisble_money =(TextView) findViewById(R.id.tv_med_avalisble_money);
        tv_med_yue_fee = (TextView) findViewById(R.id.tv_med_yue_fee);
        cb_med_use_yue = (CheckBox) findViewById(R.id.cb_med_use_yue);
        // Starts checked so the first load applies the coin discount.
        cb_med_use_yue.setChecked(true);
        tv_med_youhuiquan = (TextView) findViewById(R.id.tv_med_youhuiquan);
        ll_med_yhq = (LinearLayout) findViewById(R.id.ll_med_yhq);
	}

    /**
     * Makes the list tall enough to show every row, by summing each row's measured height plus the
     * dividers between rows; with 3 rows of 100px and a 2px divider the height is 304. Returns
     * unchanged when there is no adapter, and needs MarginLayoutParams because the params are
     * cast.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
    	// 获取ListView对应的Adapter
    	ListAdapter listAdapter = listView.getAdapter();
    	if (listAdapter == null) {
    	return;
    	}
    	
    	int totalHeight = 0;
    	for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
    		View listItem = listAdapter.getView(i, null, listView);
    		// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
    		// size.
    		listItem.measure(0, 0); // 计算子项View 的宽高
    		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
    	}
    	
    	ViewGroup.LayoutParams params = listView.getLayoutParams();
    	params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度
    	// params.height最后得到整个ListView完整显示需要的高度
    	ViewGroup.MarginLayoutParams params_m=(ViewGroup.MarginLayoutParams)params;
    	params_m.setMargins(10, 10, 10, 10);
    	listView.setLayoutParams(params);
    }
    
	/**
	 * Fetches the order on a worker thread and applies it on the UI thread; if the response is not
	 * successful nothing on screen changes.
	 */
	public void loadMedOrderDetailData() {
		new Thread() {
			@Override
			public void run() {
				
				String uuid = PhoneUtil.getMyStaticUUID(MedicineOrderDetailActivity.this);
				final MedicineOrderDetails4Json mij = MedicineService.getInstance().getMedicineDetail(userId, orderId, orderNo,uuid);
				if (mij.success) {
					// Kept in a field because initPay and subMedOrderData read the address and
					// order number from it.
					orderInfo = mij.data.orderInfo;
					MedicineOrderDetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Only status "0" with disabled "0" shows the payment bar and creation
							// time; otherwise the payment time is shown and the coin row is
							// hidden.
							if("0".equals(mij.data.orderInfo.status) && "0".equals(disabled)){
								ll_bottom.setVisibility(View.VISIBLE);
								tv_time_type.setText("创建时间：");
								tv_creat_time.setText(mij.data.orderInfo.createTime);
							}else{
								ll_bottom.setVisibility(View.INVISIBLE);
								tv_time_type.setText("付款时间：");
								tv_creat_time.setText(mij.data.orderInfo.payTime);
								ll_lbpay.setVisibility(View.INVISIBLE);
							}
							orderDetail = mij.data.orderDetail;
							adapter = new MedOrderDetailAdapter(MedicineOrderDetailActivity.this, orderDetail);
							lv_med_inf.setAdapter(adapter);
							lv_med_inf.setFocusable(false);
							// Must follow setAdapter, since it measures the adapter's rows.
							setListViewHeightBasedOnChildren(lv_med_inf);
							lv_med_inf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// 跳转至药品详情
									Intent intent = new Intent(MedicineOrderDetailActivity.this, MedicineDetailActivity.class);
									intent.putExtra("medicineId", orderDetail.get(position).medicineId);
									startActivity(intent);
								}
							});
							adapter.notifyDataSetChanged();
							tv_add.setText(mij.data.orderInfo.address);
							tv_med_sum.setText(mij.data.orderInfo.totalAmount);
							// Freight is shareAmount minus totalAmount rounded to cents: "58.5"
							// and "50" give 8.5. A parse failure leaves youfei at its earlier
							// value and the freight text unset.
							try{
								double totalAmount = Double.parseDouble(mij.data.orderInfo.totalAmount);
								double shareAmount = Double.parseDouble(mij.data.orderInfo.shareAmount);
								youfei = shareAmount-totalAmount;
								youfei = Math.round(youfei*100)/100.0;
							    tv_med_freight.setText(youfei+"");
							}catch(Exception e){
								
							}
							tv_med_sum_money.setText(mij.data.orderInfo.shareAmount);
						    if(youfei >0){
						    	tv_iscontain_fre.setText("包含运费"+youfei+"元");
							}else{
								tv_iscontain_fre.setText("含运费");
							}
							if(mij.data.coin != null){
								tv_med_avalisble_money.setText(Math.round( Double.parseDouble(mij.data.coin)*100 )/100.0+"");
							}
							// The discount is the smaller of balance and allowed maximum, rounded
							// to cents: coin 12.345 and maxLedPay 10 give 10.0, so a share of 58.5
							// leaves needFee 48.5. A missing value makes YHE 0 and needFee the
							// full total.
							if(mij.data.coin != null && mij.data.maxLedPay != null && cb_med_use_yue.isChecked()){
								coin = Double.parseDouble(mij.data.coin);
								ledPay =Double.parseDouble(mij.data.maxLedPay);
								YHE = (coin < ledPay ? coin : ledPay);
								YHE = (Math.round(YHE*100)/100.0);
								tv_med_yue_fee.setText(YHE+"");
							}else{
								YHE = 0.0;
							}
							totalFee = (Double.parseDouble(mij.data.orderInfo.shareAmount));
							totalFee = Math.round(totalFee*100)/100.0;
							needFee = (Double.parseDouble(mij.data.orderInfo.shareAmount)-YHE);
							needFee = Math.round(needFee*100)/100.0;
							tv_sum.setText(needFee+"");
							
							// Registered after the first values are set; checking recomputes from
							// the stored coin and ledPay, unchecking drops YHE to 0 and charges
							// totalFee.
							cb_med_use_yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if(isChecked){
										YHE = (coin < ledPay ? coin : ledPay);
										YHE = (Math.round(YHE*100)/100.0);
										needFee = (totalFee-YHE);
										needFee = Math.round(needFee*100)/100.0;
										tv_sum.setText(needFee+"");
									}else{
										YHE = 0;
										needFee = (totalFee);
										tv_sum.setText(needFee+"");
									}
								}
							});
							
							ll_med_yhq.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MedicineOrderDetailActivity.this,MyCouponChooseActivity.class);
									intent.putExtra("maxPoints", mij.data.maxPoints);
									intent.putExtra("points", mij.data.coin);
									intent.putExtra("couponList", (Serializable)mij.data.couponList);
									// Opens the coupon chooser with request code 5, passing the
									// point limits and coupon list.
									startActivityForResult(intent, 5);
								}
							});
						}
					
					});
					
				}
			}
		}.start();

	}

    /**
     * Filled by the settlement click just before subMedOrderData reads them.
     */
    private String modelStrs = "";
    private String amountStrs = "";
    /**
     * Freight amount; replaced by the computed value on a successful load.
     */
    double youfei =8.0;
	/**
	 * Starts third-party payment for the cash amount. Refuses when there are no item rows, since
	 * the first row's name is sent. Order fields go into a map, with a return URL only when
	 * activeId is non-empty; createLinkString's result is appended to the base url, which is kept
	 * in the field and passed to the payment web page.
	 */
	public void initPay(String activeId, String totalPayAmount, String amount
			, String payType, String url,String productName){
		if(orderDetail.size() == 0){
			showToast("无此药品详细信息,暂不支持购买");
			return;
		}
		Map<String,String> map = new HashMap<String,String>();
		map.put("address", orderInfo.address);
		map.put("amount", amount);
		map.put("orderDoc", productName);
		map.put("orderNo", orderInfo.orderNo);
		map.put("productName", orderDetail.get(0).goodsName);
		map.put("productCode", "CAD074095GLS1");
		if(!TextUtils.isEmpty(activeId)){
			map.put("returnUrl", "https://pay.example/payApi/ehaoyaopay/active_pay_return.jsp");
		}
		map.put("orderFlag", "SCJKL");
		String param = HaoyaoPaySignUtil.createLinkString(map, true);
		this.url = url+param;
		Intent intent = new Intent(this,payEhaoyaowebViewActivity.class);
		intent.putExtra("url", this.url);
		intent.putExtra("orderNo", orderInfo.orderNo);
		startActivity(intent);
	}
	/**
	 * Returns the input time plus one day in the same "yyyy-MM-dd HH:mm:ss" form, e.g. 23:30 on
	 * the last day of a month becomes 23:30 on the first of the next. The value round-trips
	 * through Date.toString and an English-locale parser; input in another form throws
	 * ParseException.
	 */
	public String creatPaydate(String date) throws ParseException{
		Calendar calendar  =  Calendar.getInstance();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date temp = sdf.parse(date);
		calendar.setTime(temp);
		calendar.add(Calendar.DATE, 1);
		String paydate =    calendar.getTime().toString();
		SimpleDateFormat sdf2=new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy",Locale.ENGLISH);
		temp = sdf2.parse(paydate);
		sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = sdf.format(temp);
		
		return result;
	}
	/**
	 * Sends the order id, user id and the mode and amount strings on a worker thread. A positive
	 * cashAmount goes to initPay; otherwise a coin-only payment URL is built. A failed response
	 * shows its message.
	 */
	public void subMedOrderData() {
		new Thread() {
			@Override
			public void run() {
				final MedBeforePay4Json mb = MedicineService.getInstance().getMedBefore(orderId, userId, modelStrs, amountStrs);
				MedicineOrderDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mb.success) {
							if (Double.parseDouble(mb.data.cashAmount) > 0) {
								//走第三方支付
								url = ConstICare.API_HAOYAO_PAY;
								initPay(mb.data.activeId, mb.data.totalPayAmount, mb.data.cashAmount, "0", url, "好药师支付中心");
							} else {
								//走乐币支付
								if(orderDetail.size() == 0){
									showToast("无此药品详细信息,暂不支持购买");
									return;
								}
								url = ConstICare.API_LEBI_PAY;
								// Quantity is the number of item rows, not units bought; '#' is
								// stripped from the first item's name before encoding.
								StringBuffer buffer = new StringBuffer().append("virtualPay=1")
										.append("&totalPayAmount="+mb.data.totalPayAmount)
										.append("&orderSn=" + orderInfo.orderNo)
										.append("&amount=" + mb.data.totalPayAmount)
										.append("&productName=" + Uri.encode(orderDetail.get(0).goodsName.replace("#", "")))
										.append("&quantity=" + String.valueOf(orderDetail.size()))
										.append("&channelKey=" + Uri.encode("健康乐虚拟支付"))
										.append("&orderDesc=" + Uri.encode("示例商城虚拟支付"))
										.append("&status=" + "success");
								url += buffer.toString();
								Intent intent = new Intent(MedicineOrderDetailActivity.this,payEhaoyaowebViewActivity.class);
								intent.putExtra("url", url);
								intent.putExtra("orderNo", orderInfo.orderNo);
								startActivity(intent);
								// Only the coin path closes this screen; the third-party path
								// leaves it open behind the payment page.
								finish();
							}
						} else {
							showToast(mb.msg);
						}
					}
				});
			}
		}.start();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause so analytics time this screen.
        MobclickAgent.onPageStart("MedicineOrderDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MedicineOrderDetailActivity");
        MobclickAgent.onPause(this);
    }
}
