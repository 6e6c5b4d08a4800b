/*
 * Lists experts page by page for a type code received in the starting intent, filtered by optional
 * disease, department, region, hospital and grade, and sorted by one of three order types. Every
 * filter or sort change calls reset, which returns to page 1, cancels the running task and clears
 * the list, then starts a new LoadDataTask. That task reads the current filter fields in the
 * background, calls AskExpertService.listExperts, and on the UI thread appends the page, advances
 * mPage and reports totals to the LoadMoreListView. Filter choices come back through
 * onActivityResult under request codes 1 to 4, and mTask keeps scroll loading from overlapping a
 * pending request.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.entity.DiseaseT;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.Expert4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.DiseaseSearchTListActivity;
import com.galvoro.app.view.baseinfo.ProvinceListActivity;
import com.galvoro.app.view.baseinfo.TDeptListActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends BaseActivity  implements OnClickListener{

	private LinearLayout ll_choosedisease;
	private TextView tv_choosedisease;
	private LinearLayout ll_choosedepartment;
	private TextView tv_choosedepartment;
	private LoadMoreListView lv_data;
	private List<Expert> mListData;
	private ExpertListAdapter mAdapter;
	private View iv_clear_disease;
	private View iv_clear_dept;
	private DepartmentT mDepartment;
	private View iv_clear_place;
	private DiseaseT mDisease;
	public View view_orderType_sa;
	public View view_orderType_sb;
	public View view_orderType_sc;
	private LinearLayout ll_chooseplace;
	private TextView tv_chooseplace;
	private City mCity;
	/**
	 * Never null after onCreate; sent to listExperts and passed on to ExpertInfoActivity.
	 */
	private String mTypeCode;//类型代码
	public String mTitle;//模块title
	public String mDoctName_Id;
	private int size = 0;
	/**
	 * Starts at 1, goes back to 1 in reset, and is incremented only after a successful response
	 * that adds rows.
	 */
	private int mPage = 1;
	private int mPageSize = 15;
	/**
	 * Set in onPreExecute, so it always refers to the most recently started task.
	 */
	private LoadDataTask mTask;
	TextView select_type_title;
	/**
	 * An empty string sends no grade; only the popup's tv_gradenull changes it, and only back to
	 * empty.
	 */
	public String grade = "";
	/**
	 * Comes from the intent and is replaced when a request code 4 result arrives.
	 */
	String hosId = "";//传过来的医院ID
	/**
	 * One of "sa", "sb" or "sc"; it starts as "sa", so a first tap on view_orderType_sa does not
	 * reload.
	 */
	String orderType="sa";
	public  TextView typeCode1,typeCode2,typeCode4,typeCode5;
	public boolean isShow=false;
    public boolean isPop=false;
    public PopupWindow popupWindow ;
    private String hospitalName="";
    /**
     * Copied from mCity in doInBackground only when mCity is non-null; otherwise the previous
     * values are sent again.
     */
    String provinceId="";
    String cityId="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_experts_by_type);
		// The popup is built first so popupWindow exists before any listener can reference it.
		initPopuptWindow();
		// An alpha of 200 out of 255 makes the condition bar's background partly transparent.
		this.findViewById(R.id.ll_top_condition).getBackground().setAlpha(200);
		Intent intent = getIntent();
		mTypeCode = intent.getStringExtra("typeCode");
		mTitle = intent.getStringExtra("typeTitle");
		// Falls back to an empty string so the type code passed to listExperts and
		// ExpertInfoActivity is never null.
		if(mTypeCode == null) {
			mTypeCode = "";
		}
		hosId = getIntent().getStringExtra("hospitalId");
		
		mListData = new ArrayList<Expert>();
		
		// tv_leftImage is not declared in this class, so it is inherited from BaseActivity.
		tv_leftImage = (ImageView) this.findViewById(R.id.tv_leftImage);
		tv_leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_choosedisease = (TextView) this.findViewById(R.id.tv_choosedisease);
		tv_choosedepartment = (TextView) this.findViewById(R.id.tv_choosedepartment);
		select_type_title=(TextView) this.findViewById(R.id.select_type_title);
		select_type_title.setText(mTitle);
		ll_choosedisease = (LinearLayout) this.findViewById(R.id.ll_choosedisease);
		ll_choosedisease.setOnClickListener(this);
		ll_choosedepartment = (LinearLayout) this.findViewById(R.id.ll_choosedepartment);
		ll_choosedepartment.setOnClickListener(this);
		ll_chooseplace = (LinearLayout)this.findViewById(R.id.ll_chooseplace);
		ll_chooseplace.setOnClickListener(this);
		
		iv_clear_disease = this.findViewById(R.id.iv_clear_disease);
		iv_clear_dept = this.findViewById(R.id.iv_clear_dept);
		iv_clear_place = this.findViewById(R.id.iv_clear_place);
		view_orderType_sa = this.findViewById(R.id.view_orderType_sa);
		view_orderType_sb = this.findViewById(R.id.view_orderType_sb);
		view_orderType_sc = this.findViewById(R.id.view_orderType_sc);
		typeCode5=(TextView) findViewById(R.id.typeCode5);
		typeCode1=(TextView) findViewById(R.id.typeCode1);
		typeCode2=(TextView) findViewById(R.id.typeCode2);
		typeCode4=(TextView) findViewById(R.id.typeCode4);
		tv_chooseplace=(TextView) findViewById(R.id.tv_chooseplace);
		typeCode5.setOnClickListener(this);
		typeCode1.setOnClickListener(this);
		typeCode2.setOnClickListener(this);
		typeCode4.setOnClickListener(this);
		view_orderType_sa.setOnClickListener(this);
		view_orderType_sb.setOnClickListener(this);
		view_orderType_sc.setOnClickListener(this);
		iv_clear_dept.setOnClickListener(this);
		iv_clear_disease.setOnClickListener(this);
		iv_clear_place.setOnClickListener(this);
		lv_data = (LoadMoreListView) this.findViewById(R.id.lv_data);
		mAdapter = new ExpertListAdapter(SelectTypeActivity.this,mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is used directly as an index into mListData.
				Expert expert = mListData.get(position);
				Intent intent = new Intent(SelectTypeActivity.this,ExpertInfoActivity.class);
				intent.putExtra("doctorId",expert.doctor_id);
				intent.putExtra("doctorname", expert.name);
				intent.putExtra("typeCode", mTypeCode);
				startActivity(intent);
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// A task that is pending or still running blocks a second load; only a finished
				// task allows a new page request.
				if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}
				new LoadDataTask().execute();
			}
		});
		// On the first load with no network, the reload panel is shown and no request is started.
		if (!NetUtil.isNetWork(this)) {
			showNetException();
		} else {
			DialogUtil.showProgress(this);
			new LoadDataTask().execute();
		}
	}


	@Override
	public void onClick(View v) {
		// Request codes 1, 2 and 3 correspond to the disease, department and region cases in
		// onActivityResult.
		if (v == ll_choosedisease){
			Intent intent = new Intent(SelectTypeActivity.this,
					DiseaseSearchTListActivity.class);
			SelectTypeActivity.this.startActivityForResult(
					intent, 1);
		}else if(v == ll_choosedepartment){
			Intent intent = new Intent(SelectTypeActivity.this,
					TDeptListActivity.class);
			SelectTypeActivity.this.startActivityForResult(
					intent, 2);
		}else if(v == ll_chooseplace){
			Intent intent = new Intent(SelectTypeActivity.this,
					ProvinceListActivity.class);
			intent.putExtra("Flag", "1");
			SelectTypeActivity.this.startActivityForResult(
					intent, 3);
		}else if (v ==  iv_clear_dept){
			// Each clear button follows the same pattern: reset the list, hide the button, restore
			// the placeholder label, swap in an object with empty values, then reload.
			reset();
			iv_clear_dept.setVisibility(View.INVISIBLE);
			tv_choosedepartment.setText("科室");
			mDepartment = new DepartmentT("","");
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}else if (v == iv_clear_disease){
			reset();
			iv_clear_disease.setVisibility(View.INVISIBLE);
			tv_choosedisease.setText("疾病");
			mDisease = new DiseaseT("","");
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}
		else if (v == iv_clear_place){
			reset();
			iv_clear_place.setVisibility(View.INVISIBLE);
			tv_chooseplace.setText("地区");
			mCity = new City("","","");
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}else if (v == view_orderType_sa){
			// Tapping the current order type returns early, so the list is not reloaded for a sort
			// that is already applied.
			if (orderType.equals("sa")){
				return;
			}
			orderType = "sa";
			reset();
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}else if (v == view_orderType_sb){
			if (orderType.equals("sb")){
				return;
			}
			orderType = "sb";
			reset();
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}else if (v ==  view_orderType_sc){
			if (orderType.equals("sc")){
				return;
			}
			orderType = "sc";
			reset();
			if (!NetUtil.isNetWork(this)) {
				showNetException();
			} else {
				DialogUtil.showProgress(this);
				new LoadDataTask().execute();
			}
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case 1:// 选完疾病
				DiseaseT disease = (DiseaseT) data.getSerializableExtra("disease");
				// The assignment comes before the null check, so a missing extra drops the disease
				// filter while the label stays as it was.
				this.mDisease = disease;
				if (mDisease != null){
					tv_choosedisease.setText(mDisease.getName());
					iv_clear_disease.setVisibility(View.VISIBLE);
				}
				break;
			case 2:// 选完科室
				DepartmentT departmentT = (DepartmentT) data.getSerializableExtra("department");
				this.mDepartment = departmentT;
				if (mDepartment != null){
					tv_choosedepartment.setText(mDepartment.desc);
					iv_clear_dept.setVisibility(View.VISIBLE);
				}
				break;
			case 3:// 选完城市
				City city = (City) data.getSerializableExtra("city");
				this.mCity = city;
				if (mCity != null){
					tv_chooseplace.setText(mCity.cityDesc);
					iv_clear_place.setVisibility(View.VISIBLE);
				}
				break;
			// The hospital case updates hosId and hospitalName without touching any label.
			case 4:
				hosId = data.getStringExtra("hospitalId");
				hospitalName = data.getStringExtra("hospitalName");
			}
		}
		reset();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	/**
	 * 重置相关数据
	 */
	private void reset(){
		mPage = 1;
		if (mTask != null) {
			// cancel(false) lets a running doInBackground finish, but onCancelled then runs
			// instead of onPostExecute, so the stale page is never appended.
			mTask.cancel(false);
		}
		mListData.clear();
		// Notifying after clearing empties the visible list before the new page arrives.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the reload panel and starts its animation; the reload button starts a load without
	 * calling reset or checking the network.
	 */
	public void showNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_reloadanimal))
				.getDrawable();
		anim.start();
		((TextView) findViewById(R.id.tv_reloadbutton))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showProgress(SelectTypeActivity.this);
						new LoadDataTask().execute();
					}
				});
	}

	/**
	 * Hides the reload panel; every onPostExecute calls it before showing its result.
	 */
	public void showNoNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}
	/**
	 * popuptWindow初始化
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popwindow_grade, null, false);
		TextView tv_gradenull=(TextView) popupWindow_view.findViewById(R.id.tv_gradenull);
		tv_gradenull.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads only when a grade is set, so tapping this with no grade selected does
				// nothing.
				if (!grade.equals("")){
					grade = "";
					popupWindow.dismiss();
					reset();
					if (!NetUtil.isNetWork(SelectTypeActivity.this)) {
						showNetException();
					} else {
						DialogUtil.showProgress(SelectTypeActivity.this);
						new LoadDataTask().execute();
					}
				}
			}
		});
		
		// The window is 200 pixels wide and full height, and the true argument makes it focusable.
		popupWindow = new PopupWindow(popupWindow_view, 200,
				LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * Each instance fetches one page using the current filter fields and page number, and appends
	 * that page to the shared list.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Written in doInBackground and read in onPostExecute, carrying the response between
		 * threads.
		 */
		Expert4Json ej;
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, so onLoadMore and onCancelled see
			// this task as the latest.
			mTask = this;
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			// A task cancelled by reset before it starts skips the network call.
			if (isCancelled()) {
				return null;
			}
			String deptId = "";
			if (mDepartment != null) {
				deptId = mDepartment.getId();
			}
			if (mCity!=null) {
				provinceId=mCity.provinceId;
				cityId=mCity.id;
			}
			// Hospital name, sub-department and title are always sent as null, as are the last two
			// arguments.
			String hospName = null;
			String subDeptId = null;
			String titleId = null;
			String diseaseId = "";
			if(mDisease != null) {
				diseaseId = mDisease.getDescId();
			}
			try {
				Log.d("msg", "加载列表");
				ej = AskExpertService.getInstance().listExperts(mPage, mPageSize,
						provinceId, cityId,grade,hosId, hospName, deptId, subDeptId, diseaseId, orderType,
						mTypeCode, titleId, null, null);
				// A null response and an exception are both replaced by a failed Expert4Json, so
				// onPostExecute always has a non-null ej.
				if (ej == null) {
					ej = new Expert4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new Expert4Json(false, "接口调用异常！");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			showNoNetException();
			DialogUtil.dismissProgress();
			try {
				int totals = 0;
				if (ej.success) {
					totals = ej.data.totals;
					// The no-data view appears only when this page and the whole list are both
					// empty. Example with 40 totals and a page size of 15: pages 1 to 3 return 15,
					// 15 and 10 rows, mListData reaches 40 and mPage becomes 4.
					if (ej.data.pageData.size() == 0 && mListData.size() == 0) {
						showNodataInListView(true);
					} else {
						showNodataInListView(false);
						mListData.addAll(ej.data.pageData);
						mAdapter.notifyDataSetChanged();
						mPage++;
					}
				} else {
					showNetException();
				}
				// totals stays 0 when the call failed, and that value is passed to the list view.
				lv_data.onLoadMoreComplete(totals, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
				showNetException();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
			// The load-more state is always ended, but the progress dialog is dismissed only if no
			// newer task has started, because that task shows its own progress dialog.
			lv_data.onLoadMoreComplete();
			if (mTask == this) {
				DialogUtil.dismissProgress();
			}
		}
	}
	
}
