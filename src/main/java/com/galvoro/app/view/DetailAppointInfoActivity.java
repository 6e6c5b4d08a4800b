/*
 * Shows one appointment's details, loaded by the id passed as "questionId", and lets the user
 * cancel it. onCreate looks up the views, then starts a worker-thread load; on success its result
 * fills the text fields, the attached photos and the cancel control, which depends on status.
 * Cancelling asks for confirmation, calls the cancel service on another thread and shows the
 * service's message in a toast. Tapping a photo opens a pager over all attachment URLs, starting
 * at that photo.
 */
package com.galvoro.app.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.galvoro.app.service.SysMessageService;

import java.util.List;

public class DetailAppointInfoActivity extends LoginIcareFilterActivity {
	
	/**
	 * The appointment id from the intent, used both for the load and for updateMessageByOrder.
	 */
	private String mAppointId;
	
	public TextView tv_appstatus;
	private TextView tv_doct_name,tv_reason_no,tv_visit_date,tv_visit_time,tv_disease_desc,tv_add_date;
	private TextView tv_week;
	private LinearLayout ll_reason;
    private LinearLayout ll_photos;
    public TextView tv_askorderdetailname, tv_askorderdetailphone;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_app);
		setTitle("订单详情");
		mAppointId = getIntent().getStringExtra("questionId");
		
		// When a "msgId" extra is present, it is passed to SysMessageService.updateMessage on a
		// background thread. Opening without that extra skips this step.
		if (getIntent().getStringExtra("msgId") != null) {
			updateMessage(getIntent().getStringExtra("msgId"));
		}
		tv_rightImage.setVisibility(View.VISIBLE);
		// 初始化UI并加载数据
		mUser = getUser_2();
		// initUI must run before loadData, because the load's callback writes into the views found
		// here.
		initUI();
		loadData();
		
		// This runs only when a current user is available, because the call needs that user's id.
		if (getCurrUserICare() != null) {
			updateMessageByOrder(mAppointId, getCurrUserICare().getId());
		}
	}

	private void initUI() {
		tv_doct_name = (TextView) findViewById(R.id.tv_doct_name);
		tv_reason_no = (TextView) findViewById(R.id.tv_reason_no);
		tv_visit_date = (TextView) findViewById(R.id.tv_visit_date);
		tv_visit_time = (TextView) findViewById(R.id.tv_visit_time);
		tv_disease_desc = (TextView) findViewById(R.id.tv_disease_desc);
		tv_askorderdetailname = (TextView) findViewById(R.id.tv_askorderdetailname);
		tv_askorderdetailphone = (TextView) findViewById(R.id.tv_askorderdetailphone);
		tv_add_date = (TextView) findViewById(R.id.tv_add_date);
		ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
		ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
	}

	private void initUIValue(final AppointmentDetail aid) {
		if (aid == null) {
			return;
		}
		tv_doct_name.setText(aid.data.dname);
		tv_reason_no.setText(aid.data.reason);
		tv_visit_date.setText(DateUtil.getStrTime(aid.data.visit_date));
		tv_visit_time.setText(aid.data.visit_time);
		tv_disease_desc.setText(aid.data.disease_desc);
		tv_askorderdetailname.setText(aid.data.name);
		tv_askorderdetailphone.setText(aid.data.telephone);
		tv_add_date.setText(aid.data.adate);
		tv_week=(TextView) findViewById(R.id.tv_week);
		tv_week.setText(aid.data.xingqi);
		// Status 5 shows the reason row. For any other status the row keeps whatever visibility
		// the layout gave it.
		if(aid.data.status==5)
		{
			ll_reason.setVisibility(View.VISIBLE);
		}
		
		if (aid.data.fileList != null && aid.data.fileList.size() > 0) {
			fillImages(ll_photos, aid.data.fileList, aid);
		}
	
		
		tv_appstatus = (TextView) findViewById(R.id.tv_appstatus);
		tv_appstatus.setText(aid.data.status_desc);
		try {
			// Only statuses 0 and 1 offer cancelling. For every other status the right-hand
			// control is removed from the layout with GONE.
			if (aid.data.status == 0 || aid.data.status == 1) {
				tv_rightImage.setText("取消预约");
				tv_rightImage.setTextColor(Color.parseColor("#4FA0DE"));
				tv_rightImage.setVisibility(View.VISIBLE);
			} else {
				tv_rightImage.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(DetailAppointInfoActivity.this)
						.setTitle("取消诊疗预约").setMessage("确定取消该预约？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DialogUtil.showProgress(DetailAppointInfoActivity.this);
								Thread p = new Thread() {
									BaseBeanMy oc;

									@Override
									public void run() {
										try {
											oc = OrderProcessService
													.getInstance()	.cancleAppByOrderno(aid.data.id);
										} catch (Exception e) {
											e.printStackTrace();
										}

										DetailAppointInfoActivity.this.runOnUiThread(new Runnable() {
											public void run() {
												// 取消成功以后跟新当前状态
												DialogUtil.dismissProgress();
												// oc stays null if the cancel call threw. In that
												// case the only effect is that the progress dialog
												// closes.
												if (oc == null) {
													return;
												}
												// On success the cancel control is hidden so it
												// cannot be pressed again. The service's message is
												// shown either way.
												if (oc.success) {
													tv_rightImage.setVisibility(View.INVISIBLE);
												}

												Toast.makeText(
														getApplicationContext(),
														oc.msg, Toast.LENGTH_LONG)
														.show();
											}
										});
									}
								};
								p.start();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});
	}
	
	
	/**
	 * Written on the worker thread in loadData and read in its UI callback. It stays null if the
	 * load throws, and then no field is filled in.
	 */
	private AppointmentDetail d4j;
	private void loadData() {
		showProgress();
		Thread p = new Thread() {
			@Override
			public void run() {
				try {
					d4j = OrderProcessService.getInstance().loadAppointInfo(mAppointId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				DetailAppointInfoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						dismissProgress();
						if (d4j != null && d4j.success) {
							initUIValue(d4j);
						}
					}
				});
			}
		};
		p.start();
	}

	/*
	 * 追加图像数据
	 */
	private void fillImages(LinearLayout layout, List<AppointmentDetail.Data.FileList> list,final AppointmentDetail aid) {
		if (aid == null || aid.data.fileList == null || aid.data.fileList.size() < 1) {
			return;
		}
		// The array is sized from aid's list while the loop walks list, and the caller passes the
		// same list for both. Every slot is filled before any click can happen, so each thumbnail
		// gives the pager all the URLs.
		final String[] imageUrls = new String[aid.data.fileList.size()];
		for (int i = 0; i < list.size(); i++) {
			final AppointmentDetail.Data.FileList file = list.get(i);
			imageUrls[i] = file.upload_attachment_url;
			RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo2, null);
			ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_photo);

			// A placeholder shows until loadImage replaces it. An exception from loadImage is
			// ignored, so the remaining attachments are still added.
			imageView.setImageResource(R.drawable.btn_plus0);
			relativeLayout.setTag(file.upload_attachment_name);
			layout.addView(relativeLayout);
			try{
				DownloadUtil.loadImage(imageView, file.upload_attachment_url,R.drawable.icon_stub, R.drawable.icon_empty,R.drawable.icon_empty);
			} catch (Exception ex) {
			}
			// Each click listener gets its own final copy of the index, so the third photo opens
			// the pager at position 2.
			final int position = i;
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startImagePagerActivity(position, imageUrls);
				}
			});
		}
	}
	
	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		// The pager gets the full URL array and the index to start from under these two keys.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}
	
	private void updateMessage(final String msgId) {
		Thread p = new Thread() {
			@Override
			public void run() {
				SysMessageService.getIntance().updateMessage(msgId);
			}
		};
		p.start();
	}
}
