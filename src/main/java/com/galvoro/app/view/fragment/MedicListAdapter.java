/*
 * Binds each medicine order in the supplied list to a row whose action buttons depend on the
 * order's status and disabled values, and lists the order's lines under it. The cancel,
 * confirm-receipt and delete buttons each open a confirmation dialog, then call
 * OrderProcessService on a new thread with the id of the user given to setmUser. On success the
 * worker edits or removes that row's entry in the shared list and sends what 0 to myHandler, which
 * calls notifyDataSetChanged on the thread that created the adapter. Because the workers read
 * mUser.getId(), setmUser has to run before any of those buttons is pressed. initPay signs a
 * parameter map and opens the resulting payment URL with ACTION_VIEW.
 */
package com.galvoro.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MedicInfo4json.MedicInfo;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.buymedicine.HaoyaoPaySignUtil;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetailActivity;
import com.galvoro.app.view.drug.MedicAddressActivity;
import com.ytx.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/****
 * 药品订单列表的Adapter Class
 */
public class MedicListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Default list that the constructor replaces with the caller's list, so status edits and
	 * removals made by the workers show up in the caller's list too.
	 */
	private List<MedicInfo> mListDataMedic = new ArrayList<MedicInfo>();
	private Context context;
	/**
	 * Holder of the row built most recently; getView overwrites it on every call, and getHolder
	 * and setHolder expose it.
	 */
	ViewHolder holder = null;
    private UserInfo mUser;
    /**
     * Position drawn with the gray_1 background; -1 matches no position, because positions start
     * at 0.
     */
    private int selectItem = -1;
	/**
	 * A new Message has what 0 by default, so every worker message, whether the request succeeded,
	 * failed or threw, leads to notifyDataSetChanged.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Keeps a reference to the caller's list rather than a copy, and takes the inflater from the
	 * same context that later hosts the dialogs and starts activities.
	 */
	public MedicListAdapter(Context context, List<MedicInfo> mListDataMedic) {
		this.context = context;
		this.mListDataMedic = mListDataMedic;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Sets the user whose id the cancel, delete and confirm-receipt requests send; when it is set,
	 * the cancel button also logs it.
	 */
	public void setmUser(UserInfo mUser) {
		this.mUser = mUser;
	}

	/**
	 * Views of one order row: the status label, the container for order-line views, five action
	 * buttons, and the creation time, total and shipping-fee labels.
	 */
	public class ViewHolder {
		public TextView tv_medic_status;
		public LinearLayout ll_medic_list;

		public TextView tv_cancle_order;
		public TextView tv_check_wl;
		public TextView tv_go_pay;
		public TextView tv_config_sh;
		public TextView tv_delete_order;

		public TextView tv_create_time;
		public TextView tv_total_price;
		public TextView tv_yunfei;
	}

	@Override
	public int getCount() {
		return mListDataMedic.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so getView reads each row's order directly from mListDataMedic.
		return null;
	}

	/**
	 * Only stores the position; the highlight appears when getView next draws that row, so the
	 * list needs a refresh before it shows.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and row layout are inflated on every call and convertView is not reused, so
		// ll_medic_list starts empty and the order-line views added below never pile up.
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.list_item_medic, null);
		holder.tv_medic_status = (TextView) convertView.findViewById(R.id.tv_medic_status);
		holder.ll_medic_list = (LinearLayout) convertView.findViewById(R.id.ll_medic_list);

		holder.tv_cancle_order = (TextView) convertView.findViewById(R.id.tv_cancle_order);
		holder.tv_go_pay = (TextView) convertView.findViewById(R.id.tv_go_pay);
		holder.tv_check_wl = (TextView) convertView.findViewById(R.id.tv_check_wl);
		holder.tv_config_sh = (TextView) convertView.findViewById(R.id.tv_config_sh);
		holder.tv_delete_order = (TextView) convertView.findViewById(R.id.tv_delete_order);

		holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
		holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
		holder.tv_yunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);

		convertView.setTag(holder);

		final MedicInfo medicInfo = mListDataMedic.get(position);
		
		// Status 0 with disabled 0 shows cancel and pay; status 0 with any other disabled value,
		// such as the 1 the cancel worker sets, hides all five buttons; a null orderDetail hides
		// them all as well. Statuses 1 and 2 show logistics and confirm-receipt, 3 shows logistics
		// and delete, and any other status keeps the layout's own visibility.
		if ("0".equals(medicInfo.status)) {
			if ("0".equals(medicInfo.disabled)) {
				holder.tv_cancle_order.setVisibility(View.VISIBLE);
				holder.tv_go_pay.setVisibility(View.VISIBLE);
				holder.tv_check_wl.setVisibility(View.GONE);
				holder.tv_config_sh.setVisibility(View.GONE);
				holder.tv_delete_order.setVisibility(View.GONE);
			} else {
				holder.tv_cancle_order.setVisibility(View.GONE);
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_check_wl.setVisibility(View.GONE);
				holder.tv_config_sh.setVisibility(View.GONE);
				holder.tv_delete_order.setVisibility(View.GONE);
			}
			if (medicInfo.orderDetail == null) {
				holder.tv_cancle_order.setVisibility(View.GONE);
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_check_wl.setVisibility(View.GONE);
				holder.tv_config_sh.setVisibility(View.GONE);
				holder.tv_delete_order.setVisibility(View.GONE);
			}
		} else if ("1".equals(medicInfo.status)) {
			holder.tv_cancle_order.setVisibility(View.GONE);
			holder.tv_go_pay.setVisibility(View.GONE);
			holder.tv_check_wl.setVisibility(View.VISIBLE);
			holder.tv_config_sh.setVisibility(View.VISIBLE);
			holder.tv_delete_order.setVisibility(View.GONE);
		} else if ("2".equals(medicInfo.status)) {
			holder.tv_cancle_order.setVisibility(View.GONE);
			holder.tv_go_pay.setVisibility(View.GONE);
			holder.tv_check_wl.setVisibility(View.VISIBLE);
			holder.tv_config_sh.setVisibility(View.VISIBLE);
			holder.tv_delete_order.setVisibility(View.GONE);
		} else if ("3".equals(medicInfo.status)) {
			holder.tv_cancle_order.setVisibility(View.GONE);
			holder.tv_go_pay.setVisibility(View.GONE);
			holder.tv_check_wl.setVisibility(View.VISIBLE);
			holder.tv_config_sh.setVisibility(View.GONE);
			holder.tv_delete_order.setVisibility(View.VISIBLE);
		}

		holder.tv_medic_status.setText(medicInfo.statusDesc);
		holder.tv_create_time.setText(medicInfo.createTime);
		// The shipping fee is shareAmount minus totalAmount, rounded to two decimals. For example,
		// 32.80 − 30.00 ≈ 2.8000002; ×100 → round to 280; /100 → 2.8, shown as (含运费¥2.8). Both
		// fields must be numeric strings, or parseFloat throws.
		float a = Float.parseFloat(medicInfo.shareAmount) - Float.parseFloat(medicInfo.totalAmount);
		float yunfei = (float) (Math.round(a * 100)) / 100;
		holder.tv_yunfei.setText("(含运费¥" + yunfei + ")");
		holder.tv_total_price.setText("¥" + medicInfo.shareAmount);
		holder.tv_medic_status.setText(medicInfo.statusDesc);

		// Each listener captures this row's medicInfo and position; the workers later use that
		// position as an index into mListDataMedic.
		holder.tv_cancle_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUser != null) {
					Log.e("mUserId", mUser.getId());
				}
				cancleOrder(medicInfo.orderNo, medicInfo.id, position);
			}
		});

		holder.tv_go_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, NewMedicineOrderDetailActivity.class);
				intent.putExtra("orderId", medicInfo.id);
				intent.putExtra("orderNo", medicInfo.orderNo);
				context.startActivity(intent);
			}
		});

		holder.tv_check_wl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MedicAddressActivity.class);
				// Extra keys are case-sensitive and differ from those sent to the detail screen
				// above (OrderNo and mOrderId, not orderNo and orderId).
				intent.putExtra("OrderNo", medicInfo.orderNo);
				intent.putExtra("mOrderId", medicInfo.id);
				context.startActivity(intent);
			}
		});

		holder.tv_config_sh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				configMedicArrive(medicInfo.orderNo, medicInfo.id, position);
			}
		});

		holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteOrder(medicInfo.orderNo, medicInfo.id, position);
			}
		});

		// 加入item下的子item
		LayoutInflater inflater = LayoutInflater.from(context);
		// One item_medic view is appended per order line. A blank imgUrl sets header_doct
		// directly; otherwise loadImage receives header_doct for all three drawable arguments, and
		// any exception it throws is only printed.
		if (medicInfo.orderDetail != null && medicInfo.orderDetail.size() > 0) {
			for (int i = 0; i < medicInfo.orderDetail.size(); i++) {
				View view = inflater.inflate(R.layout.item_medic, null);
				TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
				TextView tv_standard = (TextView) view.findViewById(R.id.tv_standard);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				TextView tv_buy_amount = (TextView) view.findViewById(R.id.tv_buy_amount);
				ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo_medic);

				tv_goods_name.setText(medicInfo.orderDetail.get(i).goodsName);
				tv_standard.setText(medicInfo.orderDetail.get(i).standard);
				tv_price.setText("¥" + medicInfo.orderDetail.get(i).price);
				tv_buy_amount.setText(medicInfo.orderDetail.get(i).buyAmount);
				String imgUrl = medicInfo.orderDetail.get(i).imgUrl;
				if (!Validator.isBlank(imgUrl)) {
					try {
						DownloadUtil.loadImage(iv_photo, imgUrl, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					iv_photo.setImageResource(R.drawable.header_doct);
				}

				holder.ll_medic_list.addView(view);
			}
		}
		// Compares against the position stored by setSelectItem; every other row gets the
		// white/gray background.
		if (position == selectItem) {
			convertView.setBackgroundResource(R.color.gray_1);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_white_gray);
		}
		return convertView;
	}

	/**
	 * 药品订单取消
	 * 
	 * @param orderNo
	 */
	private void cancleOrder(final String orderNo,final String orderId, final int countNo) {
		// After confirmation, calls cancleMedicOrder on a new thread. On success the entry at
		// countNo gets status 0, disabled 1 and statusDesc 已取消, which getView then draws with
		// every button hidden.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("取消订单").setMessage("确定取消订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread() {
					BaseBeanMy result = null;

					public void run() {
						// The message is created before the try, so it is sent whether the request
						// succeeds, fails or throws; the progress dialog is dismissed after it in
						// each case.
						Message msg = new Message();
						try {
							result = OrderProcessService.getInstance().cancleMedicOrder(mUser.getId(), orderId, orderNo);
							if (result.success) {
								msg.what = 0;
								// 取消成功刷新listView
								mListDataMedic.get(countNo).status = "0";
								mListDataMedic.get(countNo).disabled = "1";
								mListDataMedic.get(countNo).statusDesc ="已取消";
								ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
							} else {
								ToastUtil.showMessage(result.msg, Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
							e.printStackTrace();
						}
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}
		}).show();
	}

	/**
	 * 删除数据
	 * 
	 * @param orderNo
	 */
	private void deleteOrder(final String orderNo,final String orderId, final int countNo) {
		// Same confirm-then-thread flow as cancleOrder, but on success the entry is removed rather
		// than edited.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("删除订单").setMessage("确定删除该订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread() {
					BaseBeanMy result = null;

					public void run() {
						Message msg = new Message();
						try {
							result = OrderProcessService.getInstance().DeleteMedicOrder(mUser.getId(), orderId,orderNo);
							if (result.success) {
								msg.what = 0;
								// 删除成功刷新listView
								myHandler.post(() -> mListDataMedic.remove(countNo));
								ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
							} else {
								ToastUtil.showMessage(result.msg, Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
							e.printStackTrace();
						}
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}
		}).show();
	}

	/**
	 * 用户收到药品确认
	 * 
	 * @param orderNo
	 */
	private void configMedicArrive(final String orderNo,final String orderId, final int countNo) {
		// Confirms receipt through configMedicArrive. On success the order is removed from this
		// list, as in deleteOrder, instead of being given a new status.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("确认收货").setMessage("确定收到货物？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread() {
					BaseBeanMy result = null;

					public void run() {
						Message msg = new Message();
						try {
							result = OrderProcessService.getInstance().configMedicArrive(mUser.getId(), orderId,orderNo);
							if (result.success) {
								msg.what = 0;
								// 收货成功刷新listView
								myHandler.post(() -> mListDataMedic.remove(countNo));
								ToastUtil.showMessage("收货成功", Toast.LENGTH_LONG);
							} else {
								ToastUtil.showMessage(result.msg, Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
							e.printStackTrace();
						}
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}
		}).show();
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	public Handler getMyHandler() {
		return myHandler;
	}

	/**
	 * Replacing the handler redirects both the refresh messages and the removal runnables; rows
	 * refresh only if the new handler also calls notifyDataSetChanged for what 0.
	 */
	public void setMyHandler(Handler myHandler) {
		this.myHandler = myHandler;
	}

	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * Builds the payment fields from the order: amount from shareAmount, the order number, the
	 * first line's goods name (so orderDetail needs at least one entry) and quantity from
	 * totalAmount. payEndTime is omitted if createTime does not parse.
	 */
	public void initPay(MedicInfo medicInfo) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("amount", medicInfo.shareAmount);
		paramMap.put("channelKey", "alipay");
		paramMap.put("channelName", "支付宝");
		paramMap.put("notifyUrl", "http://api.example/mhealthApi/ehaoyao/notify");
		paramMap.put("orderDesc", "好药师支付中心");
		paramMap.put("orderSn", medicInfo.orderNo);
		paramMap.put("orderSource", "YOUR_ORDER_SOURCE");

		try {
			paramMap.put("payEndTime", creatPaydate(medicInfo.createTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		paramMap.put("payModel", "2");
		paramMap.put("payType", "1");

		paramMap.put("productName", medicInfo.orderDetail.get(0).goodsName);
		paramMap.put("quantity", medicInfo.totalAmount);
		paramMap.put("returnUrl", "https://mobile.example/mhealthApi/ehaoyaopay/pay_return.jsp");
		paramMap.put("token", "YOUR_PAY_TOKEN");
		paramMap.put("uuid", "YOUR_PAY_UUID");

		// 获取加密的参数
		String privateKey = "YOUR_PAY_SIGN_KEY";
		// The signature is computed before sign itself is put into the map, so it never covers its
		// own value.
		String sign = HaoyaoPaySignUtil.sign(paramMap, privateKey); // 加密后的sign参数值
		paramMap.put("sign", sign);

		// 拼装参数
		String str = HaoyaoPaySignUtil.createLinkString(paramMap, true);
		String url = "http://pay.ehaoyao.com/external/pay?" + str;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss and adds one day through Calendar, so month and year roll over; a
	 * time on the last day of a month becomes the first day of the next at the same clock time.
	 * The result goes through Date.toString's English pattern and back to the first pattern.
	 * Throws ParseException if the input does not match.
	 */
	public String creatPaydate(String creatTime) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date creatDate = format.parse(creatTime);
		calendar.setTime(creatDate);
		calendar.add(Calendar.DAY_OF_MONTH, +1);
		creatTime = calendar.getTime().toString();
		SimpleDateFormat format2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
		creatDate = format2.parse(creatTime);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(creatDate);
	}
}
