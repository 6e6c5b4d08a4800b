/*
 * Shows a disease's science articles together with a list of recommended doctors. onCreate wires
 * the header button to the home screen and starts loadDocList once. onResume shows a progress
 * dialog and runs LoadDataTask, so the articles are fetched again each time the screen returns to
 * the foreground. Both loaders fetch off the UI thread and build their rows on it, clearing the
 * container first so that repeated loads replace rows rather than duplicate them. Tapping a doctor
 * row opens that doctor's home page.
 */
package com.galvoro.app.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DiseaseDeail4Json;
import com.galvoro.app.entity.RecommendDoclist4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.SearchDiseaseService;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDetailActivity extends LoginIcareFilterActivity{
	private LayoutInflater inflater;
	private List<DiseaseDeail4Json.DiseaseContent> mListData = new ArrayList<DiseaseDeail4Json.DiseaseContent>();
	private String diseaseId;
	private LinearLayout ll_disease_detail,ll_recommended_doctor;
	/**
	 * Recommended-doctor reply, written by the loader thread and read by the UI runnable that
	 * thread posts.
	 */
	private RecommendDoclist4Json r4j;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_disease_detail_rows);
		inflater = getLayoutInflater();
		super.setTitle("查疾病");
		diseaseId = getIntent().getStringExtra("diseaseId");
		ll_disease_detail = (LinearLayout) findViewById(R.id.ll_disease_detail);
		ll_recommended_doctor = (LinearLayout) findViewById(R.id.ll_recommended_doctor);
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiseaseDetailActivity.this, HomeActivity.class);
				// Opens the home screen with isTransfer set and closes this screen.
				intent.putExtra("isTransfer", true);
				startActivity(intent);
				finish();
			}
		});
		loadDocList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dialog opened here is dismissed in LoadDataTask.onPostExecute.
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	@SuppressWarnings("static-access")
	public void loadDocList() {
		new Thread(){
			public void run() {
				r4j = AskExpertService.getInstance().getRecommendDocList();
				// Rows are built only on a successful reply; otherwise the list stays as it was.
				if(r4j.success){
					runOnUiThread(new Runnable() {				
						@Override
						public void run() {
							initDocList(r4j.data.docList);				
						}
					});
				}				
			}
		}.start();		 
	}
	
	@SuppressLint("ViewHolder")
	public void initDocList(List<RecommendDoclist4Json.DoctorList> ds5doctorList) {
		if (ds5doctorList != null) {
			// Clearing first means a repeated call replaces the rows. A null list leaves them
			// unchanged.
			ll_recommended_doctor.removeAllViews();
			for (int i = 0; i < ds5doctorList.size(); i++) {
				final RecommendDoclist4Json.DoctorList d  = ds5doctorList.get(i);
				View findView = inflater.inflate(R.layout.item_search_doctor, null);
				TextView tv_name = (TextView) findView.findViewById(R.id.tv_re_name);
				tv_name.setText(d.name);
				TextView tv_title_name = (TextView) findView.findViewById(R.id.tv_re_title_name);
				tv_title_name.setText(d.title_name);
				TextView tv_dept_sub_desc = (TextView) findView.findViewById(R.id.tv_re_dept_sub_desc);
				tv_dept_sub_desc.setText(d.desc_sub);
				TextView tv_good_disease = (TextView) findView.findViewById(R.id.tv_re_good_disease);
				tv_good_disease.setText(d.good_disease);
				TextView tv_hos_name = (TextView) findView.findViewById(R.id.tv_re_hos_name);
				tv_hos_name.setText(d.hos_name);
				RatingBar ratingBar = (RatingBar) findView.findViewById(R.id.re_ratingBar);
				ratingBar.setRating(d.star_num);
				CircleImageView civ_photo = (CircleImageView) findView.findViewById(R.id.re_civ_photo);
				// Loads the photo only for a non-blank URL, with the doctor header as both
				// placeholder and error image. Otherwise the layout's own image stays.
				if (!Validator.isBlank(d.upload_attachment_url)) {
					try {
						DownloadUtil.loadImage(civ_photo, d.upload_attachment_url, R.drawable.header_doct,
								R.drawable.icon_empty, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				} 
				
				TextView tv_text = (TextView) findView.findViewById(R.id.tv_text);
				// Hides the message, phone and appointment actions of this row layout.
				tv_text.setVisibility(View.GONE);
				TextView tv_phone = (TextView) findView.findViewById(R.id.tv_phone);
				tv_phone.setVisibility(View.GONE);
				TextView tv_poinTment = (TextView) findView.findViewById(R.id.tv_pointment);
				tv_poinTment.setVisibility(View.GONE);
				
				TextView tv_mincost = (TextView) findView.findViewById(R.id.tv_share_mincost);
				tv_mincost.setText(d.mincost);
				
				ll_recommended_doctor.addView(findView);
				
				findView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(DiseaseDetailActivity.this,DoctorHomeActivity.class);
						intent.putExtra("doctorId",d.doctor_id);
						intent.putExtra("doctorname",d.name);
						// Passed only when the doctor has at least one service. The value is read when the row
						// is tapped, not when it is built.
						if (d.services != null && !d.services.isEmpty()) {
							intent.putExtra("remain_num", d.services.get(0).remain_num);
						}
						startActivity(intent);
					}
				});
			}
		}
	}

	public void initDiseaseDetail(List<DiseaseDeail4Json.DiseaseContent> list) {
		if (list != null) {
			// Each content entry becomes one row whose body is rendered from HTML markup by
			// Html.fromHtml.
			ll_disease_detail.removeAllViews();
			for (int i=0; i<list.size(); i++) {
				DiseaseDeail4Json.DiseaseContent disDeail = list.get(i);
				View findView = inflater.inflate(R.layout.item_disease_detail, null);
				TextView tv_scienceTheme = (TextView) findView.findViewById(R.id.tv_scienceTheme);
				tv_scienceTheme.setText(disDeail.scienceTheme);
				TextView tv_scienceContent = (TextView) findView.findViewById(R.id.tv_scienceContent);
				tv_scienceContent.setText(Html.fromHtml(disDeail.scienceContent));
				ll_disease_detail.addView(findView);		
			}
		}
		
	}
	
	/**
	 * 疾病详情加载数据
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		// 所有有数据返回的
		DiseaseDeail4Json r4j ;
		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A cancelled task returns without a result; AsyncTask then calls onCancelled instead
			// of onPostExecute.
			if (isCancelled()) {
				return null;
			}
			try {
				// Inside this task, r4j is the task's own field; it shadows the activity's
				// recommended-doctor field of the same name.
				r4j = SearchDiseaseService.getInstance().loadDiseaseDeatil(diseaseId);
				if (r4j == null) {
					r4j = new DiseaseDeail4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Keeps any partial result but forces it to a failure carrying the exception
				// message, so onPostExecute always finds a non-null r4j with success false.
				if (r4j == null) {
					r4j = new DiseaseDeail4Json(false, "调用接口异常！" + e.getMessage());
				}
				r4j.success = false;
				r4j.msg = "调用接口异常！" + e.getMessage();		
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// On failure the dialog is dismissed and the message is shown.
			if (r4j.success) {
				try{
					// Exceptions while building rows are printed, and any rows already added stay
					// in place.
					initDiseaseDetail(r4j.data.diseaseContent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(DiseaseDetailActivity.this, r4j.msg, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

}
