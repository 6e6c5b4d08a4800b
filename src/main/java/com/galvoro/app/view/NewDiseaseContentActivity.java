/*
 * Shows one disease's details and a list of recommended doctors for it. onCreate reads the
 * diseaseId extra, and loadData fetches the disease JSON on a background thread into the shared
 * mDiseaseContent field. Back on the UI thread, refreshUI fills the header text and, only when the
 * content exists, starts LoadDataTask, which queries experts by the disease name and renders them
 * through initDocList. Four tab views swap the body text between symptoms, checkups, cure and
 * prevention. mPageNo and mListData together track the paging of expert results.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseContent;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertQuery4Json;
import com.galvoro.app.entity.LabelValue;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class NewDiseaseContentActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_desc, tv_name, tv_content, tv_circle1, tv_circle2,
			tv_circle3, tv_circle4;
	DiseaseContent mDiseaseContent = null;
	private List<Expert> mListData = new ArrayList<Expert>();
	private static List<LabelValue> mListDataGroup = new ArrayList<LabelValue>();

	private static List<List<LabelValue>> mListDataChild = new ArrayList<List<LabelValue>>();
	LinearLayout ll_dept,ll_recommended_doctor;
	private LayoutInflater inflater;
	/**
	 * Next expert page to request; it starts at 1 and rises by one after each successful page, so
	 * results accumulate in mListData.
	 */
	private int mPageNo = 1;
	Intent i;
	String doctorname,doctorId ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_content_disease);
		 inflater = getLayoutInflater();
		super.setTitle("疾病介绍");
		// The title bar's right text acts as a home button: it opens HomeActivity with isTransfer
		// set to true and finishes this screen.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent xx = new Intent(NewDiseaseContentActivity.this,
						HomeActivity.class);
				xx.putExtra("isTransfer", true);
				startActivity(xx);
				finish();
			}
		});
		ll_recommended_doctor = (LinearLayout) findViewById(R.id.ll_recommended_doctor);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_circle1 = (TextView) findViewById(R.id.tv_circle1);
		tv_circle1.setOnClickListener(this);
		tv_circle2 = (TextView) findViewById(R.id.tv_circle2);
		tv_circle2.setOnClickListener(this);
		tv_circle3 = (TextView) findViewById(R.id.tv_circle3);
		tv_circle3.setOnClickListener(this);
		tv_circle4 = (TextView) findViewById(R.id.tv_circle4);
		tv_circle4.setOnClickListener(this);
		ll_dept = (LinearLayout) findViewById(R.id.ll_dept);
		String diseaseId = getIntent().getStringExtra("diseaseId");
		loadData(diseaseId);

	}

	public void onClick(View v) {
		// Tabs can be tapped before the background load finishes, or after it failed, when there
		// is no content to show yet.
		if (mDiseaseContent == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_circle1:
			tv_content.setText(mDiseaseContent.symptoms);
			setBlueBg(tv_circle1);
			break;
		case R.id.tv_circle2:
			tv_content.setText(mDiseaseContent.checkups);
			setBlueBg(tv_circle2);
			break;
		case R.id.tv_circle3:
			tv_content.setText(mDiseaseContent.cure);
			setBlueBg(tv_circle3);
			break;
		case R.id.tv_circle4:
			tv_content.setText(mDiseaseContent.prevention);
			setBlueBg(tv_circle4);
			break;
		}
	}

	/**
	 * Resets all four tabs to a white background and black text, then paints the chosen one blue
	 * with white text. The highlight must come last or the reset would overwrite it, so exactly
	 * one tab ends up highlighted.
	 */
	private void setBlueBg(TextView tv) {
		tv_circle1.setBackgroundColor(getResources()
				.getColor(R.color.white));
		tv_circle2.setBackgroundColor(getResources()
				.getColor(R.color.white));
		tv_circle3.setBackgroundColor(getResources()
				.getColor(R.color.white));
		tv_circle4.setBackgroundColor(getResources()
				.getColor(R.color.white));
		tv_circle1.setTextColor(getResources().getColor(R.color.black));
		tv_circle2.setTextColor(getResources().getColor(R.color.black));
		tv_circle3.setTextColor(getResources().getColor(R.color.black));
		tv_circle4.setTextColor(getResources().getColor(R.color.black));
		tv.setBackgroundColor(getResources()
				.getColor(R.color.base_text_blue));
		tv.setTextColor(getResources().getColor(R.color.white));

	}

	private void loadData(final String diseaseId) {
		DialogUtil.showProgress(NewDiseaseContentActivity.this);
		new Thread() {
			@Override
			public void run() {
				try {
					String url = "https://service.example/mhealthApi/rest/science/diseasedetail/"
							+ diseaseId;
					// The request URL is the detail endpoint with diseaseId appended; the parsed
					// object goes into the shared mDiseaseContent field that onClick and
					// LoadDataTask read later.
					String json = RequestUtil.getRequest(url, true);
					Gson g = new Gson();
					mDiseaseContent = g.fromJson(json,
							new TypeToken<DiseaseContent>() {
							}.getType());

				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showToasMsgAsyn(NewDiseaseContentActivity.this,
							"获取数据失败");
				} finally {
					// The finally block always posts back to the UI thread, so the progress dialog
					// is dismissed and refreshUI runs on success and failure alike; with no
					// content, refreshUI shows the not-found toast.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.dismissProgress();
							refreshUI(mDiseaseContent);
						}
					});

				}
			}
		}.start();
	}

	private void refreshUI(DiseaseContent diseaseContent) {
		if (diseaseContent != null) {
			// The expert query uses mDiseaseContent.name, so it is started only here, once the
			// content is known to be non-null.
			new LoadDataTask().execute();
			tv_name.setText(diseaseContent.name);
			tv_desc.setText(diseaseContent.description);
			// Symptoms are the initial body text, the same text the first tab shows.
			tv_content.setText(diseaseContent.symptoms);
			if(diseaseContent.department!=null){
				
								// Adds one include_dept row to ll_dept for each department entry;
								// the tv_dept view inside each row is set to GONE.
								for (String string : diseaseContent.department) {	
									 LinearLayout tv_dept = (LinearLayout) LayoutInflater
											 .from(this).inflate(
													 R.layout.include_dept,
													 null);
									TextView tv =(TextView) tv_dept.findViewById(R.id.tv_dept);
									tv.setVisibility(View.GONE);
									 ll_dept.addView(tv_dept);
																	}
			}
		}else{
			showToast("未查询到此疾病的详细信息！");
		}
	}

	/**
	 * Returns paging to its starting state: page 1 with no accumulated experts.
	 */
	private void reset() {
		mPageNo = 1;
		mListData.clear();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		ExpertQuery4Json ej;

		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// Requests page mPageNo, 15 experts per page, for the disease name. A null result
				// and any exception both become a failed ExpertQuery4Json with the same message,
				// so on these paths onPostExecute gets a non-null ej.
				ej = AskExpertService.getInstance().queryExperts(
						mDiseaseContent.name, mPageNo, 15);
				if (ej == null) {
					ej = new ExpertQuery4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new ExpertQuery4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			try {
				if (ej.success) {
					// On success the page counter advances and the new page is appended to the
					// accumulated list. The whole list is then re-rendered, so each page adds rows
					// below the earlier ones; an empty list switches to the no-data state.
					mPageNo++;
					mListData.addAll(ej.data.get(0).pageData);
					initDocList(mListData);
					int totalCount = ej.data.get(0).totals;
					if (mListData.size() == 0) {
						showNodataInListView(true);
					} else {
						showNodataInListView(false);
					}
				} else {
					showToast(ej.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}
	public void initDocList(List<Expert> listDocList) {
		if (listDocList != null) {
			// Clears the previous rows first, because the caller passes the whole accumulated list
			// each time, not just the newest page.
			ll_recommended_doctor.removeAllViews();
			for (int i = 0; i < listDocList.size(); i++) {
				final Expert docData = listDocList.get(i);
				View v = inflater.inflate(R.layout.item_search_doctor, null);
				((TextView) v.findViewById(R.id.tv_re_name))
						.setText(docData.name);
				((TextView) v.findViewById(R.id.tv_re_title_name))
						.setText(docData.title_name);
				((TextView) v.findViewById(R.id.tv_re_dept_sub_desc))
						.setText(docData.desc_sub);
				((TextView) v.findViewById(R.id.tv_re_good_disease))
						.setText(docData.good_disease);
				((TextView) v.findViewById(R.id.tv_re_hos_name))
						.setText(docData.hos_name);
				((RatingBar) v.findViewById(R.id.re_ratingBar)).setRating(CommonlyUsedTools.starNumToInt(docData.star_num));
				CircleImageView doctorImg = (CircleImageView) v
						.findViewById(R.id.re_civ_photo);
				// The photo is loaded only for a non-blank URL; otherwise the layout's own image
				// stays, and load errors are only printed.
				if (!Validator.isBlank(docData.upload_attachment_url)) {
					try {

						DownloadUtil.loadImage(doctorImg,
								docData.upload_attachment_url,
								R.drawable.header_doct,
								R.drawable.icon_empty, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				((TextView) v.findViewById(R.id.tv_text)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_phone)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_pointment)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_share_mincost))
				.setText((docData.mincost ));
				ll_recommended_doctor.addView(v);
				// Each row's listener captures its own final docData, so a tap opens
				// DoctorHomeActivity with that row's doctor id and name.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								NewDiseaseContentActivity.this,
								DoctorHomeActivity.class);
						intent.putExtra("doctorId", docData.doctor_id);
						intent.putExtra("doctorname", docData.name);
						// Only the first service's remain_num is passed, and only when the expert
						// has at least one service.
						if (docData.services != null && !docData.services.isEmpty()) {
							intent.putExtra("remain_num", docData.services.get(0).remain_num);
						}
						startActivity(intent);
					}
				});
			}
		}
	}
}
