/*
 * Shows a paged list of doctors that can be filtered by disease, department, consultation type,
 * grade, hospital and sort order, and opens a doctor's detail page when a row is tapped. onCreate
 * reads filters from intent extras and from an optional query string, wires the filter views, then
 * starts the first LoadDataTask. Each filter change calls reset() and starts a new task. The task
 * reads the shared filter fields and mPage in the background, then appends one page to mListData
 * on the UI thread. reset() bumps mQueryGeneration, so a task started before it discards its
 * result instead of mixing pages from two queries.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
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
import com.galvoro.app.view.baseinfo.TDeptListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表，使用 loadmore 的 listview
 * 
 */
public class ExpertListActivity extends BaseActivity implements View.OnClickListener {
	private LoadMoreListView lv_data;
	private TextView tv_choosedisease;
	private TextView tv_choosedepartment;

	private LinearLayout ll_choosedisease;
	private LinearLayout ll_choosedepartment;
	public View ll_choosetype;

	private TextView tv_choosetype;

	private SearchView mSearchView;

	private DiseaseT mDisease;
	private DepartmentT mDepartment;
	private City mCity;

	private List<Expert> mListData;
	private ExpertListAdapter mAdapter;
	private int size = 0;
	/**
	 * Next page to request, starting at 1; reset() puts it back to 1, and a successful non-empty
	 * load advances it.
	 */
	private int mPage = 1;
	private int mPageSize = 15;
	/**
	 * Counts reset() calls; each LoadDataTask copies it when created and drops its result if the
	 * value has changed by the time the task finishes.
	 */
	private int mQueryGeneration;
	private String mDoctName;
	// 声明医生的id，全局变量
	public String mDoctName_Id;
	private String mTypeCode;
	/**
	 * Grade filter sent with every request; the popup's clear option sets it back to empty and
	 * reloads only if it was set.
	 */
	public String grade = "";
	String hosId = "";
	
	/**
	 * Sort key, sa by default; the three sort views set sa, sb or sc, and the url's orderType
	 * value may set any string at start.
	 */
	String orderType = "sa";
	
	private View iv_clear_disease;
	private View iv_clear_dept;
	private View iv_clear_type;

	public View  view_orderType_sa,view_orderType_sb, view_orderType_sc,view_typeCode;
	public TextView tv_orderType_sa,tv_orderType_sb, tv_orderType_sc;
	public TextView typeCode1,typeCode2,typeCode3,typeCode4,typeCode5;
	public boolean isShow = false;
	public boolean isPop = false;
	private String hospitalName = "";
	String provinceId = "";
	String cityId = "";
	String departSubId = "";
	String diseaseId = "";
	
