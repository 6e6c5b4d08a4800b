/*
 * Shows a paged list of doctors filtered by department, city and three popup choices, and opens a
 * doctor's home screen when a row is tapped. All filter state lives in one SearchDocPost. The
 * pickers and the popup write into it, and LoadDataTask adds the page number and size before
 * calling AskExpertService in the background. A successful load appends the returned page to
 * mListData. A filter change first calls reset(), which empties the list, restarts at page 1 and
 * bumps a generation counter so that results from earlier tasks are dropped. The popup's radio
 * groups update the request at once, but only its OK button triggers a reload.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.ui.MultiRadioGroup;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.NewSearchActivity;
import com.galvoro.app.view.healthfile.ChooseDepartmentActivity;
import com.galvoro.app.view.hospital.SelectProvinceActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorActivity extends BaseActivity implements View.OnClickListener {
private TextView tv_department, tv_position;
private LoadMoreListView lv_data;
EditText et_search;
private City mCity;
/**
 * Backing list shared with the adapter; it is changed only on the UI thread, by reset() and
 * onPostExecute, each followed by notifyDataSetChanged.
 */
private List<SearchDocItemData> mListData = new ArrayList<SearchDocItemData>();
private SearchDoctorAdapter mAdapter;
/**
 * Next 1-based page to request; it advances only after a page is appended and returns to 1 in
 * reset().
 */
private int mPage = 1;
/**
 * Counts resets; each LoadDataTask copies it when constructed and ignores its own result once the
 * counter has moved on.
 */
private int mQueryGeneration;
private LinearLayout ll_top, ll_department, ll_position, ll_choosetype;
ImageView iv_back, arrow3;
public PopupWindow popupWindow;
/**
 * Start from the launching Intent's extras. departId and departSubId are later overwritten by the
 * department picker and copied into the request on every load, while type and dossierId are only
 * forwarded to the screens this one opens.
 */
String departId, departSubId, type, dossierId;
/**
 * One request object is reused for every load, so each filter keeps its last written value until
 * something overwrites it.
 */
SearchDocPost searchDocPost = new SearchDocPost();
TextView tv_choosetype;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.list_search_doctor);
	// Runs before tv_choosetype and arrow3 are looked up; the popup listeners read those fields
	// only when touched, by which time onCreate has assigned them.
	initPopuptWindow();
	departId = getIntent().getStringExtra("departId");
	departSubId = getIntent().getStringExtra("departSubId");
	type = getIntent().getStringExtra("type");
	dossierId = getIntent().getStringExtra("dossierId");
	ll_top = (LinearLayout) findViewById(R.id.ll_top);
	tv_position = (TextView) findViewById(R.id.tv_position);
	tv_department = (TextView) findViewById(R.id.tv_department);
	// When the caller supplied a department, the header shows a fixed label instead of the layout
	// text; the id itself reaches the request in doInBackground.
	if (departId != null) {
		tv_department.setText("报告解读科");
	}
	ll_position = (LinearLayout) findViewById(R.id.ll_position);
	ll_position.setOnClickListener(this);
	ll_department = (LinearLayout) findViewById(R.id.ll_department);
	ll_department.setOnClickListener(this);
	ll_choosetype = (LinearLayout) findViewById(R.id.ll_choosetype);
	ll_choosetype.setOnClickListener(this);
	tv_choosetype = (TextView) findViewById(R.id.tv_choosetype);
	arrow3 = (ImageView) findViewById(R.id.arrow3);
	lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
	et_search = (EditText) findViewById(R.id.et_search);
	// Tapping the search box hands off to a separate search screen carrying type and dossierId,
	// and finishing here means Back does not return to this list.
	et_search.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SearchDoctorActivity.this, NewSearchActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("dossierId", dossierId);
			startActivity(intent);
			finish();
		}
	});
	iv_back = (ImageView) findViewById(R.id.iv_back);
	iv_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	mAdapter = new SearchDoctorAdapter(this, mListData);
	// The footer is added before setAdapter, which older platform versions require, and it
	// occupies the position just after the last data row.
	View view = LayoutInflater.from(this).inflate(R.layout.go_to_weiyi, null, false);
	lv_data.addFooterView(view);
	lv_data.setAdapter(mAdapter);
	lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// the footer view sits at position == mListData.size()
			if (position >= mListData.size()) {
				return;
			}
			// Row positions map straight onto mListData because no header view is added.
			SearchDocItemData docItemData = mListData.get(position);
			Intent intent = new Intent(SearchDoctorActivity.this, DoctorHomeActivity.class);
			intent.putExtra("doctorId", docItemData.doctorId);
			intent.putExtra("doctorname", docItemData.doctorName);
			intent.putExtra("type", type);
			intent.putExtra("dossierId", dossierId);
			startActivity(intent);
		}

	});
	// Load-more starts a task for the current mPage without a progress dialog.
	lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			new LoadDataTask().execute();
		}
	});
	// Without a network connection the first load is skipped entirely, leaving an empty list and
	// no progress dialog.
	if (!NetUtil.isNetWork(this)) {
		return;
	}
	DialogUtil.showProgress(this);
	new LoadDataTask().execute();
}

