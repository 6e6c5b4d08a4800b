/*
 * Shows one disease's details and up to three recommended doctors for it. onCreate binds the views
 * and starts loadData, which fetches and parses the disease on a worker thread and then hands the
 * result to refreshUI on the UI thread. refreshUI fills the name, description and symptom text and
 * starts LoadDataTask. That task queries experts for the disease's first department and passes the
 * list to doctorDisplay. onClick switches between the four content sections and opens either the
 * expert list or a chosen doctor, and it does nothing until the disease has loaded.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseContent;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertQuery4Json;
import com.galvoro.app.entity.LabelValue;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.ExpertInfoActivity;
import com.galvoro.app.view.ask.QueryExpertListActivity;

import java.util.ArrayList;
import java.util.List;

public class DiseaseContentActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Written by the loader thread and read by onClick and LoadDataTask; it stays null when the
	 * request or parse fails.
	 */
	DiseaseContent mDiseaseContent = null;
	private static List<LabelValue> mListDataGroup = new ArrayList<LabelValue>();
	private static List<List<LabelValue>> mListDataChild = new ArrayList<List<LabelValue>>();
	Intent expertIntent;
	String doctorId,doctorname;
	
	private TextView tv_circle1, tv_circle2, tv_circle3, tv_circle4;
	private TextView tv_desc,tv_name, tv_content;
	private ImageView iv_circle1, iv_circle2, iv_circle3, iv_circle4;
	/**
	 * Experts loaded so far. Each successful LoadDataTask appends one page, and only the first
	 * three entries are shown.
	 */
	private List<Expert> mListData = new ArrayList<Expert>();
	/**
	 * Page number for the next expert query; it starts at 1 and advances after each successful
	 * page.
	 */
	private int mPageNo = 1;
	LinearLayout ll_dept;
	TextView tuijian,consulttype_no;
	LinearLayout ll_first_doctor,ll_second_doctor,ll_third_doctor;
	ImageView iv_first_doctor,iv_second_doctor,iv_third_doctor;
	TextView tv_first_doctor_name,tv_second_doctor_name,tv_third_doctor_name;
	TextView tv_first_doctor_department,tv_second_doctor_department,tv_third_doctor_department;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_disease);
		super.setTitle("疾病介绍");
		ll_first_doctor = (LinearLayout) findViewById(R.id.ll_first_doctor);
		ll_second_doctor = (LinearLayout) findViewById(R.id.ll_second_doctor);
		ll_third_doctor = (LinearLayout) findViewById(R.id.ll_third_doctor);
		ll_first_doctor.setOnClickListener(this);
		ll_second_doctor.setOnClickListener(this);
		ll_third_doctor.setOnClickListener(this);
		iv_first_doctor = (ImageView) findViewById(R.id.iv_first_doctor);
		iv_second_doctor = (ImageView) findViewById(R.id.iv_second_doctor);
		iv_third_doctor = (ImageView) findViewById(R.id.iv_third_doctor);
		tv_first_doctor_name = (TextView) findViewById(R.id.tv_first_doctor_name);
		tv_second_doctor_name = (TextView) findViewById(R.id.tv_second_doctor_name);
		tv_third_doctor_name = (TextView) findViewById(R.id.tv_third_doctor_name);
		tv_first_doctor_department = (TextView) findViewById(R.id.tv_first_doctor_department);
		tv_second_doctor_department = (TextView) findViewById(R.id.tv_second_doctor_department);
		tv_third_doctor_department = (TextView) findViewById(R.id.tv_third_doctor_department);
		
		consulttype_no = (TextView) findViewById(R.id.consulttype_no);
		tuijian = (TextView) findViewById(R.id.tuijian);
		
		consulttype_no.setOnClickListener(this);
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
		
		iv_circle1 = (ImageView) findViewById(R.id.iv_circle1);
		iv_circle2 = (ImageView) findViewById(R.id.iv_circle2);
		iv_circle3 = (ImageView) findViewById(R.id.iv_circle3);
		iv_circle4 = (ImageView) findViewById(R.id.iv_circle4);
		
		ll_dept = (LinearLayout) findViewById(R.id.ll_dept);
		
		// The click listeners are already registered at this point, so taps made before the load
		// finishes reach onClick and are ignored by its null check.
		loadData(getIntent().getStringExtra("diseaseId"));
	}

	@Override
	public void onClick(View v) {
		// Guards every branch, including the doctor slots, until loadData has set the content.
		if(mDiseaseContent == null){
			return;
		}
		switch(v.getId()){
		// Each section tab shows its text in tv_content and moves the indicator under itself
		// through setVisible.
		case R.id.tv_circle1:
			tv_content.setText(mDiseaseContent.symptoms);
			setVisible(iv_circle1);
			break;
		case R.id.tv_circle2:
			tv_content.setText(mDiseaseContent.checkups);
			setVisible(iv_circle2);
			break;
		case R.id.tv_circle3:
			tv_content.setText(mDiseaseContent.cure);
			setVisible(iv_circle3);
			break;
		case R.id.tv_circle4:
			tv_content.setText(mDiseaseContent.prevention);
			setVisible(iv_circle4);
			break;
		case R.id.consulttype_no:
			// A null or empty department list leaves the tap without effect. Only the first
			// department is passed on.
			if(mDiseaseContent.department == null || mDiseaseContent.department.isEmpty()){
				break;
			}
			Intent it = new Intent(DiseaseContentActivity.this,QueryExpertListActivity.class);
			it.putExtra("History", mDiseaseContent.department.get(0));
			startActivity(it);
			finish();
			break;
		case R.id.ll_first_doctor:
			// Reads the expert at the slot's index, so slot n needs at least n+1 loaded experts;
			// doctorDisplay fills a slot only when that index exists. This slot keeps the activity
			// open after starting ExpertInfoActivity.
			doctorId=mListData.get(0).doctor_id;
			doctorname=mListData.get(0).name;
			expertIntent= new Intent(DiseaseContentActivity.this, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname", doctorname);
			startActivity(expertIntent);
			break;
		case R.id.ll_second_doctor:
			// The second and third slots close this activity after opening the doctor page.
			doctorId=mListData.get(1).doctor_id;
			doctorname=mListData.get(1).name;
			expertIntent= new Intent(DiseaseContentActivity.this, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname", doctorname);
			startActivity(expertIntent);
			finish();
			break;
		case R.id.ll_third_doctor:
			doctorId=mListData.get(2).doctor_id;
			doctorname=mListData.get(2).name;
			expertIntent= new Intent(DiseaseContentActivity.this, ExpertInfoActivity.class);
			expertIntent.putExtra("doctorId", doctorId);
			expertIntent.putExtra("doctorname", doctorname);
			startActivity(expertIntent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides all four indicators before showing the given one, so exactly one indicator is visible
	 * after a tab tap. For example, tapping the third tab leaves only iv_circle3 shown.
	 */
	private void setVisible(ImageView iv){
		iv_circle1.setVisibility(View.INVISIBLE);
		iv_circle2.setVisibility(View.INVISIBLE);
		iv_circle3.setVisibility(View.INVISIBLE);
		iv_circle4.setVisibility(View.INVISIBLE);
		iv.setVisibility(View.VISIBLE);
	}

	/**
	 * The progress dialog shown here is dismissed in the finally block below, so it closes on both
	 * success and failure.
	 */
	private void loadData(final String id) {
		DialogUtil.showProgress(this);
		new Thread(){
			public void run() {
				try {
					String tempUrl = "https://service.example/mhealthApi/rest/science/diseasedetail/"+id;
					String str = RequestUtil.getRequest(tempUrl,true);
					Gson gson = new Gson();
					// The parsed object goes straight into the field. If Gson yields null,
					// refreshUI takes its not-found branch.
					mDiseaseContent = gson.fromJson(str, new TypeToken<DiseaseContent>(){}.getType());
				}catch (Exception e) {
					e.printStackTrace();
					// The failure toast is sent from the worker thread through the async helper.
					// mDiseaseContent keeps its previous value, which is null on the first load.
					DialogUtil.showToasMsgAsyn(DiseaseContentActivity.this, "获取数据失败");
				}finally{
					// Runs whether or not the request succeeded, so refreshUI is called exactly
					// once per loadData.
					runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.dismissProgress();
							refreshUI(mDiseaseContent);
						}
					});
				}
			};
		}.start();
	}

	private void refreshUI(DiseaseContent dis) {
		if(dis != null){
			// Expert loading starts only for a loaded disease; the null branch hides the consult
			// button instead.
			new LoadDataTask().execute();
			tv_name.setText(dis.name);
			tv_desc.setText(dis.description);
			tv_content.setText(dis.symptoms);
			if(dis.department != null){
				// Adds one row to ll_dept per department string; each row's tv_dept is hidden and
				// its text is left unset.
				for (String str : dis.department) {
					LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_dept, null);
					TextView tv = (TextView) linearLayout.findViewById(R.id.tv_dept);
					tv.setVisibility(View.GONE);
					ll_dept.addView(linearLayout);
				}
			}
		}else{
			consulttype_no.setVisibility(View.GONE);
			showToast("未查询到此疾病的详细信息！");
		}
	}
	
	/*设置为初始状态*/
	private void reset(){
		// Returns paging to its start, so the next query would fetch page 1 into an empty list.
		mPageNo = 1;
		mListData.clear();
	}
	/**
	 * 推荐医生列表加载数据
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		// 所有有数据返回的
		ExpertQuery4Json ej ;
		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// Queries page mPageNo, with a page size of 15, for the first department only. If
				// department is null or empty, the resulting exception is caught below and becomes
				// a failed result, the same as a null reply.
				ej = AskExpertService.getInstance().queryExperts(mDiseaseContent.department.get(0), mPageNo,
						15);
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
			// Dismisses the progress dialog whether or not the query succeeded.
			DialogUtil.dismissProgress();
			try {
				if (ej.success) {
					// The page counter moves on only after success, so a failed query would ask
					// for the same page again. Exceptions in this block, such as an empty data
					// list, are caught below and leave the view as it was.
					mPageNo++;
					mListData.addAll(ej.data.get(0).pageData);
					doctorDisplay();
					int totalCount = ej.data.get(0).totals;
					
					// If the list is still empty after appending, the empty state is shown;
					// doctorDisplay has already hidden the consult button in that case.
					if (mListData.size()==0) {
						showNodataInListView(true);
					}else {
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

	public void doctorDisplay() {
		// Fills the three doctor slots according to how many experts are loaded. With 2 experts,
		// the second and first slots are filled and the third is left untouched. With 0, the
		// consult button is hidden and nothing else changes.
		int size = mListData.size();
		if (size == 0) {
			consulttype_no.setVisibility(View.GONE);
			return;
		}
		// 推荐医生依数量从第三位往前依次显示
		if (size > 2) {
			String aurl2;
			aurl2 = mListData.get(2).upload_attachment_url;
			// A non-blank photo URL is loaded with the default doctor header as every fallback
			// image; a blank one sets that header directly. A load error is printed, and the
			// slot's name and department are still filled.
			if (!Validator.isBlank(aurl2)) {
				try {
					DownloadUtil.loadImage(iv_third_doctor, aurl2, R.drawable.header_doct,
							R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_third_doctor.setImageResource(R.drawable.header_doct);
			}
			tv_third_doctor_name.setText(mListData.get(2).name);
			tv_third_doctor_department.setText(mListData.get(2).getDeptSubDesc());
			ll_third_doctor.setVisibility(View.VISIBLE);
		}
		if (size > 1) {
			String aurl1;
			aurl1 = mListData.get(1).upload_attachment_url;
			if (!Validator.isBlank(aurl1)) {
				try {
					DownloadUtil.loadImage(iv_second_doctor, aurl1, R.drawable.header_doct,
							R.drawable.header_doct, R.drawable.header_doct);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				iv_second_doctor.setImageResource(R.drawable.header_doct);
			}
			tv_second_doctor_name.setText(mListData.get(1).name);
			tv_second_doctor_department.setText(mListData.get(1).getDeptSubDesc());
			ll_second_doctor.setVisibility(View.VISIBLE);
		}
		String aurl;
		// The first slot needs no size check because the empty case has already returned above.
		aurl = mListData.get(0).upload_attachment_url;
		if (!Validator.isBlank(aurl)) {
			try {
				DownloadUtil.loadImage(iv_first_doctor, aurl, R.drawable.header_doct,
						R.drawable.header_doct, R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			iv_first_doctor.setImageResource(R.drawable.header_doct);
		}
		tv_first_doctor_name.setText(mListData.get(0).name);
		tv_first_doctor_department.setText(mListData.get(0).getDeptSubDesc());
		ll_first_doctor.setVisibility(View.VISIBLE);
	}

	
}
