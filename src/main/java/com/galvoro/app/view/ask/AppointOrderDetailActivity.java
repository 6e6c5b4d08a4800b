/*
 * Shows one appointment order looked up by the id in the intent. The lookup runs on a worker
 * thread, and its result fills the text views and a row of attachment thumbnails. A cancel button
 * appears only for statuses 0 and 1. Tapping it asks for confirmation, then sends the cancel
 * request off the UI thread and reports the server's message. Tapping a thumbnail opens a pager
 * over all attachment URLs at that index.
 */
package com.galvoro.app.view.ask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AppointmentDetail;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.service.OrderProcessService;

import java.util.List;

public class AppointOrderDetailActivity extends LoginIcareFilterActivity {
	private String mAppointId;
	private LinearLayout ll_photos;
	public TextView tv_appstatus;
	public TextView tv_add_date;
	public TextView tv_doct_name, tv_user_name, tv_yy_time, tv_yytj, tv_askorderdetailquestion;
	public TextView btn_cancle_order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_appoin_order_detail);
		setTitle("订单详情");

		mAppointId = getIntent().getStringExtra("mAppointId");

		// This can run before initView because the result is posted to the UI thread, and that
		// posted Runnable can only run after onCreate returns, once the views are bound.
		loadData();
		initView();
	}

	private void initView() {
		tv_appstatus = (TextView) this.findViewById(R.id.tv_appstatus);
		tv_add_date = (TextView) this.findViewById(R.id.tv_add_date);
		tv_doct_name = (TextView) this.findViewById(R.id.tv_doct_name);
		tv_user_name = (TextView) this.findViewById(R.id.tv_user_name);
		tv_yytj = (TextView) this.findViewById(R.id.tv_yytj);
		tv_yy_time = (TextView) this.findViewById(R.id.tv_yy_time);
		tv_askorderdetailquestion = (TextView) this.findViewById(R.id.tv_askorderdetailquestion);
		btn_cancle_order = (TextView) this.findViewById(R.id.btn_cancle_order);
		ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
	}

	private void loadData() {
		this.showProgress();

		new Thread() {
			AppointmentDetail d4j;

			public void run() {
				d4j = OrderProcessService.getInstance().loadAppointInfo(mAppointId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// On failure only the progress indicator is dismissed, and the views stay
						// as laid out.
						if (d4j.success) {
							initUIValue(d4j);
						}
					}
				});

			}
		}.start();
	}

	private void initUIValue(AppointmentDetail bean) {
		if (bean == null) {
			return;
		}

		tv_askorderdetailquestion = (TextView) this.findViewById(R.id.tv_askorderdetailquestion);

		tv_doct_name.setText(bean.data.dname);
		tv_user_name.setText(bean.data.name);
		tv_add_date.setText(bean.data.adate);
		tv_yy_time.setText(DateUtil.getStrTime(bean.data.visit_date));
		tv_yytj.setText("暂无");
		tv_askorderdetailquestion.setText(bean.data.disease_desc);
		// Status 5 shows the reason field instead of the generic status text.
		if (bean.data.status == 5) {
			tv_appstatus.setText(bean.data.reason);
		} else {
			tv_appstatus.setText(bean.data.status_desc);
		}

		// 上传图片
		if (bean.data.fileList != null && bean.data.fileList.size() > 0) {
			fillImages(ll_photos, bean.data.fileList, bean);
		}

		try {
			int doc_state = bean.data.status;
			// 仅状态 0、1 可取消预约
			if (doc_state == 0 || doc_state == 1) {

				btn_cancle_order.setText("取消预约");
				btn_cancle_order.setVisibility(View.VISIBLE);

			} else {
				btn_cancle_order.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listener is attached whatever the status, but the button is tappable only when it
		// was made visible above.
		btn_cancle_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(AppointOrderDetailActivity.this).setTitle("取消诊疗预约").setMessage("确定取消该预约？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								DialogUtil.showProgress(AppointOrderDetailActivity.this);
								new Thread() {
									BaseBeanMy oc = null;

									public void run() {
										try {
											// Cancels by the id from the loaded record, not
											// mAppointId. Any exception leaves oc null, and the UI
											// step then just dismisses progress without a toast.
											oc = OrderProcessService.getInstance().cancleAppByOrderno(bean.data.id);
										} catch (Exception e) {
											e.printStackTrace();
										}

										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												DialogUtil.dismissProgress();
												if (oc == null) {
													return;
												}
												if (oc.success) {
													// INVISIBLE keeps the button's space in the layout,
													// unlike the GONE used for non-cancellable statuses.
													btn_cancle_order.setVisibility(View.INVISIBLE);
												}
												Toast.makeText(getApplicationContext(), oc.msg, Toast.LENGTH_LONG)
														.show();
											}
										});
									}
								}.start();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
	}

	/**
	 * Called with bean.data.fileList as list, so the array size and the loop range match. Each
	 * attachment adds one thumbnail tagged with its file name. For example, with three
	 * attachments, tapping the second sends position 1 together with all three URLs.
	 */
	private void fillImages(LinearLayout paramLayout, final List<AppointmentDetail.Data.FileList> list, final AppointmentDetail bean) {
		if (bean == null || bean.data.fileList == null || bean.data.fileList.size() == 0)
			return;

		final String[] imageUrls = new String[bean.data.fileList.size()];
		AppointmentDetail.Data.FileList imagePathStr = null;
		for (int i = 0; i < list.size(); i++) {
			imagePathStr = list.get(i);
			imageUrls[i] = imagePathStr.upload_attachment_url;

			LayoutInflater inflater = LayoutInflater.from(this);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.inner_photo2, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.iv_photo);
			imageView.setImageResource(R.drawable.btn_plus0);// 添加图片按钮图标
			layout.setTag(imagePathStr.upload_attachment_name);

			paramLayout.addView(layout);

			// If loadImage throws, the exception is ignored and the btn_plus0 image set above
			// stays.
			try {
				DownloadUtil.loadImage(imageView, imagePathStr.upload_attachment_url, R.drawable.icon_stub,
						R.drawable.icon_empty, R.drawable.icon_empty);
			} catch (Exception e) {
			}

			// A per-iteration final copy gives each listener its own index.
			final int position = i;
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					startImagePagerActivity(position, imageUrls);
				}
			});
		}
	}

	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The URL array and start index are passed only under these literal key strings, so the
		// receiving side has to use the same strings.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

}
