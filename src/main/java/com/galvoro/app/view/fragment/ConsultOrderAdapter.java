/*
 * Lists consultation orders, building each row from an OrderInfo and choosing which action buttons
 * to show from its type_code, status and evalute_status. The pay and evaluate buttons open other
 * screens with the order's id or number. The cancel, delete and refund buttons each ask for
 * confirmation in a dialog and then call OrderProcessService on a new thread. When a call
 * succeeds, that thread posts removal of the row's list entry to myHandler and then sends a
 * message that makes myHandler refresh the list, so the removal runs before the refresh. setmUser
 * must be called before those three actions, since they read the user's ids.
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

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.OrderInfo;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.ask.ExpertEvaluteActivity;
import com.galvoro.app.view.ask.NewPayConfirmActivity;
import com.ytx.ToastUtil;

import java.util.List;

public class ConsultOrderAdapter extends BaseAdapter {
	/**
	 * Shared by every getView call; each call replaces it with a new holder, so it only ever
	 * refers to the row built last.
	 */
	ViewHolder holder = null;
	private Context context;
	private LayoutInflater mInflater;
	private List<OrderInfo> mListData;
	/**
	 * Position drawn with the highlighted background; -1 matches no row, so no row is highlighted
	 * until setSelectItem is called.
	 */
	private int selectItem = -1;
	private UserInfo mUser;
	
	public class ViewHolder {
		public TextView tv_doct_name;
		public TextView tv_doct_dep;
		public TextView tv_askorderitemquestion;
		public TextView tv_askorderitemstatus;
		public TextView tv_askorderitemtime_year;
		public TextView tv_askorderitemtime_time;
		public TextView tv_price;

		public TextView tv_cancle_order;
		
		public TextView tv_go_pay;
		public TextView tv_tui_fee;
		public TextView tv_go_eve;

		public TextView tv_delete_order;
	}

	public ConsultOrderAdapter(Context context, List<OrderInfo> mListData) {
		this.context = context;
		this.mListData = mListData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Rows come straight from the list passed to the constructor, so entries removed by the
		// actions below shrink this count.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Does not refresh the list itself; the new highlight appears only once rows are redrawn.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	/**
	 * Supplies the user whose ids are sent with cancel, delete and refund requests; if it is never
	 * set, those requests throw on the null user and end in the error toast.
	 */
	public void setmUser(UserInfo mUser) {
		this.mUser = mUser;
	}

	// 收到 0 时刷新列表
	Handler myHandler = new Handler() {
		// Created with no Looper argument, so it runs on the looper of the thread that constructs
		// the adapter; the background actions rely on it to change the list and refresh the view
		// there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView;
		// Every call builds a new holder and inflates a new row, leaving convertView unused, so
		// each row's views are looked up afresh.
		holder = new ViewHolder();
		mView = mInflater.inflate(R.layout.item_consult_order, null);
		
		holder.tv_doct_name = (TextView) mView.findViewById(R.id.tv_doct_name);
		holder.tv_doct_dep = (TextView) mView.findViewById(R.id.tv_doct_dep);
		holder.tv_askorderitemquestion = (TextView) mView
				.findViewById(R.id.tv_askorderitemquestion);
		holder.tv_askorderitemstatus = (TextView) mView
				.findViewById(R.id.tv_askorderitemstatus);
		holder.tv_askorderitemtime_year = (TextView) mView
				.findViewById(R.id.tv_askorderitemtime_year);
		holder.tv_askorderitemtime_time = (TextView) mView
				.findViewById(R.id.tv_askorderitemtime_time);
		holder.tv_price = (TextView) mView.findViewById(R.id.tv_price);

		holder.tv_cancle_order = (TextView) mView.findViewById(R.id.tv_cancle_order);

		holder.tv_go_pay = (TextView) mView.findViewById(R.id.tv_go_pay);
		holder.tv_tui_fee = (TextView) mView.findViewById(R.id.tv_tui_fee);
		holder.tv_go_eve = (TextView) mView.findViewById(R.id.tv_go_eve);

		holder.tv_delete_order = (TextView) mView
				.findViewById(R.id.tv_delete_order);

		mView.setTag(holder);
		
		final OrderInfo order = mListData.get(position);
		holder.tv_doct_name.setText(order.name);
		holder.tv_doct_dep.setText(order.desc_sub);// 科室
		holder.tv_askorderitemstatus.setText(order.status_desc);// 订单状态
		holder.tv_askorderitemquestion.setText(order.question);// 订单内容
		// add_date must have at least 10 characters or substring throws; for a 19-character value
		// the first line gets characters 0 to 9 and the second gets characters 10 to 18, including
		// any separator at index 10.
		holder.tv_askorderitemtime_year.setText(order.add_date.substring(0, 10));// 时间
		holder.tv_askorderitemtime_time.setText(order.add_date.substring(10,
				order.add_date.length()));
		
		// 免费咨询已缴费的订单状态显示为“待回复”
		if ("\u514d\u8d39\u54a8\u8be2".equals(order.type_desc)
				&& "\u5df2\u7f34\u8d39".equals(order.status_desc)) {
			holder.tv_askorderitemstatus.setText("待回复");
		}

		holder.tv_price.setText(order.service_cost);
		
		// Type "6" rows can only show the evaluate button, and only for status 2, 3 or 4 when
		// evalute_status is not "2"; every other button stays hidden.
		if ("6".equals(order.type_code)) {
			if (order.status == 2 || order.status == 4 || order.status == 3) {
				
				if ("2".equals(order.evalute_status)) {
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.GONE);

					holder.tv_delete_order.setVisibility(View.GONE);
				} else {
					holder.tv_go_pay.setVisibility(View.GONE);
					holder.tv_cancle_order.setVisibility(View.GONE);
					holder.tv_tui_fee.setVisibility(View.GONE);
					holder.tv_go_eve.setVisibility(View.VISIBLE);

					holder.tv_delete_order.setVisibility(View.GONE);
				}

			} else {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);
				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			}
		} else if ("5".equals(order.type_code)) {
			if (order.status == 0) {
				holder.tv_go_pay.setVisibility(View.VISIBLE);
				holder.tv_cancle_order.setVisibility(View.VISIBLE);

				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			} else if (order.status == 1 || order.status == 14) {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);// 是否取消

				holder.tv_tui_fee.setVisibility(View.GONE);// 是否退费
				holder.tv_go_eve.setVisibility(View.GONE);// 是否有评价入口

				holder.tv_delete_order.setVisibility(View.GONE);// 是否可以删除显示
			} else if (order.status == 4) {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);

				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.VISIBLE);

				holder.tv_delete_order.setVisibility(View.GONE);
			} else if (order.status == 7) {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);

				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.VISIBLE);

				holder.tv_delete_order.setVisibility(View.VISIBLE);
			} else {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);
				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			}
		} else {
			// Remaining types: status 0 offers pay and cancel, 1 or 14 offers refund, 7 offers
			// evaluate and delete, and any other status shows nothing.
			if (order.status == 0) {
				holder.tv_go_pay.setVisibility(View.VISIBLE);
				holder.tv_cancle_order.setVisibility(View.VISIBLE);

				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			} else if (order.status == 1 || order.status == 14) {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);

				holder.tv_tui_fee.setVisibility(View.VISIBLE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			} else if (order.status == 7) {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);

				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.VISIBLE);

				holder.tv_delete_order.setVisibility(View.VISIBLE);
			} else {
				holder.tv_go_pay.setVisibility(View.GONE);
				holder.tv_cancle_order.setVisibility(View.GONE);
				holder.tv_tui_fee.setVisibility(View.GONE);
				holder.tv_go_eve.setVisibility(View.GONE);

				holder.tv_delete_order.setVisibility(View.GONE);
			}
		}
		
		// Runs after the branches and can override them; for example, a type "6" order with status
		// 2 and evalute_status "2" had the evaluate button hidden above, but here it becomes
		// visible with the view-evaluation text.
		if ("1".equals(order.evalute_status) || "2".equals(order.evalute_status)) {
			holder.tv_go_eve.setText("查看评价");
			holder.tv_go_eve.setVisibility(View.VISIBLE);
		} else {
			holder.tv_go_eve.setText("去评价");
		}
		
		// Each listener captures this row's order and position, so a click acts on the index that
		// row had when it was drawn.
		holder.tv_cancle_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancleOrder(order.order_no, position);
			}
		});
		
		holder.tv_go_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToPay(order.id);
			}
		});
		
		holder.tv_tui_fee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tuiFee(order.status, order.order_no, position);
			}
		});
		
		holder.tv_go_eve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToEve(order.order_no, order.doctor_id);
			}
		});
		
		holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteOrder(order.id, position);
			}
		});

		// Only the row at selectItem gets the gray background; all other rows get the normal
		// drawable.
		if (position == selectItem) {
			mView.setBackgroundResource(R.color.gray_1);
		} else {
			mView.setBackgroundResource(R.drawable.bg_white_gray);
		}
		return mView;
	}
	
	/**
	 * Asks for confirmation and, on yes, cancels by user id and order number on a background
	 * thread; countNo is the list index removed on success.
	 */
	private void cancleOrder(final String orderNo, final int countNo) {
		new AlertDialog.Builder(context).setTitle("取消订单")
		.setMessage("确定取消订单？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						DialogUtil.showProgress(context);
						new Thread() {
							BaseBeanMy result = null;

							public void run() {
								// A new Message has what 0, so the refresh sent at the end happens
								// whether the call succeeds, fails or throws; only success also
								// queues the removal.
								Message mes = new Message();
								try {
									result = OrderProcessService.getInstance().cancleOrderByOrderno(
											mUser.getId(), orderNo);
									if (result.success) {
										mes.what = 0;
										// Removal is posted to myHandler rather than done on this
										// thread, and it is queued before the refresh message sent
										// below, so the list shrinks before it is redrawn.
										myHandler.post(() -> mListData.remove(countNo));
										ToastUtil.showMessage(
												"申请成功", 1);
									} else {
										ToastUtil.showMessage(result.msg,
												1);
									}
								} catch (Exception e) {
									ToastUtil
									.showMessage(
											"服务器返回的数据异常！",
											1);
									e.printStackTrace();
								}
								myHandler.sendMessage(mes);
								// Reached on every path, because the try block catches all
								// exceptions, so the progress dialog always closes.
								DialogUtil.dismissProgress();
							}
						}.start();
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Follows the same confirm, background call, remove and refresh sequence as cancelling, but
	 * sends the order id together with the user's unified id.
	 */
	private void deleteOrder(final String orderId, final int countNo) {
		new AlertDialog.Builder(context).setTitle("删除订单")
		.setMessage("确定删除该订单？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						DialogUtil.showProgress(context);
						new Thread() {
							BaseBeanMy result = null;

							public void run() {
								Message mes = new Message();
								try {
									result = OrderProcessService.getInstance().DeleteOrderByOrderId(
											orderId, 
											mUser.getUnifiedUserId());
									if (result.success) {
										mes.what = 0;
										myHandler.post(() -> mListData.remove(countNo));
										ToastUtil.showMessage("删除成功",
												1);
									} else {
										ToastUtil.showMessage(result.msg,
												1);
									}
								} catch (Exception e) {
									ToastUtil
									.showMessage(
											"服务器返回的数据异常！",
											1);
									e.printStackTrace();
								}
								myHandler.sendMessage(mes);
								DialogUtil.dismissProgress();
							}
						}.start();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Opens the payment screen for this order, passing its id under the OrderId extra.
	 */
	private void goToPay(String orderId) {
		Intent intent = new Intent(context,
				NewPayConfirmActivity.class);
		intent.putExtra("OrderId", orderId);
		context.startActivity(intent);
	}
	
	/**
	 * Only reachable from rows whose refund button is shown, which the visibility rules limit to
	 * status 1 or 14.
	 */
	private void tuiFee(final int status, final String orderNo, final int countNo) {
		new AlertDialog.Builder(context)
		.setTitle("申请退费").setMessage("确定申请退费？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						DialogUtil.showProgress(context);
						new Thread() {
							BaseBeanMy result = null;
							@Override
							public void run() {
								Message mes = new Message();
								try {
									// Maps the status to the service's operation code: status 1
									// sends 0, and any other status, such as 14, sends 1.
									int oper = 0;
									if (status == 1) {
										oper = 0;
									} else {
										oper = 1;
									}
									// Sends both the user id and the unified user id along with
									// the order number.
									result = OrderProcessService.getInstance().returnAdvOrder(
											mUser.getId(),
											mUser.getUnifiedUserId(),
											orderNo,
											oper);
									if (result.success) {
										mes.what = 0;
										myHandler.post(() -> mListData.remove(countNo));
										ToastUtil
										.showMessage(
												"申请成功",
												1);
									} else {
										ToastUtil
										.showMessage(
												result.msg,
												1);
									}
								} catch (Exception e) {
									ToastUtil.showMessage("服务器返回的数据异常！", 1);
									e.printStackTrace();
								}
								myHandler.sendMessage(mes);
								DialogUtil.dismissProgress();
							}
						}.start();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Serves both evaluating and viewing an evaluation, since the button keeps the same action
	 * whichever text it shows; it passes the order number and doctor id.
	 */
	private void goToEve(String orderNo, String doctorId) {
		Intent intent = new Intent(
				context,
				ExpertEvaluteActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("doctor_id", doctorId);
		context.startActivity(intent);
	}

}
