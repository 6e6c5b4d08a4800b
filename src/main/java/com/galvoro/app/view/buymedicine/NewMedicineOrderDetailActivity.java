/*
 * Shows one medicine order fetched from MedicineService, lets the user apply coupons and coin
 * balance to it, and starts payment. onCreate reads the order keys from the Intent, calls init to
 * bind views, then loadMedOrderDetailData fills them from a worker thread by posting to the UI
 * thread. The price fields (totalFee, yhqMoney, YHE, needFee, youfei) are shared by
 * calculatePrice, the coupon routines and caculateDiscount, so each recalculation reads whatever
 * the previous step stored. Coupons chosen on another screen return through onActivityResult, are
 * grouped by medicine type and matched against order totals. Pressing settlement encodes the
 * payment modes and amounts and submits them through subMedOrderData, which opens a payment web
 * view and finishes this screen.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.view.payEhaoyaowebViewActivity;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedBeforePay4Json;
import com.galvoro.app.view.sysmessgae.NewBuyMedicCouponActivity;
import com.ixveren.view.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NewMedicineOrderDetailActivity extends LoginIcareFilterActivity {
	NewMedOrderDetailAdapter adapter;
	ListView lv_med_inf;
	TextView tv_time_type,tv_sum,tv_iscontain_fre,tv_coupon_size;
	TextView tv_add, tv_settlement,tv_creat_time;
	TextView tv_med_sum_money;//合计
	TextView tv_med_sum; //药品总金额
	TextView tv_med_freight; //运费
	TextView tv_med_avalisble_money; //可用余额
	TextView tv_med_yue_fee;  //使用金额
	ToggleButton cb_med_use_yue; //是否选择使用余额
	TextView tv_med_youhuiquan; //优惠券金额
	LinearLayout ll_med_yhq;
	private LinearLayout ll_lbpay;
	private LinearLayout ll_bottom;
	LinearLayout ll_call;
	TextView tv_order_detail_num;
	/**
	 * Coin amount to deduct. calculatePrice sets it to the smaller of totalFee minus yhqMoney and
	 * the available coin, never below 0, and forces it to 0 when the switch is off.
	 * caculateDiscount sends it as the C amount.
	 */
	double YHE; //乐币抵扣金额

	/**
	 * Order lines from the last successful load. It stays empty until then, and initPay refuses to
	 * pay while it is empty.
	 */
	List<NewMedicineOrderDetails4Json.MedOrderDetail> orderDetail = new ArrayList<>();
	String userId;
	NewMedicineOrderDetails4Json.OrderInfo orderInfo;
	String orderId, orderNo;
	/**
	 * Any value other than "0" keeps the order in the paid, read-only layout even when its status
	 * is unpaid. onCreate sets it to "0" when the extra is absent.
	 */
	String disabled = "0";

	/**
	 * Payment mode codes and their amounts, each prefixed by a comma, in matching positions.
	 * caculateDiscount rebuilds them on every settlement press and they are sent to getMedBefore.
	 */
	private String modelStrs = "";
	private String amountStrs = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_medicine_order_detail);

		// Without a logged-in user the screen redirects to login and returns early, so no load is
		// started.
		mUser = getCurrUserICare();
		if(mUser == null) {
			toLoginActivity(getClass().getName());
			finish();
			return;
		}
		LogMe.d("===========mUser:" + mUser.toString());
		userId = mUser.getId();

		orderId = getIntent().getStringExtra("orderId");
		orderNo = getIntent().getStringExtra("orderNo");
		disabled = getIntent().getStringExtra("disabled");
		if (disabled == null){
			disabled = "0";
		}


		// init binds the view fields and listeners. It must come before loadMedOrderDetailData,
		// whose UI callback writes to those fields, and after the extras are read, because it
		// displays orderNo.
		init();
		setTitle("订单详情");
		// The home shortcut is wired below but kept invisible.
		tv_rightImage.setVisibility(View.INVISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(NewMedicineOrderDetailActivity.this, HomeActivity.class);
				it.putExtra("isTransfer", true);
				startActivity(it);
				finish();
			}
		});

		loadMedOrderDetailData();
	}

	public void init() {
		tv_sum = findViewById(R.id.tv_sum);
		tv_iscontain_fre = findViewById(R.id.tv_iscontain_fre);
		tv_settlement = findViewById(R.id.tv_settlement);

		tv_order_detail_num = findViewById(R.id.tv_order_detail_num);
		tv_order_detail_num.setText(orderNo);

		tv_add = findViewById(R.id.tv_add);
		lv_med_inf = findViewById(R.id.lv_med_inf);

		tv_med_sum = findViewById(R.id.tv_med_sum);
		tv_med_freight = findViewById(R.id.tv_med_freight);

		ll_bottom = findViewById(R.id.ll_bottom);

		ll_lbpay = findViewById(R.id.ll_lbpay);
		tv_med_sum_money = findViewById(R.id.tv_med_sum_money);
		tv_time_type = findViewById(R.id.tv_time_type);
		tv_creat_time = findViewById(R.id.tv_creat_time);

		tv_coupon_size = findViewById(R.id.tv_coupon_size);

		ll_call = findViewById(R.id.ll_call);
		// Shows a dialog whose confirm button opens the dialer with the hotline number prefilled.
		// Cancel only dismisses the dialog.
		ll_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final AlertDialog dialog = new AlertDialog.Builder(NewMedicineOrderDetailActivity.this).create();
				final View v= View.inflate(NewMedicineOrderDetailActivity.this, R.layout.dialog_phone,null);

				TextView phoneNum = (TextView) v.findViewById(R.id.tv_phone);
				TextView buttonEnterConfirm = (TextView) v.findViewById(R.id.tv_call);
				buttonEnterConfirm.getPaint().setFakeBoldText(true);
				buttonEnterConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
						startActivity(intent);
					}
				});

				TextView buttonEnterCancel = (TextView) v.findViewById(R.id.tv_cancel);
				buttonEnterCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				phoneNum.setText("400-123-4567");
				dialog.setView(v);
				dialog.show();
			}
		});
		// Settlement does not pay directly. caculateDiscount builds the request strings from the
		// current needFee, YHE and coupon state, then subMedOrderData submits them.
		tv_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(NewMedicineOrderDetailActivity.this,"dingdanxiangqing-qujiesuan");
				caculateDiscount();
			}
		});


		tv_med_avalisble_money = findViewById(R.id.tv_med_avalisble_money);
		tv_med_yue_fee = findViewById(R.id.tv_med_yue_fee);

		cb_med_use_yue = findViewById(R.id.cb_med_use_yue);

		tv_med_youhuiquan = findViewById(R.id.tv_med_youhuiquan);
		ll_med_yhq = findViewById(R.id.ll_med_yhq);
		// Opens coupon selection with request code 5. The selection is read back in
		// onActivityResult.
		ll_med_yhq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(NewMedicineOrderDetailActivity.this, NewBuyMedicCouponActivity.class);
				intent.putExtra("userId",userId);
				intent.putExtra("orderId",orderId);
				intent.putExtra("orderNo", orderNo);
				startActivityForResult(intent,5);
			}
		});

		// Toggling the coin switch only recomputes the payable amount. Nothing is committed until
		// settlement.
		cb_med_use_yue.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				calculatePrice();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//删除缓存里面的优惠卷信息
		SharedPreferences preferences = getSharedPreferences("medicineCoupon", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	// 计算listview高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		// Measures each row unconstrained and sets the ListView height to the sum plus the
		// dividers, so all rows show without inner scrolling. For example, 3 rows of 100 px with a
		// 2 px divider give 300 + 2×2 = 304.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null,listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height= totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// The margins are given in pixels, 10 on every side.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(10, 10 ,10 ,10);

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}


	public void loadMedOrderDetailData() {
		// Fetches on a new thread and posts every view update to the UI thread. When the
		// response's success flag is false, nothing is shown or changed.
		new Thread() {
			@Override
			public void run() {
				final String uuid = PhoneUtil.getMyStaticUUID(NewMedicineOrderDetailActivity.this);
				final NewMedicineOrderDetails4Json mij;
				mij = MedicineService.getInstance().newgetMedicineDetail(userId,orderId,orderNo,uuid);

				if(mij.success){
					// orderInfo is assigned on the worker thread before the UI post. initPay and
					// subMedOrderData read it later.
					orderInfo = mij.data.orderInfo;
					runOnUiThread(new Runnable(){
						public void run(){

							// Only an unpaid order (status "0") opened with disabled "0" shows the
							// payment bar, creation time and coupon count. Any other case shows
							// the pay time and hides the payment controls.
							if ("0".equals(mij.data.orderInfo.status) && "0".equals(disabled) ){//未支付
								ll_bottom.setVisibility(View.VISIBLE);
								tv_time_type.setText("创建时间：");
								tv_creat_time.setText(mij.data.orderInfo.createTime);
								ll_med_yhq.setVisibility(View.VISIBLE);
								tv_coupon_size.setText(mij.data.availableCouponList.size()+"张优惠券可用");
							}else{
								ll_bottom.setVisibility(View.INVISIBLE);
								tv_time_type.setText("付款时间：");
								tv_creat_time.setText(mij.data.orderInfo.payTime);
								ll_lbpay.setVisibility(View.INVISIBLE);
								ll_med_yhq.setVisibility(View.INVISIBLE);

							}

							// orderDetail is replaced by the loaded list, so the item click,
							// initPay and the discount routines all see the same rows.
							orderDetail = mij.data.orderDetail;
							adapter = new NewMedOrderDetailAdapter(NewMedicineOrderDetailActivity.this, orderDetail);
							lv_med_inf.setAdapter(adapter);
							lv_med_inf.setFocusable(false);
							// Called after setAdapter because it measures rows through the
							// adapter.
							setListViewHeightBasedOnChildren(lv_med_inf);

							lv_med_inf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(NewMedicineOrderDetailActivity.this, MedicineDetailActivity.class);
									intent.putExtra("medicineId",orderDetail.get(position).medicineId);
									startActivity(intent);
								}
							});
							adapter.notifyDataSetChanged();

							tv_add.setText(mij.data.orderInfo.address);
							tv_med_sum.setText(mij.data.orderInfo.totalAmount);
							double totalAmount = 0;
							// Freight is shareAmount minus totalAmount, rounded to cents: 58.5 and
							// 50 give 8.5. If either string fails to parse, the exception is
							// swallowed and youfei keeps its previous value, which is 8 on the
							// first load.
							try {
								totalAmount = Double.parseDouble(mij.data.orderInfo.totalAmount);
								share = Double.parseDouble(mij.data.orderInfo.shareAmount);
								youfei = share - totalAmount;
								youfei = Math.round(youfei*100.0)/100.0;
								tv_med_freight.setText(youfei+"");
							}catch (Exception e){

							}

							tv_med_sum_money.setText(mij.data.orderInfo.shareAmount);

							if(youfei>0){
								tv_iscontain_fre.setText("包含运费"+youfei+"元");
							}else{
								tv_iscontain_fre.setText("含运费");
							}


							// The rounded coin balance is written into this view, and
							// calculatePrice parses it back from the view's text. It must
							// therefore be set before calculatePrice runs.
							tv_med_avalisble_money.setText(Math.round(mij.data.coin*100.0)/100.0+"");

							// totalFee is the payable total including freight, rounded to cents.
							// It is the base for every later discount step.
							totalFee = Double.parseDouble(mij.data.orderInfo.shareAmount);
							totalFee = Math.round(totalFee*100.0)/100.0;
							calculatePrice();

						}
					});

				}
			}
		}.start();
	}

	/**
	 * youfei starts at 8 and is overwritten by the freight derived on load. caculateCoupon uses it
	 * as the cap for leftover coupon value.
	 */
	double totalFee;
	double needFee;
	double share;
	double youfei = 8;
	/**
	 * Per-type totals built by classsifyOrder and classifyCoupon. caculateCoupon drains their
	 * values in place, so both are rebuilt before each coupon pass.
	 */
	Map<String,Double> oderCountMap;
	Map<String,Double> couponCoutMap;
	Map<String,Double> couponAllMap;
	List<NewMedicineOrderDetails4Json.AvailableCouponList> couponlist = new ArrayList<>();
	/**
	 * Total coupon discount. onActivityResult resets it to 0 because caculateCoupon only adds to
	 * it.
	 */
	double yhqMoney;

	/**
	 * Builds the payment query from the order and the cash still due after coin and coupons, then
	 * opens the payment web view and finishes this screen. Only the first order line's name, with
	 * spaces removed, is sent as the product name.
	 */
	public void initPay(String activeId, String amount, String cashAmount,String showPayWay,String payUrl,String orderDoc) {
		if(orderDetail.size() == 0)  {
			showToast("无此药品详细信息,暂不支持购买");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("address", orderInfo.address);
		params.put("amount",cashAmount);  //扣除乐币之后的金额
		params.put("orderDoc",orderDoc);
		params.put("orderNo", orderInfo.orderNo);
		params.put("productName", orderDetail.get(0).goodsName.replace(" ", ""));

		params.put("productCode", "CAD074095GLS1"); //用于好药师
		// A return URL is added only when the pre-payment response carries an activity id.
		if(!TextUtils.isEmpty(activeId)){
			params.put("returnUrl", "https://app.example/api/pay/active_pay_return.jsp");
		}
		params.put("orderFlag", "SCJKL");//用于好药师


		// The query string is concatenated to payUrl with no separator added here.
		String pars = HaoyaoPaySignUtil.createLinkString(params, true);

		this.url = payUrl + pars;
		Intent intent = new Intent(this, payEhaoyaowebViewActivity.class);
		intent.putExtra("url", this.url);
		intent.putExtra("orderNo", orderInfo.orderNo);
		startActivity(intent);
		finish();
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string, adds one calendar day, and returns the result in the
	 * same pattern after a round trip through Date.toString and an English-locale parse. Throws
	 * ParseException when the input does not match the pattern.
	 */
	public String creatPaydate(String creatime) throws ParseException {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(creatime);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);

		Date d = calendar.getTime();
		String day = d.toString();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(day);
		day = sdf.format(date2);

		return day;
	}

	/**
	 * Submits the settlement strings on a worker thread and branches on the result on the UI
	 * thread. A positive cashAmount goes to the external payment page through initPay; otherwise
	 * coupons and coin cover the order and a virtual-pay URL is built by hand.
	 */
	public void subMedOrderData() {
		new Thread() {
			@Override
			public void run() {
				final MedBeforePay4Json mb;
				// couponSum and medicineInfoType come from the caculateDiscount call that starts
				// this thread.
				mb = MedicineService.getInstance().getMedBefore(orderId,userId,modelStrs,amountStrs,supplierId,couponSum,medicineInfoType,"");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mb.success){
							//支付
							if(Double.parseDouble(mb.data.cashAmount) > 0){
								//去WebView页面
								url = ConstICare.API_HAOYAO_PAY; //好药师
								// totalPayAmount is passed as amount, but initPay sends cashAmount
								// as the amount parameter.
								initPay(mb.data.activeId,mb.data.totalPayAmount, mb.data.cashAmount,"0",url,"好药师支付中心");
							}else{//虚拟支付,直接弹出返回页面
								// Parameters are concatenated into the URL as they are. The
								// quantity sent is the number of order lines, not the sum of
								// buyAmount.
								url = ConstICare.API_LEBI_PAY; //乐币支付接口
								StringBuffer paraStr = new StringBuffer();
								paraStr.append("virtualPay=1")
										.append("&totalPayAmount=" + mb.data.totalPayAmount)
										.append("&orderSn=" + orderInfo.orderNo)
										.append("&amount=" + mb.data.totalPayAmount)
										.append("&productName=" + orderDetail.get(0).goodsName.replace("#",""))
										.append("&quantity=" + String.valueOf(orderDetail.size()))
										.append("&channelKey=" + "示例虚拟支付")
										.append("&orderDesc=" + "示例虚拟支付")
										.append("&status=" + "success");

								url += paraStr.toString();

								Intent intent = new Intent(NewMedicineOrderDetailActivity.this, payEhaoyaowebViewActivity.class);
								intent.putExtra("url", url);
								intent.putExtra("orderNo", orderInfo.orderNo);
								startActivity(intent);
								finish();

							}
						}else{
							// On failure the server message is shown and the user stays on this
							// screen.
							showToast(mb.msg);
						}
					}
				});
			}
		}.start();
	}

	String url;

	/**
	 * Page start and page end are reported in this onResume/onPause pair, so analytics page timing
	 * stays balanced.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MedicineOrderDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MedicineOrderDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * couponSum is the coupon discount capped at totalFee, and medicineInfoType is the per-type
	 * price string. caculateDiscount sets both.
	 */
	double couponSum;
	private String supplierId;
	String medicineInfoType = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 is handled, whatever the request code. Any other result leaves the
		// previous coupon choice and prices unchanged.
		if (resultCode == 4){
			couponlist = (List<NewMedicineOrderDetails4Json.AvailableCouponList>) data.getSerializableExtra("CouponList");

			// Order matters here. classsifyOrder and classifyCoupon rebuild the maps that
			// caculateCoupon consumes, and yhqMoney is reset first because caculateCoupon only
			// adds to it.
			yhqMoney = 0;
			classsifyOrder();
			classifyCoupon();
			caculateCoupon();
			tv_med_youhuiquan.setText("- ¥" +yhqMoney);
			tv_med_youhuiquan.setTextColor(getResources().getColor(R.color.red));
			calculatePrice();

		}
	}

	List<NewMedicineOrderDetails4Json.MedOrderDetail> showOrderDetail = new ArrayList<>();
	List<NewMedicineOrderDetails4Json.AvailableCouponList> showCouponlist = new ArrayList<>();

	/**
	 * Each mode code and its amount share a position. With needFee 30.5, the switch on with YHE
	 * 10, and one selected coupon, modelStrs is ",A,C,D" and amountStrs is ",30.5,10.0," followed
	 * by that coupon's id and balance joined by "_".
	 */
	private void caculateDiscount() {
		modelStrs = "";
		amountStrs = "";
		medicineInfoType = "";
		if(needFee>0){//计算好药师金额
			modelStrs = modelStrs + ",A";
			amountStrs = amountStrs + "," + needFee;
		}
		if(cb_med_use_yue.isChecked()){ //乐币设置为YHE
			modelStrs = modelStrs + ",C";
			amountStrs = amountStrs + "," + YHE;
		}
		// Coupon entries are added only when the discount is positive, one D entry per selected
		// coupon.
		if(yhqMoney>0){ //优惠券
			//循环拿优惠券的id
			for(int i=0;i<couponlist.size();i++){
				if(couponlist.get(i).isSelect){
					modelStrs = modelStrs + ",D";
					amountStrs = amountStrs  + "," +couponlist.get(i).id  + "_"  + couponlist.get(i).balance ;
				}
			}
			couponSum = yhqMoney;
		}else{
			couponSum = 0;
		}
		// The coupon sum sent never exceeds the order total.
		if(couponSum>=totalFee){
			couponSum = totalFee;
		}

		// These are the same per-type totals as classsifyOrder, built in a local map so the shared
		// one is untouched. Each becomes "type_total," with a trailing comma, in HashMap iteration
		// order.
		Map<String,Double> oderCountMap1 = new HashMap<>();
		for(NewMedicineOrderDetails4Json.MedOrderDetail e:orderDetail){
			if(oderCountMap1.containsKey(e.getOdMedicineType())){
				double priceTemp = oderCountMap1.get(e.getOdMedicineType());
				oderCountMap1.put(e.getOdMedicineType(),priceTemp +(e.getPrice() * Integer.parseInt(e.getBuyAmount())));
			}else{
				oderCountMap1.put(e.getOdMedicineType(),e.getPrice() * Integer.parseInt(e.getBuyAmount()));
			}
		}

		Set<Map.Entry<String, Double>> entries = oderCountMap1.entrySet();
		for(Map.Entry<String, Double> entry : entries){
			medicineInfoType = medicineInfoType + entry.getKey() + "_" + entry.getValue()+ ",";
		}
		subMedOrderData();
	}

	/**
	 * Usable coin is the smaller of totalFee minus yhqMoney and the balance, never below 0. With
	 * totalFee 100, coupons 20 and balance 50, it is 50, so needFee is 30 with the switch on and
	 * 80 with it off. A balance of 100 gives 80 usable and needFee 0.
	 */
	public void calculatePrice(){
		double a,b,c,d;
		//乐币支付
		a = totalFee; //总价
		b =  yhqMoney; //优惠券
		c =  a -b ;
		if(c < Double.parseDouble(tv_med_avalisble_money.getText().toString())){ //可用乐币
			d = c; //乐币抵扣金额变为c
		}else {
			d = Double.parseDouble(tv_med_avalisble_money.getText().toString());
		}
		if(d<0){
			d = 0;
		}
		YHE = d;

		// The label shows the deductible coin even while the switch is off.
		tv_med_yue_fee.setText(Math.round(YHE*100.0)/100.0+"" ); //可抵扣乐币金额

		if(!cb_med_use_yue.isChecked()){ //未选择使用乐币
			YHE = 0;
		}

		double totalPrice = Math.round((totalFee -yhqMoney - YHE)*100.0)/100.0;
		//总金额 - 优惠券 - 乐币,减去之后如果小于0,则置为0
		if (totalPrice < 0){
			totalPrice = 0;
		}
		needFee = totalPrice;

		tv_sum.setText(needFee+"");
	}


	/**
	 * Sums price × buyAmount per order medicine type. If buyAmount does not parse as an int,
	 * NumberFormatException propagates to the caller.
	 */
	public void classsifyOrder(){
		oderCountMap = new HashMap<>();
		for(NewMedicineOrderDetails4Json.MedOrderDetail e:orderDetail){
			if(oderCountMap.containsKey(e.getOdMedicineType())){
				double priceTemp = oderCountMap.get(e.getOdMedicineType());
				oderCountMap.put(e.getOdMedicineType(),priceTemp +(e.getPrice() * Integer.parseInt(e.getBuyAmount())));
			}else{
				oderCountMap.put(e.getOdMedicineType(),e.getPrice() * Integer.parseInt(e.getBuyAmount()));
			}
		}
	}

	/**
	 * Sums the balances of selected coupons per coupon medicine type. Unselected coupons are
	 * ignored.
	 */
	public void classifyCoupon(){
		couponCoutMap = new HashMap<>(); // 优惠券的类型分类总金额
		for(NewMedicineOrderDetails4Json.AvailableCouponList e : couponlist){
			if(e.isSelect){
				if(couponCoutMap.containsKey(e.clMedicineType)){
					double priceTemp =  couponCoutMap.get(e.clMedicineType);
					couponCoutMap.put(e.clMedicineType,priceTemp +(Double.valueOf(e.balance)) );
				}else{
					couponCoutMap.put(e.clMedicineType,Double.parseDouble(e.balance));
				}
			}
		}
	}

	/**
	 * Applies coupons to the remaining order totals per type and adds each amount actually covered
	 * to yhqMoney. Both maps are mutated, and the result is also left in yhqMoney.
	 */
	public double caculateCoupon(){

		Iterator<Map.Entry<String, Double>> it = couponCoutMap.entrySet().iterator();

		double nCanUseCoupOpn = 0; //不可用优惠券
		couponAllMap = new HashMap<>();
		while (it.hasNext()){
			Map.Entry<String, Double> item = it.next();
			// A "-1" key marks a coupon applied across all order types. It is moved to
			// couponAllMap and applied after the type-specific coupons.
			if("-1".equals(item.getKey())){
				it.remove();
				couponAllMap.put(item.getKey(),item.getValue());
			}else{
				//获取订单中不同的类型金额
				String[] medType = item.getKey().toString().split(","); //找到对应的订单
				for (Map.Entry<String, Double> entry : oderCountMap.entrySet()) {
					if(Arrays.asList(medType).contains(entry.getKey())){
						// The smaller side is consumed: the covered amount goes into yhqMoney, and
						// both remainders are written back into the maps.
						double a  = item.getValue() - entry.getValue();
						if(a>=0){
							item.setValue(a);
							yhqMoney = yhqMoney + entry.getValue();  //当前优惠券总金额
							entry.setValue((double) 0);
						}else {
							entry.setValue(Math.abs(a));
							yhqMoney = yhqMoney +item.getValue();
							item.setValue((double) 0);
						}
					}
				}
				// Whatever this coupon could not cover is set aside for freight.
				nCanUseCoupOpn = nCanUseCoupOpn + item.getValue();  //不可用优惠券总金额
			}
		}

		//计算-1类型优惠券的金额
		double couponHasUse = 0;
			// General coupons run against every order type's remainder, in HashMap order.
			for (Map.Entry<String, Double> entry : couponAllMap.entrySet() ){
				for (Map.Entry<String, Double> entry1 : oderCountMap.entrySet()) {
					double a  = entry.getValue() - entry1.getValue();
					if(a>=0){
						entry.setValue(a);
						yhqMoney = yhqMoney + entry1.getValue();  //当前优惠券总金额
						entry1.setValue((double) 0);
					}else {
						entry1.setValue(Math.abs(a));
						yhqMoney = yhqMoney +entry.getValue();
						entry.setValue((double) 0);
					}
				}
				couponHasUse = couponHasUse + entry.getValue();  //不可用优惠券总金额
			}
			nCanUseCoupOpn = couponHasUse + nCanUseCoupOpn;
		// Leftover coupon value also covers freight, up to youfei. With type totals {X:30, Y:20},
		// coupons {X:40, -1:10} and youfei 8: X covers 30 with 10 left, the general coupon covers
		// 10 of Y, and min(10, 8) = 8 brings yhqMoney to 48.
		yhqMoney = yhqMoney +(nCanUseCoupOpn>=youfei?youfei:nCanUseCoupOpn);
		return yhqMoney;
	}

}
