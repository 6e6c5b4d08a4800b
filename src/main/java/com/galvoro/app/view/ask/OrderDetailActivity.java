/*
 * Shows one consultation order and the actions its status allows. onCreate reads the order id,
 * order number and department from the intent, wires the change-doctor button and starts
 * LoadPictureDataTask once to fill picList; every onResume runs LoadDataTask, whose result goes to
 * initView. initView fills the text fields and thumbnails, then intiMenu picks which buttons and
 * panels are visible from the numeric status, and setOnClick attaches their handlers. A refund
 * request runs on a worker thread and, on success, sets the status to 13 locally and re-runs
 * intiMenu on the UI thread instead of reloading the order.
 */
package com.galvoro.app.view.ask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.Message;
import com.galvoro.app.entity.OrderPayInfo4Json;
import com.galvoro.app.entity.Picture;
import com.galvoro.app.entity.PictureUrl4json;
import com.galvoro.app.service.AskOrderService;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.service.PictureUrlService;
import com.galvoro.app.view.ChangeDoctorDlg;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @className OrderDetailActivity.java
 * @packageName com.galvoro.app.view.ask
 * @description:订单详情
 */
public class OrderDetailActivity extends LoginIcareFilterActivity {
	private String mOrderId;
	private String mOrderNo;
	/**
	 * Looked up in initView just before intiMenu and setOnClick use them, so neither of those may
	 * run before initView.
	 */
	public View btn_add_pay, btn_continue_pay, btn_order_evalu,
			ll_view_payreturn, ll_view_payreturning;
	public TextView tv_order_typedesc, tv_orderservicecost, tv_askorderdetailphone,
			tv_order_limittype, tv_order_limitunit, tv_order_limitvalue;
	private LinearLayout ll_photos;
	/**
	 * Copied from the order's question in initView and passed to the change-doctor dialog; it
	 * stays null until the first order load finishes.
	 */
	String talkText;
	ImageView iv_change_doc;
	LinearLayout ll_video_time;
	TextView tv_centerTitle;
	ImageView tv_leftImage;
	TextView tv_video_time;
	String departSubId = "";
	/**
	 * Filled by LoadPictureDataTask and handed to the change-doctor dialog.
	 */
	List<Picture> picList = new ArrayList<Picture>();
	/**
	 * Set to true on the first tap of the change-doctor icon and passed to the dialog; nothing
	 * here sets it back.
	 */
	boolean isTransfer = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_photo_and_free);

		tv_leftImage = (ImageView)findViewById(R.id.tv_leftImage);
		if(tv_leftImage != null){
			tv_leftImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		tv_centerTitle = (TextView)findViewById(R.id.tv_centerTitle);
		/*1. 获取传递过来的数据*/
		iv_change_doc = (ImageView)this.findViewById(R.id.iv_change_doc);
		departSubId = getIntent().getStringExtra("departSubId");
		mOrderNo = getIntent().getStringExtra("OrderNo");
		iv_change_doc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isTransfer = true;
				/*2. 展示换医生对话框*/
				ChangeDoctorDlg changeDialog = new ChangeDoctorDlg(OrderDetailActivity.this, picList, talkText, departSubId, isTransfer);
				changeDialog.getWindow().setWindowAnimations(R.style.mystyle);
				changeDialog.show();
			}
		});
		mOrderId = getIntent().getStringExtra("OrderId");
		// Runs only here, not in onResume, so picList is not appended to again on each return to
		// the screen.
		new LoadPictureDataTask().execute();
	}

	public void initView(OrderPayInfo4Json.OrderPayDataInfo ao) {
		// A successful reply without data leaves whatever the screen showed before.
		if(ao == null){
			return;
		}
		ll_video_time = (LinearLayout)findViewById(R.id.ll_video_time);
		tv_video_time = (TextView)findViewById(R.id.tv_video_time);
		((TextView) findViewById(R.id.tv_status)).setText(ao.status_desc);

		tv_order_limittype = (TextView) findViewById(R.id.tv_order_limittype);
		tv_order_limitunit = (TextView) findViewById(R.id.tv_order_limitunit);
		tv_order_limitvalue = (TextView) findViewById(R.id.tv_order_limitvalue);
		tv_orderservicecost = (TextView) findViewById(R.id.tv_orderservicecost);
		tv_askorderdetailphone = (TextView) findViewById(R.id.tv_askorderdetailphone);
		tv_order_typedesc = (TextView) findViewById(R.id.tv_order_typedesc);
		// type_code picks the unit of left_times: 1 or 5 count follow-up questions, 3 counts video
		// minutes and also shows the video time row, and anything else counts call minutes; e.g.
		// type_code 3 with left_times 20 shows 20 under the video-duration label in minutes.
		if(ao.type_code == 1 || ao.type_code == 5){
			tv_order_limittype.setText("追问次数:");
			tv_order_limitunit.setText("(次)");
		}else if(ao.type_code == 3){
			tv_order_limittype.setText("视频时长:");
			tv_order_limitunit.setText("(分钟)");
			ll_video_time.setVisibility(View.VISIBLE);
			tv_video_time.setText(ao.telephone_time);
		}else{
			tv_order_limittype.setText("通话时长:");
			tv_order_limitunit.setText("(分钟)");
		}
		tv_order_limitvalue.setText(String.valueOf(ao.left_times));
		tv_orderservicecost.setText(ao.service_cost);
		tv_askorderdetailphone.setText(ao.telephone);
		tv_order_typedesc.setText(ao.type_desc);

		((TextView) findViewById(R.id.tv_askorderdetailname)).setText(ao.uname);
		((TextView) findViewById(R.id.tv_askorderdetailquestion)).setText(ao.question);
		talkText = ao.question;
		((TextView) findViewById(R.id.tv_add_date)).setText(ao.add_date);
		ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
		// Cleared first because LoadDataTask runs on every resume; without this each return would
		// append another set of thumbnails.
		ll_photos.removeAllViews();
		if (ao.attachmentList != null && ao.attachmentList.size() > 0) {
			fillImages(ll_photos, ao.attachmentList, ao);
		}

		// 按钮.
		btn_continue_pay = findViewById(R.id.btn_continue_pay);
		btn_add_pay = findViewById(R.id.btn_add_pay);
		btn_order_evalu = findViewById(R.id.btn_order_evalu);
		ll_view_payreturning = findViewById(R.id.ll_view_payreturning);
		ll_view_payreturn = findViewById(R.id.ll_view_payreturn);
		intiMenu(ao);
		// The parsed status is captured by the refund handler, which uses it to choose the refund
		// type it sends.
		setOnClick(ao, Integer.parseInt(ao.status));
	}

	/**
	 * @param : ao
	 * @param : status
	 * @return : void
	 * @description:设置单击事件
	 */
	private void setOnClick(final OrderPayInfo4Json.OrderPayDataInfo ao, final int status) {

		// Handlers are re-created on each initView and replace the previous ones, so they capture
		// the order object from the latest load.
		btn_continue_pay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = null;
				intent = new Intent(OrderDetailActivity.this,
						NewPayConfirmActivity.class);
				intent.putExtra("OrderId", mOrderId);
				OrderDetailActivity.this.startActivity(intent);
			}

		});
		btn_add_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks for confirmation first; only the positive button sends the refund request.
				new AlertDialog.Builder(OrderDetailActivity.this)
						.setTitle("申请退费")
						.setMessage("确定申请退费？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int whichButton) {
										DialogUtil.showProgress(OrderDetailActivity.this);
										new Thread() {
											BaseBeanMy oc  = null;
											public void run() {
												Message msg = new Message();
												// Toasts are posted to the UI thread, so the
												// worker thread needs no Looper and ends when
												// run() returns.
												try {
													// Status 1 sends refund type 0; any other status
													// sends 1, and 14 is the only other status for which
													// intiMenu shows this button.
													int order_status = 0;
													if (status == 1) {
														order_status = 0;
													} else {
														order_status = 1;
													}
													oc = OrderProcessService
															.getInstance()
															.returnAdvOrder(
																	mUser
																			.getId(),
																	mUser
																			.getUnifiedUserId(),
																	ao.order_no,
																	order_status);
													if (oc.success) {
														ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
														// Updated locally instead of reloading; status 13
														// makes intiMenu hide the refund button and show the
														// refunding panel.
														ao.status = "13";
														// 按钮只能在主线程中更新
														runOnUiThread(new Runnable() {
															public void run() {
																intiMenu(ao);
															}
														});
													} else {
														ToastUtil.showMessage(oc.msg, Toast.LENGTH_LONG);
													}

												} catch (Exception ex) {
													ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
													ex.printStackTrace();
												}
												// Reached after both success and a caught exception,
												// so the progress dialog shown before the thread
												// started is closed either way.
												DialogUtil.dismissProgress();
											}
										}.start();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int whichButton) {
										// 用户单击"取消"按钮的操作
										dialog.dismiss();
									}
								}).show();
			}
		});
		btn_order_evalu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;
				intent = new Intent(OrderDetailActivity.this,
						ExpertEvaluteActivity.class);
				// The evaluation screen gets the order number and doctor id; intiMenu shows this
				// button only at status 7.
				intent.putExtra("orderNo", ao.order_no);
				intent.putExtra("doctor_id", ao.doctor_id);
				OrderDetailActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * 根据订单状态显示对应的按钮
	 *
	 * @param :ao
	 * @return : void
	 */
	private void intiMenu(OrderPayInfo4Json.OrderPayDataInfo ao) {
		// Status 0 shows continue-pay, 1 or 14 the refund button, 7 evaluate, 6 the refunded panel
		// and 13 the refunding panel; any other value hides all five.
		try {
			// A non-numeric status throws here and is caught, leaving every button and panel as it
			// was.
			int status = Integer.parseInt(ao.status);

			// 不同的状态，显示不同的按钮.
			if (status == 0) {
				btn_continue_pay.setVisibility(View.VISIBLE);
			} else {
				btn_continue_pay.setVisibility(View.GONE);
			}

			if (status == 1 || status == 14) {
				btn_add_pay.setVisibility(View.VISIBLE);
			} else {
				btn_add_pay.setVisibility(View.GONE);
			}

			if (status == 7) {
				btn_order_evalu.setVisibility(View.VISIBLE);
			} else {
				btn_order_evalu.setVisibility(View.GONE);
			}

			if (6 == status) {
				ll_view_payreturn.setVisibility(View.VISIBLE);
			} else {
				ll_view_payreturn.setVisibility(View.GONE);
			}

			if (13 == status) {
				ll_view_payreturning.setVisibility(View.VISIBLE);
			} else {
				ll_view_payreturning.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void fillImages(LinearLayout objLayout, List<OrderPayInfo4Json.AttachMent> datas,
							OrderPayInfo4Json.OrderPayDataInfo item) {
		if (item != null && item.attachmentList != null
				&& item.attachmentList.size() > 0) {
			// Sized by item's attachment list while the loop walks datas; initView passes the same
			// list for both.
			String[] imageUrls = new String[item.attachmentList.size()];
			for (int i = 0; i < datas.size(); i++) {
				final int position = i;
				OrderPayInfo4Json.AttachMent ap = datas.get(i);
				// Every tap listener holds this one array, so by the time a tap happens it sees
				// all URLs filled in and opens the pager at its own index.
				imageUrls[i] = ap.attachmentURL;
				RelativeLayout photoLayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.inner_photo2, null);
				ImageView iv = (ImageView) photoLayout
						.findViewById(R.id.iv_photo);
				// Placeholder until DownloadUtil replaces it; a load exception is swallowed so one
				// bad image does not stop the remaining thumbnails.
				iv.setImageResource(R.drawable.btn_plus0);
				photoLayout.setTag(ap.attachmentName);
				objLayout.addView(photoLayout);
				try {
					DownloadUtil.loadImage(iv, ap.attachmentURL,
							R.drawable.icon_stub, R.drawable.icon_empty,
							R.drawable.icon_error);
				} catch (Exception ex) {

				}
				photoLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startImagePagerActivity(position, imageUrls);
					}
				});
			}
		}
	}

	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The pager gets the whole URL array plus the tapped index; e.g. tapping the second of
		// three thumbnails passes position 1.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 3.3非阻塞方式查询
		new LoadDataTask().execute();
	}
	
	private class LoadPictureDataTask extends AsyncTask<Void, Void, Void> {
		PictureUrl4json pu4j;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled())
				return null;
			try {
				Log.d("msg", "加载列表");
				pu4j = PictureUrlService.getInstance().loadPicture(mOrderNo);
				// A null reply becomes a failed result so onPostExecute can read success without a
				// null check.
				if (pu4j == null) {
					pu4j = new PictureUrl4json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				pu4j = new PictureUrl4json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				if (pu4j.success) {
					// Appended, not replaced; duplicates are avoided only because this task starts
					// once per activity.
					picList.addAll(pu4j.data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		OrderPayInfo4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled())
				return null;
			try {
				// Combines the order id from the intent with the logged-in user's id from the base
				// class.
				r4j = AskOrderService.getInstance().getAdvOrderPay(mOrderId,
						mUser.getId());
			} catch (Exception e) {
				e.printStackTrace();
				r4j = new OrderPayInfo4Json(false, "系统异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// 3.5把返回的订单数据显示到界面上
			DialogUtil.dismissProgress();
			// On failure the previous view stays and only the server message is shown.
			if (r4j.success) {
				initView(r4j.data);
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