@Override
public void onClick(View v) {
	// Dispatch compares view identity against the three filter headers registered in onCreate.
	if (v == ll_choosetype) {
		tv_choosetype.setTextColor(getResources().getColor(R.color.text_blue));
		arrow3.setImageResource(R.drawable.arrows_up_b);
		// The type header stays blue with an up arrow while the popup is open; cancel, OK and the
		// popup touch handler set it back to gray with a down arrow.
		popupWindow.showAsDropDown(ll_top);
	} else if (v == ll_department) {
		Intent intent = new Intent(this, ChooseDepartmentActivity.class);
		// Request codes 0 and 3 are the ones matched in onActivityResult.
		startActivityForResult(intent, 0);
	} else if (v == ll_position) {
		Intent intent = new Intent(this, SelectProvinceActivity.class);
		intent.putExtra("Flag", "1");
		startActivityForResult(intent, 3);
	}
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// resultCode is not examined, so any returned Intent is applied.
	if (data != null) {

	switch (requestCode) {
		case 0:
			if (data != null) {
				departId = data.getStringExtra("departId");
				searchDocPost.departmentId = departId;
				departSubId = data.getStringExtra("departSubId");
				searchDocPost.departmentSubId = departSubId;
				String desc = data.getStringExtra("desc");
				tv_department.setText(desc);
			}
			break;
		case 3:
			// If the extra is absent, mCity becomes null and tv_position keeps its old text;
			// searchDocPost keeps its previous city and province because doInBackground copies
			// them only from a non-null mCity.
			City city = (City) data.getSerializableExtra("city");
			this.mCity = city;
			if (city != null) {
				tv_position.setText(city.cityDesc);
				searchDocPost.cityId = mCity.id;
				searchDocPost.provinceId = mCity.provinceId;
			}
			break;
		}
	}
	// Runs after every return, with or without data, so coming back from a picker always restarts
	// from page 1 with the current filters.
	reset();
	DialogUtil.showProgress(this);
	new LoadDataTask().execute();
}

/**
 * Must come before starting a fresh task. For example, with page 3 in flight and the counter going
 * from 4 to 5, that task later sees its stored 4 differ from 5 and discards its rows, while page 1
 * and the empty list make the new result a replacement rather than an append.
 */
private void reset(){
	mQueryGeneration++;
	mPage = 1;
	mListData.clear();
	mAdapter.notifyDataSetChanged();
}