	/**
	 * Optional query-style string from the intent whose key=value pairs seed the filter fields
	 * below in onCreate.
	 */
	String mUrl = "";
	String departId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_experts);
		setTitle("医生列表");
		initPopuptWindow();
		// 设置顶部条件栏背景的透明度
		findViewById(R.id.ll_top_condition).getBackground().setAlpha(200);
		Intent intent = getIntent();
		mTypeCode = intent.getStringExtra("typeCode");
		
		mUrl = intent.getStringExtra("url");
		if(mUrl != null){
			// Turning ? into & lets one split separate the path from every pair:
			// x?departId=12&orderType=sb gives x, departId=12 and orderType=sb, so departId
			// becomes 12 and orderType sb.
			mUrl = mUrl.replace("?", "&");
			String[] keys = mUrl.split("&");
			for(int i = 0;i< keys.length ; i++){
				// Keys are matched with contains, not equality, and the first matching branch
				// wins; a piece such as x matches none and is skipped.
				if(keys[i].contains("departId")){
					departId = initData(keys[i]);
				}
				else if(keys[i].contains("departSubId")){
					this.departSubId = initData(keys[i]);
				}
				else if(keys[i].contains("provinceId")){
					provinceId = initData(keys[i]);
				}
				else if(keys[i].contains("cityId")){
					cityId = initData(keys[i]);
				}
				else if(keys[i].contains("diseaseId")){
					diseaseId = initData(keys[i]);
				}
				else if(keys[i].contains("orderType")){
					orderType = initData(keys[i]);
				}
				
				else if(keys[i].contains("typeCode")){
					// Parsed after the extra, so a typeCode in the url replaces the typeCode extra
					// read above.
					mTypeCode = initData(keys[i]);
				}
				
			}
		}
		// An empty default keeps the equals checks in onClick from failing when neither the extra
		// nor the url gave a type.
		if (mTypeCode == null) {
			mTypeCode = "";
		}
		
		// Null when the intent carries no hospitalId; it is passed to the service as is.
		hosId = getIntent().getStringExtra("hospitalId");
		
		mListData = new ArrayList<Expert>();
		
		// 初始化控件
		tv_choosedisease = (TextView) findViewById(R.id.tv_choosedisease);
		tv_choosedepartment = (TextView) findViewById(R.id.tv_choosedepartment);

		ll_choosedisease = (LinearLayout) findViewById(R.id.ll_choosedisease);
		ll_choosedisease.setOnClickListener(this);
		ll_choosedepartment = (LinearLayout) findViewById(R.id.ll_choosedepartment);
		ll_choosedepartment.setOnClickListener(this);
		
		
		ll_choosetype = findViewById(R.id.ll_choosetype);
		ll_choosetype.setOnClickListener(this);
		iv_clear_disease = findViewById(R.id.iv_clear_disease);
		iv_clear_dept = findViewById(R.id.iv_clear_dept);
		iv_clear_type = findViewById(R.id.iv_clear_type);
		
		
		view_orderType_sa = findViewById(R.id.view_orderType_sa);
		view_orderType_sb = findViewById(R.id.view_orderType_sb);
		view_orderType_sc = findViewById(R.id.view_orderType_sc);
		
		tv_orderType_sa = (TextView) findViewById(R.id.tv_orderType_sa);
		tv_orderType_sb = (TextView) findViewById(R.id.tv_orderType_sb);
		tv_orderType_sc = (TextView) findViewById(R.id.tv_orderType_sc);

		
		view_typeCode = findViewById(R.id.view_typeCode);
		typeCode5 = (TextView) findViewById(R.id.typeCode5);
		typeCode1 = (TextView) findViewById(R.id.typeCode1);
		typeCode2 = (TextView) findViewById(R.id.typeCode2);
		typeCode3 = (TextView) findViewById(R.id.typeCode3);
		typeCode4 = (TextView) findViewById(R.id.typeCode4);
		tv_choosetype = (TextView) findViewById(R.id.tv_choosetype);
		
		
		typeCode5.setOnClickListener(this);
		typeCode1.setOnClickListener(this);
		typeCode2.setOnClickListener(this);
		typeCode3.setOnClickListener(this);
		typeCode4.setOnClickListener(this);
		
		view_orderType_sa.setOnClickListener(this);
		view_orderType_sb.setOnClickListener(this);
		view_orderType_sc.setOnClickListener(this);
		iv_clear_dept.setOnClickListener(this);
		iv_clear_disease.setOnClickListener(this);
		iv_clear_type.setOnClickListener(this);
		view_typeCode.setOnClickListener(this);
		
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		// The adapter shares mListData, so rows change by adding to or clearing that list and then
		// calling notifyDataSetChanged.
		mAdapter = new ExpertListAdapter(ExpertListActivity.this,mListData);
		lv_data.setAdapter(mAdapter);
		// 点击进入医生详情
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mListData directly; the active consultation type is passed on
				// with the doctor's id and name.
				Expert expert = mListData.get(position);
				Intent intent = new Intent(ExpertListActivity.this,
						ExpertInfoActivity.class);
				intent.putExtra("doctorId", expert.doctor_id);
				intent.putExtra("doctorname", expert.name);
				intent.putExtra("typeCode", mTypeCode);
				startActivity(intent);
			}
		});
		
		//加载更多
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Each scroll-triggered load uses the current mPage and filters; the task advances
				// mPage only when it appends rows.
				new LoadDataTask().execute();
				
			}
		});
		//加载数据
		if (!NetUtil.isNetWork(ExpertListActivity.this)) {
			showNetException();
			return;
		}
		// The progress dialog is closed again in onPostExecute or by showNetException.
		DialogUtil.showProgress(ExpertListActivity.this);
		new LoadDataTask().execute();

	}
	/**
	 * 加载医生列表
	 * 
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		Expert4Json expertJson;
		/**
		 * Captured on the UI thread when the task is created, so a reset() that runs afterwards
		 * makes this task's result stale.
		 */
		final int generation = mQueryGeneration;

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it starts returns at once, and onCancelled then ends the
			// load-more state.
			if (isCancelled()) {
				return null;
			}
			//网络数据传递
			if (mDepartment != null) {
				// A chosen department, city or disease overwrites the id taken from the url; after
				// a clear, the empty DepartmentT or DiseaseT made in onClick supplies the id.
				departSubId = mDepartment.getId();
			}
			if (mCity != null) {
				provinceId = mCity.provinceId;
				cityId = mCity.id;

			}
			if (mDisease != null) {
				diseaseId = mDisease.getDescId();
			}
			try {
				Log.d("msg","加载列表");
				// Runs off the UI thread and reads the filter fields and mPage as they are at this
				// moment; mPageSize asks for 15 rows per page.
				expertJson = AskExpertService.getInstance().listExperts(mPage,
						mPageSize, provinceId, cityId, grade, hosId, departId, departSubId,
						null, diseaseId, orderType, mTypeCode, null, null, null);
				// A null reply or any exception leaves a result built with false and an error
				// text, so onPostExecute always has an object to read.
				if (expertJson == null) {
					expertJson = new Expert4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				expertJson = new Expert4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// a result for a query replaced by reset() is dropped
			if (generation != mQueryGeneration) {
				return;
			}

			// Every current task, successful or not, hides the no-network panel and the progress
			// dialog before it reads the result.
			showNoNetException();
			DialogUtil.dismissProgress();
			int size = 0;
			try {
				if (expertJson.success) {
					// The no-data view shows only when this page and the list so far are both
					// empty; an empty later page goes to the else branch, appends nothing and
					// still advances mPage.
					size = expertJson.data.totals;
					if (expertJson.data.pageData.size() == 0
							&& mListData.size() == 0) {
						showNodataInListView(true);
					} else {
						showNodataInListView(false);
						mListData.addAll(expertJson.data.pageData);
						mAdapter.notifyDataSetChanged();
						// mPage moves on only in this branch, so a failed load asks for the same
						// page again next time.
						mPage++;
					}
				} else {
					showNetException();
				}
				// Hands over the server's totals and the number of rows now held; on failure the
				// first value stays 0.
				lv_data.onLoadMoreComplete(size, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
				showNetException();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Ends the load-more state without counts when the task is cancelled.
			lv_data.onLoadMoreComplete();
		}

	}

	@Override
	public void onClick(View v) {
		// Request codes 1 and 2 tell onActivityResult which picker returned.
		if (v == ll_choosedisease) {
			// 选择疾病
			Intent intent = new Intent(ExpertListActivity.this,
					DiseaseSearchTListActivity.class);
			startActivityForResult(intent, 1);
		} else if (v == ll_choosedepartment) {
			// 选择科室
			Intent intent = new Intent(ExpertListActivity.this,
					TDeptListActivity.class);
			
			startActivityForResult(intent, 2);
		}
		else if(v == iv_clear_dept){
			// Each clear restarts paging with reset() before changing the filter, then reloads;
			// when offline, showNetException closes the progress dialog shown before the network
			// check.
			reset();
			iv_clear_dept.setVisibility(View.INVISIBLE);
			tv_choosedepartment.setText("科室");
			// A non-null empty department, so the next task reads its id instead of keeping the
			// previous departSubId.
			mDepartment = new DepartmentT("","");
			departId = "";
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		else if(v == iv_clear_disease){
			reset();
			iv_clear_disease.setVisibility(View.INVISIBLE);
			tv_choosedisease.setText("疾病");
			// Same for the disease filter: the next task takes diseaseId from this empty DiseaseT.
			mDisease = new DiseaseT("","");
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		else if(v == iv_clear_type){
			reset();
			iv_clear_type.setVisibility(View.INVISIBLE);
			tv_choosetype.setText("咨询方式");
			// Clearing the type sends an empty typeCode, the same value onCreate uses when none
			// was given.
			mTypeCode = "";
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		//orderType
		else if(v == view_orderType_sa){
			// Tapping the sort already in use does nothing; otherwise the chosen label turns red,
			// the other two turn blue, and the list is queried again from page 1.
			if(orderType.equals("sa")){
				return;
			}
			tv_orderType_sa.setTextColor(Color.parseColor("#FF6158"));
			tv_orderType_sb.setTextColor(Color.parseColor("#629df1"));
			tv_orderType_sc.setTextColor(Color.parseColor("#629df1"));
			orderType = "sa";
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
		}
		else if(v == view_orderType_sb){
			if(orderType.equals("sb")){
				return;
			}
			tv_orderType_sa.setTextColor(Color.parseColor("#629df1"));
			tv_orderType_sb.setTextColor(Color.parseColor("#FF6158"));
			tv_orderType_sc.setTextColor(Color.parseColor("#629df1"));
			orderType = "sb";
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();			
		}
		else if(v == view_orderType_sc){
			if(orderType.equals("sc")){
				return;
			}
			tv_orderType_sa.setTextColor(Color.parseColor("#629df1"));
			tv_orderType_sb.setTextColor(Color.parseColor("#629df1"));
			tv_orderType_sc.setTextColor(Color.parseColor("#FF6158"));
			orderType = "sc";
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		//图文咨询
		else if(v == typeCode1){
			// The type panel closes even when the tapped type is already active, but only a
			// different type clears the list and reloads.
			view_typeCode.setVisibility(View.GONE);
			isShow = false;
			if(mTypeCode.equals("1")){
				return ;
			}
			mTypeCode = "1";
			iv_clear_type.setVisibility(View.VISIBLE);
			tv_choosetype.setText("图文咨询");
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		else if(v == typeCode5){
			view_typeCode.setVisibility(View.GONE);
			isShow = false;
			if(mTypeCode.equals("5")){
				return ;
			}
			mTypeCode = "5";
			iv_clear_type.setVisibility(View.VISIBLE);
			tv_choosetype.setText("义诊咨询");
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		else if(v == typeCode4){
			view_typeCode.setVisibility(View.GONE);
			isShow = false;
			if(mTypeCode.equals("4")){
				return ;
			}
			mTypeCode = "4";
			iv_clear_type.setVisibility(View.VISIBLE);
			tv_choosetype.setText("诊疗预约");
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
			
		}
		else if(v == typeCode2){
			view_typeCode.setVisibility(View.GONE);
			isShow = false;
			if(mTypeCode.equals("2")){
				return ;
			}
			mTypeCode = "2";
			iv_clear_type.setVisibility(View.VISIBLE);
			tv_choosetype.setText("电话咨询");
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
		}
		else if(v == typeCode3){
			view_typeCode.setVisibility(View.GONE);
			isShow = false;
			if(mTypeCode.equals("3")){
				return ;
			}
			mTypeCode = "3";
			iv_clear_type.setVisibility(View.VISIBLE);
			tv_choosetype.setText("视频咨询");
			reset();
			DialogUtil.showProgress(ExpertListActivity.this);
			if (!NetUtil.isNetWork(ExpertListActivity.this)) {
				showNetException();
				return;
			}
			new LoadDataTask().execute();
		}
		else if(v == ll_choosetype){
			// Toggles the type panel, with isShow tracking whether it is open.
			if(isShow){
				view_typeCode.setVisibility(View.GONE);
				isShow = false;
			}
			else{
				view_typeCode.setVisibility(View.VISIBLE);
				isShow = true;
			}
			
			
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// data is null when a picker returns without an intent; the reload below still runs, so
		// the list is queried again with unchanged filters.
		if (data != null)
		{
			switch (requestCode)
			{ 
			case 1:
				// 接力疾病选择的页面返回结果
				DiseaseT disease =  (DiseaseT) data.getSerializableExtra("disease");
				mDisease = disease;
				if (mDisease != null) 
				{
					tv_choosedisease.setText(mDisease.getName());
					iv_clear_disease.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// 接力科室选择页面返回结果
				mDepartment = (DepartmentT) data.getSerializableExtra("department");
				// departId comes back alongside the department object and replaces any value from
				// the url.
				departId = data.getStringExtra("departId");
				if (mDepartment != null) 
				{
					tv_choosedepartment.setText(mDepartment.desc);
					iv_clear_dept.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				// 接力城市选择的页面返回结果
				mCity = (City) data.getSerializableExtra("city");
				break;
			case 4:
				// hosId takes the returned hospital id, which is null if the result lacks that
				// extra.
				hosId = data.getStringExtra("hospitalId");
				hospitalName = data.getStringExtra("hospitalName");
			}
		}
		reset();
		DialogUtil.showProgress(ExpertListActivity.this);
		new LoadDataTask().execute();
	}

	private void reset() {
		// Bumping the generation first makes any running task discard its page, so rows from the
		// old query never join the new one; the list is then emptied and the adapter is told at
		// once.
		mQueryGeneration++;
		mPage = 1;
		mListData.clear();
		mAdapter.notifyDataSetChanged();
	}

	// excepiton
	public void showNetException() {
		// Closes any progress dialog, shows the no-network panel with its frame animation, and
		// binds reload to a fresh LoadDataTask; reload does not call reset(), so it continues from
		// the current mPage.
		DialogUtil.dismissProgress();
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		ImageView ivAnimal = (ImageView) findViewById(R.id.iv_reloadanimal);
		AnimationDrawable anim = (AnimationDrawable) ivAnimal.getDrawable();
		anim.start();
		TextView tvBt = (TextView) findViewById(R.id.tv_reloadbutton);
		tvBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showProgress(ExpertListActivity.this);
				new LoadDataTask().execute();
			}
		});
	}

	public void showNoNetException() {
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}

	/**
	 * Built once in onCreate by initPopuptWindow; its listeners dismiss it through this field.
	 */
	public PopupWindow popupWindow;

	protected void initPopuptWindow()
	{
		LayoutInflater inflater = getLayoutInflater();
		// Builds the grade popup; only its clear option is wired here, and that option does
		// nothing when grade is already empty.
		final View popView = inflater.inflate(R.layout.popwindow_grade, null, false);
		TextView tv_gradenull = (TextView) popView.findViewById(R.id.tv_gradenull);
		tv_gradenull.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!grade.equals(""))
				{
					grade = "";
					popupWindow.dismiss();
					reset();
					DialogUtil.showProgress(ExpertListActivity.this);
					if (!NetUtil.isNetWork(ExpertListActivity.this))
					{
						showNetException();
						return;
					}
					new LoadDataTask().execute();
				}
			}
		});
		// 实例化popupWindow 200 宽度
		popupWindow = new PopupWindow(popView, 200, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Any touch on the popup content closes it; returning false leaves the event unconsumed.
		popView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (popupWindow != null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}
				return false;
			}
		});

	}
	
	public String initData(String str){
		// Returns everything after the first =, so departId=12 gives 12 and a=b=c gives b=c; with
		// no =, indexOf is -1 and the whole string comes back.
		int start = str.indexOf("=");
		return str.substring(start + 1);

	}
}
