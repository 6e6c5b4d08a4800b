/*
 * Shows either orders or, when the type code is "4", appointments, picking the list, row layout
 * and holder class by that code in both getCount and getView. Order rows get five action buttons
 * (pay, cancel, refund, review, delete) whose visibility follows type_code, status and
 * evalute_status. Cancel, refund and delete confirm in a dialog, call OrderProcessService on a new
 * thread, and on success post removal of the row's index to myHandler before sending it a message
 * that refreshes the list. Pay and review start other activities with the order's id or number as
 * extras.
 */
package com.galvoro.app.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.Validator;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.OrderInfo;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.ask.ExpertEvaluteActivity;
import com.galvoro.app.view.ask.NewPayConfirmActivity;
import com.ytx.ToastUtil;

import java.util.Date;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

	private Context context;

	private List<OrderInfo> mListData;
	
	private LayoutInflater mInflater;

	private UserInfo mUser;
	
	private String mTypeCode;
	
	/**
	 * Read only when mTypeCode is "4"; mListData is read for any other code.
	 */
	private List<AppointmentInfo> mListDataA;
	
	/**
	 * holder and holderA are overwritten on every getView call; they only ever refer to the last
	 * row built.
	 */
	ViewHolder holder = null;

	ViewHolderA holderA = null;
	
	public class ViewHolderA {
		public TextView tv_askorderitemstatus;
		public TextView tv_askorderitemquestion;
		public TextView tv_doct_dep;
		public TextView tv_doct_name;
		public TextView tv_appdate;
		public TextView tv_appday;
		public CircleImageView iv_photo_doct;
	}
	
	
	public class ViewHolder {
		public TextView tv_askorderitemstatus;
		public TextView tv_askorderitemquestion;
		public TextView tv_doct_dep;
		public TextView tv_doct_name;
		public TextView tv_cancle_order;
		public TextView tv_go_pay;
		public TextView tv_tui_fee;
		public TextView tv_go_eve;
		public TextView tv_delete_order;
		public CircleImageView iv_photo_doct;
	}

	// 标记，代表某个Item是否被选中
	private int selectItem = -1;

	/**
	 * @param context
	 * @param listData
	 */
	public MyOrderListAdapter(Context context, UserInfo user,String typeCode,
			List<OrderInfo> listData,List<AppointmentInfo> listAppointmentInfo) {
		this.mUser = user;
		this.context = context;
		this.mListData = listData;
		this.mTypeCode = typeCode;
		this.mListDataA = listAppointmentInfo;
		this.mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// mTypeCode must be non-null, since equals is called on it; "4" selects the appointment
		// list, any other value the order list.
		if(mTypeCode.equals("4")){
			return mListDataA.size();
		}else{
			return mListData.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		// Returns null for any position, and getItemId returns 0 for any position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only stores the index; the highlight appears when getView next runs, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored here and in the appointment branch: each call inflates a fresh
		// row, so no state carries over from a recycled view.
		if (!mTypeCode.equals("4")) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_order, null);
			holder.tv_doct_name = (TextView) convertView.findViewById(R.id.tv_doct_name);
			holder.tv_askorderitemquestion = (TextView) convertView.findViewById(R.id.tv_askorderitemquestion);
			holder.tv_askorderitemstatus = (TextView) convertView.findViewById(R.id.tv_askorderitemstatus);
			holder.tv_doct_dep = (TextView) convertView.findViewById(R.id.tv_doct_dep);
			holder.tv_cancle_order = (TextView) convertView.findViewById(R.id.tv_cancle_order);
			holder.tv_go_pay = (TextView) convertView.findViewById(R.id.tv_go_pay);
			holder.tv_tui_fee = (TextView) convertView.findViewById(R.id.tv_tui_fee);
			holder.tv_go_eve = (TextView) convertView.findViewById(R.id.tv_go_eve);
			holder.tv_delete_order = (TextView) convertView.findViewById(R.id.tv_delete_order);
			convertView.setTag(holder);
			// Captured by the click listeners below together with position, so each button acts on
			// the order shown in its own row.
			final OrderInfo orderInfo = mListData.get(position);

			holder.tv_doct_name.setText(orderInfo.name);
			holder.tv_askorderitemstatus.setText(orderInfo.status_desc);
			holder.tv_askorderitemquestion.setText(orderInfo.question);
			holder.tv_doct_dep.setText(orderInfo.desc_sub);
			
			// A paid free consultation overrides the server's status text with the awaiting-reply
			// label.
			if("免费咨询".equals(orderInfo.type_desc) && "已缴费".equals(orderInfo.status_desc)){
				//免费咨询已缴费时显示为待回复
				holder.tv_askorderitemstatus.setText("待回复");
			}
			
			// For type "6", statuses 2, 3 and 4 show only the review button, and only when
			// evalute_status is not "2"; every other case hides all five buttons.
			if ("6".equals(orderInfo.type_code)) {
				if (orderInfo.status == 2 || orderInfo.status == 4 || orderInfo.status == 3) {
					if (!"2".equals(orderInfo.evalute_status)) {
						holder.tv_go_pay.setVisibility(View.GONE);
						holder.tv_cancle_order.setVisibility(View.GONE);
						holder.tv_tui_fee.setVisibility(View.GONE);
						holder.tv_go_eve.setVisibility(View.VISIBLE);
						holder.tv_delete_order.setVisibility(View.GONE);
					}else{
						holder.tv_go_pay.setVisibility(View.GONE);
						holder.tv_cancle_order.setVisibility(View.GONE);
						holder.tv_tui_fee.setVisibility(View.GONE);
						holder.tv_go_eve.setVisibility(View.GONE);
						holder.tv_delete_order.setVisibility(View.GONE);
					}
				} else{
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}
				
			}else if ("5".equals(orderInfo.type_code)){
				// Type "5" offers pay and cancel at status 0, review at status 4, review and
				// delete at status 7, and nothing otherwise; unlike the default branch it never
				// shows refund.
				if (orderInfo.status == 0) {
					holder.tv_go_pay.setVisibility(View.VISIBLE);
					holder.tv_cancle_order.setVisibility(View.VISIBLE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}else if(orderInfo.status == 1 || orderInfo.status == 14){
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}else if (orderInfo.status == 4) {
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.VISIBLE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}else if (orderInfo.status == 7) {
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.VISIBLE);
					holder.tv_delete_order.setVisibility(View.VISIBLE);
				} else{
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}
				
			}else {
				// Default types: status 0 shows pay and cancel, 1 or 14 shows only refund (the
				// only way to reach tuiFee), and 7 shows review and delete.
				if (orderInfo.status == 0) {
					holder.tv_go_pay.setVisibility(View.VISIBLE);
					holder.tv_cancle_order.setVisibility(View.VISIBLE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}else if(orderInfo.status == 1 || orderInfo.status == 14){
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.VISIBLE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}else if (orderInfo.status == 7) {
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.VISIBLE);
					holder.tv_delete_order.setVisibility(View.VISIBLE);
				} else{
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);
					holder.tv_delete_order.setVisibility(View.GONE);
				}
			}
			
			// Runs after the branches above and can override them: evalute_status "1" or "2"
			// forces the review button visible with the view-review label even when a branch hid
			// it, e.g. type "5" status 1 with evalute_status "1" shows just that button; any other
			// value keeps the branch's visibility and sets the go-review label.
			if ("2".equals(orderInfo.evalute_status) || "1".equals(orderInfo.evalute_status) ) {
				holder.tv_go_eve.setText("查看评价");
				holder.tv_go_eve.setVisibility(View.VISIBLE);
			}else {
				holder.tv_go_eve.setText("去评价");
			}
			
			//取消订单
			holder.tv_cancle_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// position is passed along so a successful cancel can remove that index from
					// mListData.
					cancleOrder(orderInfo.order_no,position);
				}
			});
			
			//去支付
			holder.tv_go_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goToPay(orderInfo.id);
				}
			});
			
			//退费
			holder.tv_tui_fee.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The status decides the refund type sent to the server in tuiFee.
					tuiFee(orderInfo.status,orderInfo.order_no,position);
				}
			});
			
			//评价
			holder.tv_go_eve.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goToEve(orderInfo.order_no,orderInfo.doctor_id);
				}
			});
			
			//删除
			holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					deleteOrder(orderInfo.id,position);
				}
			});
		} else {
			// Appointment rows get no tag and no click listeners; they only show text and the
			// doctor's photo.
			holderA = new ViewHolderA();
			convertView = mInflater.inflate(R.layout.list_item_order_app, null);
			holderA.tv_doct_name = (TextView) convertView.findViewById(R.id.tv_doct_name);
			holderA.tv_askorderitemquestion = (TextView) convertView.findViewById(R.id.tv_askorderitemquestion);
			holderA.tv_askorderitemstatus = (TextView) convertView.findViewById(R.id.tv_askorderitemstatus);
			holderA.tv_appdate = (TextView) convertView.findViewById(R.id.tv_appdate);
			holderA.tv_appday = (TextView) convertView.findViewById(R.id.tv_appday);
			holderA.tv_doct_dep = (TextView) convertView.findViewById(R.id.tv_doct_dep);
			holderA.iv_photo_doct = (CircleImageView) convertView.findViewById(R.id.iv_photo_doct);
			AppointmentInfo appointmentInfo = mListDataA.get(position);

			holderA.tv_doct_name.setText(appointmentInfo.name);
			holderA.tv_askorderitemstatus.setText(appointmentInfo.status_desc);
			holderA.tv_askorderitemquestion.setText(appointmentInfo.disease_desc);
			holderA.tv_doct_dep.setText(appointmentInfo.department);
			holderA.tv_appdate.setText(appointmentInfo.date);
			holderA.tv_appday.setText(appointmentInfo.time);
			String headerUrl = appointmentInfo.url;
			// A blank URL shows the default header image directly; with a URL the same drawable
			// serves as placeholder and fallback, and any exception from the load is caught and
			// printed so the row still returns.
			if (!Validator.isBlank(headerUrl)) {
				try {
					DownloadUtil.loadImage(holderA.iv_photo_doct, headerUrl,
							R.drawable.header_doct, R.drawable.header_doct,
							R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holderA.iv_photo_doct.setImageResource(R.drawable.header_doct);
			}

		}

        // 判断被选中 设置背景色是否被选中的背景
		if (position == selectItem) {
			// Both row kinds get a background in both branches, so the selected index shows gray_1
			// and all others bg_white_gray.
			convertView.setBackgroundResource(R.color.gray_1);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_white_gray);
		}

		return convertView;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public List<OrderInfo> getmListData() {
		return mListData;
	}

	public void setmListData(List<OrderInfo> mListData) {
		this.mListData = mListData;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public UserInfo getmUser() {
		return mUser;
	}

	public void setmUser(UserInfo mUser) {
		this.mUser = mUser;
	}

	public String getmTypeCode() {
		return mTypeCode;
	}

	/**
	 * Changing the code switches which list getCount and getView read, so the matching list must
	 * already be set.
	 */
	public void setmTypeCode(String mTypeCode) {
		this.mTypeCode = mTypeCode;
	}

	public List<AppointmentInfo> getmListDataA() {
		return mListDataA;
	}

	public void setmListDataA(List<AppointmentInfo> mListDataA) {
		this.mListDataA = mListDataA;
	}

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}

	/**
	 * The no-argument Handler uses the looper of the thread that creates the adapter; the worker
	 * threads below post removals and send refresh messages here so both run on that thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A new Message has what 0 by default, so the message each worker sends after its
			// call, whether it succeeded or not, reaches this branch and refreshes the list.
			if (msg.what == 0) {
				MyOrderListAdapter.this.notifyDataSetChanged();
			}

			super.handleMessage(msg);
		}
	};

	public Handler getMyHandler() {
		return myHandler;
	}

	public void setMyHandler(Handler myHandler) {
		// Worker threads read myHandler when they run, so a replacement set here receives their
		// posts and messages from then on.
		this.myHandler = myHandler;
	}

	public int getSelectItem() {
		return selectItem;
	}
	

	/**
	 * 订单日期晚于今天且当前时间早于18点时才可取消
	 * */
	@SuppressWarnings("deprecation")
	public boolean canBeCanled(String orderDate) {
		// 当前时间
		String currDate = DateUtil.getDateToday("yyyyMMdd");
		// 当前小时
		int curHour = new Date().getHours();
		// 订单日期
		orderDate = orderDate.replaceAll("-", "");
		// orderDate must be non-null, as replaceAll runs before the try; with hyphens stripped,
		// yyyyMMdd digits parse to ints that compare in calendar order. The order day must be
		// strictly later than today and the current hour below 18, so hour 17 passes and 18 fails;
		// any text that fails to parse gives false.
		try {
			int currDateInt = Integer.parseInt(currDate);
			int orderDateInt = Integer.parseInt(orderDate);
			if (orderDateInt > currDateInt && curHour < 18) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 取消订单
	 * @param orderNo
	 */
	private void cancleOrder(final String orderNo, final int countNo) {
		// Nothing happens until the user confirms; the negative button only dismisses the dialog.
		new AlertDialog.Builder(context)
		.setTitle("取消订单")
		.setMessage("确定取消订单？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread(){
					BaseBeanMy result = null;
					public void run() {
						// Created before the service call so a message is still sent, and the
						// progress dialog dismissed, after an exception.
						Message msg = new Message();
						try {
							//取消订单
							result = OrderProcessService.getInstance().cancleOrderByOrderno(
									mUser.getId(),orderNo);
							if(result.success){
								msg.what = 0;
								// countNo is an int, so List.remove(int) drops the row at that
								// index, on the main thread; the message sent below refreshes the list.
								myHandler.post(() -> mListData.remove(countNo));
								ToastUtil.showMessage("申请成功", 1);
							}else{
								ToastUtil.showMessage(result.msg, 1);
							}
						}catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", 1);
							e.printStackTrace();
						}
						// Sent after the removal was posted, so on the handler's thread the row is
						// removed before notifyDataSetChanged runs.
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * 删除订单
	 * @param orderId
	 */
	private void deleteOrder(final String orderId, final int countNo) {
		// Same confirm, worker thread, post-then-refresh sequence as cancleOrder, differing only
		// in the service call and toast text.
		new AlertDialog.Builder(context)
		.setTitle("删除订单")
		.setMessage("确定删除该订单？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread(){
					BaseBeanMy result = null;
					public void run() {
						Message msg = new Message();
						try {
							//删除订单
							result = OrderProcessService.getInstance().DeleteOrderByOrderId(
									orderId,mUser.getUnifiedUserId());
							if(result.success){
								msg.what = 0;
								// Posted to the handler's thread so the list changes on the same
								// thread that refreshes it when the message sent below arrives.
								myHandler.post(() -> mListData.remove(countNo));
								ToastUtil.showMessage("删除成功", 1);
							}else{
								ToastUtil.showMessage(result.msg, 1);
							}
						}catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", 1);
							e.printStackTrace();
						}
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * 去支付
	 */
	private void goToPay(String orderId) {
		// The order id travels under the key "OrderId" to the payment screen.
		Intent intent = new Intent(context,NewPayConfirmActivity.class);
		intent.putExtra("OrderId", orderId);
		context.startActivity(intent);
	}
	
	/**
	 * 申请退费
	 * @param status
	 * @param orderNo
	 */
	private void tuiFee(final int status, final String orderNo, final int countNo) {
		new AlertDialog.Builder(context)
		.setTitle("申请退费")
		.setMessage("确定申请退费？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtil.showProgress(context);
				new Thread(){
					BaseBeanMy result = null;
					public void run() {
						Message msg = new Message();
						try {
							// Status 1 maps to refund type 0 and any other status to 1; rows only
							// show this button at status 1 or 14, so 14 gives 1.
							int refundType = (status == 1) ? 0 : 1;
							// Passes both the user's id and unified user id along with the order
							// number.
							result = OrderProcessService.getInstance().returnAdvOrder(
									mUser.getId(),mUser.getUnifiedUserId(),orderNo,refundType);
							if(result.success){
								msg.what = 0;
								myHandler.post(() -> mListData.remove(countNo));
								ToastUtil.showMessage("申请成功", 1);
							}else{
								ToastUtil.showMessage(result.msg, 1);
							}
						}catch (Exception e) {
							ToastUtil.showMessage("服务器返回的数据异常！", 1);
							e.printStackTrace();
						}
						myHandler.sendMessage(msg);
						DialogUtil.dismissProgress();
					}
				}.start();
			}
		}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * 去评价
	 * @param orderNo
	 * @param doctId
	 */
	private void goToEve(final String orderNo, final String doctId) {
		// The review screen receives the order number under "orderNo" and the doctor's id under
		// "doctor_id".
		Intent intent = new Intent(context,ExpertEvaluteActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("doctor_id", doctId);
		context.startActivity(intent);
	}
	
}