private class LoadDataTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Written on the background thread and read in onPostExecute.
	 */
	SearchDocList4Json searchResult;
	/**
	 * The field initializer runs when the task is constructed on the UI thread, so it captures the
	 * generation at the moment the load was requested.
	 */
	final int generation = mQueryGeneration;
	@Override
	protected Void doInBackground(Void... params) {
		if (isCancelled()) {
			return null;
		}
		// Page number and fixed size 15 are written into the shared request just before the call.
		searchDocPost.pageNo = mPage;
		searchDocPost.pageSize = 15;
		if (searchDocPost != null) {
			// Department ids are copied from the fields every time, which overwrites anything the
			// picker wrote straight into the request.
			searchDocPost.departmentId = departId;
			searchDocPost.departmentSubId = departSubId;
		}
		if (mCity != null) {
			searchDocPost.cityId = mCity.id;
			searchDocPost.provinceId = mCity.provinceId;
		}
		// A null result or any exception becomes a failed result with a fixed message, so
		// onPostExecute always has a non-null object to read.
		try {
			Log.d("msg", "加载列表");
			searchResult = AskExpertService.getInstance().searchDocList(searchDocPost);
			if (searchResult == null) {
				searchResult = new SearchDocList4Json(false, "接口调用异常！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchResult = new SearchDocList4Json(false, "接口调用异常！");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// a result for a query replaced by reset() is dropped
		if (generation != mQueryGeneration) {
			return;
		}
		// A stale task returns earlier without dismissing, leaving the dialog to the newer task
		// that showed it.
		DialogUtil.dismissProgress();
		try {
			// Stays 0 on failure, so the list view is told there are no rows in total.
			int totals = 0;
			if (searchResult.success) {
				totals = searchResult.data.totals;
				// An empty first page changes nothing, and mPage stays 1. Otherwise rows are
				// appended and the page advances: 15 rows on page 1 give size 15 and mPage 2, and
				// 7 more give 22 and mPage 3. An empty page after earlier rows still advances
				// mPage.
				if (searchResult.data.pageData.size() == 0 && mListData.size() == 0) {
					
				} else{
					mListData.addAll(searchResult.data.pageData);
					mAdapter.notifyDataSetChanged();
					mPage++;
				} 

			} else {
				showToast(searchResult.msg);
			}
			// The server total and the current row count are handed to the list view, on failure
			// as well.
			lv_data.onLoadMoreComplete(totals, mListData.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		lv_data.onLoadMoreComplete();
	}

}

protected void initPopuptWindow() {
	// Builds the full-screen filter popup once. Each radio group writes one field of
	// searchDocPost, the popup buttons close it, and OK also reloads.
	View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_choose_type, null, false);

	MultiRadioGroup multi_radio_ask = (MultiRadioGroup) popupWindow_view.findViewById(R.id.multi_radio_ask);
	MultiRadioGroup multi_radio_doct = (MultiRadioGroup) popupWindow_view.findViewById(R.id.multi_radio_doct);
	MultiRadioGroup multi_radio_hos = (MultiRadioGroup) popupWindow_view.findViewById(R.id.multi_radio_hos);

	TextView tv_cancle = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);

	TextView tv_ok = (TextView) popupWindow_view.findViewById(R.id.tv_ok);

	RadioButton rb_doct_no = (RadioButton) popupWindow_view.findViewById(R.id.rb_doct_no);
	RadioButton rb_doct_zzys = (RadioButton) popupWindow_view.findViewById(R.id.rb_doct_zzys);
	RadioButton rb_doct_fzrys = (RadioButton) popupWindow_view.findViewById(R.id.rb_doct_fzrys);
	RadioButton rb_doct_zrys = (RadioButton) popupWindow_view.findViewById(R.id.rb_doct_zrys);

	RadioButton rb_ask_no = (RadioButton) popupWindow_view.findViewById(R.id.rb_ask_no);
	RadioButton rb_ask_photo = (RadioButton) popupWindow_view.findViewById(R.id.rb_ask_photo);
	RadioButton rb_ask_phone = (RadioButton) popupWindow_view.findViewById(R.id.rb_ask_phone);
	RadioButton rb_ask_appoint = (RadioButton) popupWindow_view.findViewById(R.id.rb_ask_appoint);

	RadioButton rb_hos_no = (RadioButton) popupWindow_view.findViewById(R.id.rb_hos_no);
	RadioButton rb_hos_sjjd = (RadioButton) popupWindow_view.findViewById(R.id.rb_hos_sjjd);
	RadioButton rb_hos_ejjd = (RadioButton) popupWindow_view.findViewById(R.id.rb_hos_ejjd);
	RadioButton rb_hos_qt = (RadioButton) popupWindow_view.findViewById(R.id.rb_hos_qt);
	// The first button of each group writes an empty string, meaning no filter, and the others
	// write their fixed code. The chosen button turns white and the rest take the base color.
	multi_radio_ask.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
			if (checkedId == rb_ask_no.getId()) {
				searchDocPost.advTypeId = "";
				rb_ask_no.setTextColor(getResources().getColor(R.color.white));
				rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
			} else if (checkedId == rb_ask_photo.getId()) {
				searchDocPost.advTypeId = "4";
				// In this and the next branches all four buttons are first reset to the base
				// color, then the chosen one is made white.
				rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_photo.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_ask_phone.getId()) {
				searchDocPost.advTypeId = "2";
				rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_phone.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_ask_appoint.getId()) {
				searchDocPost.advTypeId = "5";
				rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_ask_appoint.setTextColor(getResources().getColor(R.color.white));
			}
		}
	});
	// Same pattern as the group above, applied to titleId.
	multi_radio_doct.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
			if (checkedId == rb_doct_no.getId()) {
				searchDocPost.titleId = "";
				rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_no.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_doct_zzys.getId()) {
				searchDocPost.titleId = "233";
				rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zzys.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_doct_fzrys.getId()) {
				searchDocPost.titleId = "232";
				rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_fzrys.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_doct_zrys.getId()) {
				searchDocPost.titleId = "231";
				rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_doct_zrys.setTextColor(getResources().getColor(R.color.white));
			}
		}
	});
	// Same pattern applied to gradeId, though each branch sets the three other buttons
	// individually instead of resetting all four.
	multi_radio_hos.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
			if (checkedId == rb_hos_no.getId()) {
				searchDocPost.gradeId = "";
				rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_no.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_hos_sjjd.getId()) {
				searchDocPost.gradeId = "1";
				rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_sjjd.setTextColor(getResources().getColor(R.color.white));
			} else if (checkedId == rb_hos_ejjd.getId()) {
				searchDocPost.gradeId = "2";
				rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_ejjd.setTextColor(getResources().getColor(R.color.white));
				rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
			} else if (checkedId == rb_hos_qt.getId()) {
				searchDocPost.gradeId = "3";
				rb_hos_qt.setTextColor(getResources().getColor(R.color.white));
				rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
				rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
			}
		}
	});
	// Cancel only closes the popup. Choices already made stay in searchDocPost and apply to the
	// next load, including a load-more.
	tv_cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
			arrow3.setImageResource(R.drawable.arrows_down);
			popupWindow.dismiss();
		}
	});
	// OK is the only popup action that reloads; it resets first so the new filters start again at
	// page 1.
	tv_ok.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
			arrow3.setImageResource(R.drawable.arrows_down);
			popupWindow.dismiss();
			reset();
			DialogUtil.showProgress(SearchDoctorActivity.this);
			new LoadDataTask().execute();
		}
	});
	// A focusable popup filling the screen, shown under ll_top by onClick.
	popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

	// touching the popup content closes it and restores the filter header
	popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (popupWindow != null && popupWindow.isShowing()) {
				tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
				arrow3.setImageResource(R.drawable.arrows_down);
				popupWindow.dismiss();
			}
			// Returning false leaves the touch unconsumed after the popup is closed.
			return false;
		}
	});
}
}
