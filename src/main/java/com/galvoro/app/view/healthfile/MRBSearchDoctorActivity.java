/*
 * Shows a paged list of doctors filtered by department, region, consultation type, doctor title
 * and hospital grade, and opens a doctor's detail screen when one is tapped. onCreate reads the
 * starting filters from intent extras and from the query part of an optional url extra, builds the
 * filter popup, and starts the first LoadDataTask. The department and city pickers return through
 * onActivityResult, and the popup has a confirm button; both paths call reset and start a fresh
 * load. Scrolling to the end starts another task for the next page. Filter values live in activity
 * fields that LoadDataTask reads on its background thread, and all tasks share mPage and
 * mListData.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.Expert4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.NewSearchActivity;
import com.galvoro.app.view.ask.ExpertListAdapter;
import com.galvoro.app.view.ask.NewExpertInfoActivity;
import com.galvoro.app.view.baseinfo.TDeptListActivity;
import com.galvoro.app.view.hospital.SelectProvinceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MRBSearchDoctorActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built once when the class loads; onCreate removes everything under this folder on external
	 * storage.
	 */
	private final static String ALBUM_PATH = Environment.getExternalStorageDirectory()+ "/download_test/";
	String hosId = "";
	String provinceId = "0" ;
	String cityId = "";	
	/**
	 * Default department filter, shown in tv_department. When isTransFromMR is set, the caller's
	 * department extras replace it, falling back to these same values if no id is passed.
	 */
	String departSubName = "报告解读科";
	String departSubId = "8aaf510c5765df36015773d5a7040090";
	
	private LinearLayout ll_top,ll_position,ll_department,ll_choosetype;			
	LinearLayout ll_recommended_doctor;
	private LoadMoreListView lv_data;
	private TextView tv_expert_num,tv_position,tv_department;
	TextView tv_choosetype;
	private ExpertListAdapter mAdapter;
	private LoadDataTask mTask;
	private DepartmentT mDepartment;
	private City mCity;
	
	public String mDoctName_Id;
	public PopupWindow popupWindow;
	String mUrl = "";
	String departId = "";	
	/**
	 * Both flags and their ids come from the caller and are forwarded unchanged to the doctor
	 * detail screen.
	 */
	boolean isTranFromPhyDesc = false;
	String transFromPhyDescId ;
	boolean isTransFromMR = false;	
	String transFromMRdossierId ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mrb_list_search_doctor);
		setTitle("医生列表");
		
		// Runs before the layout is used. A missing folder is ignored by delete because it is
		// neither a file nor a directory.
		delete(new File(ALBUM_PATH));
		
		transFromPhyDescId = getIntent().getStringExtra("transFromPhyDescId");
		transFromMRdossierId = getIntent().getStringExtra("transFromMRdossierId");
		
		isTranFromPhyDesc = getIntent().getBooleanExtra("isTranFromPhyDesc", false);
		isTransFromMR = getIntent().getBooleanExtra("isTransFromMR", false);
		if (isTransFromMR) {
			departSubId = getIntent().getStringExtra("departmentId");
			departSubName = getIntent().getStringExtra("department");
			// Only the id is checked. If the id extra is absent, both id and name revert to the
			// defaults, but a present id with no name extra leaves departSubName null.
			if (departSubId == null) {
				departSubId = "8aaf510c5765df36015773d5a7040090";
				departSubName = "报告解读科";
			}
							
		}
		// tv_rightImage and tv_right are inherited from BaseActivity. The search icon replaces
		// this screen with NewSearchActivity and finishes this one.
		tv_rightImage.setVisibility(View.GONE);
		tv_right.setImageResource(R.drawable.home_page_search);
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MRBSearchDoctorActivity.this, NewSearchActivity.class);								
				startActivity(intent);
				finish();
			}
		});	
		mUrl = getIntent().getStringExtra("url");
		
		if (mUrl != null) {
			// Turning '?' into '&' lets one split treat the path and every query pair alike. For
			// example, "list?departId=5&cityId=9" yields the parts "list", "departId=5" and
			// "cityId=9", and the first part matches no key.
			mUrl = mUrl.replace("?", ("&"));
			
			String[] params = mUrl.split("&");
			for (int i = 0; i < params.length; i++) {
				// Keys are matched with contains rather than equals, and only the first matching
				// branch runs for each part. A url value overrides both the defaults and the
				// department set from the isTransFromMR extras above.
				if (params[i].contains("departId")) {
					
					 departId = initData(params[i]);//获取科室id
					 
				} else if (params[i].contains("departSubId")) {
					departSubId = initData(params[i]);//获取科室下级的id
					
				} else if (params[i].contains("provinceId")) {
					provinceId = initData(params[i]);
					
				} else if (params[i].contains("cityId")) {
					cityId = initData(params[i]);
					
				} else if (params[i].contains("typeCode")) {
					mTypeCode = initData(params[i]);
					
				}
			}
		}

	
		// The popup's listeners touch tv_choosetype and arrow3 only when they fire, so those views
		// can be looked up after this call.
		initPopuptWindow();
		tv_expert_num = (TextView) findViewById(R.id.tv_expert_num);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);		 		
		 		
		tv_position = (TextView) findViewById(R.id.tv_position);		
		tv_department = (TextView) findViewById(R.id.tv_department);	

		tv_department.setText(departSubName);
		tv_department.setTag("1");
								
		ll_recommended_doctor = (LinearLayout) findViewById(R.id.ll_recommended_doctor);	
		// Coming from the medical record flow hides the recommended-doctor block; picking a
		// department later hides it as well.
		if (isTransFromMR) {
			ll_recommended_doctor.setVisibility(View.GONE);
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
		// The adapter is given the same mListData list that tasks append to, so
		// notifyDataSetChanged is enough to show new rows.
		mAdapter = new ExpertListAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mListData directly. The detail screen receives the doctor plus
				// the transfer flags, and this list finishes, so going back does not return to it.
				Expert expert = mListData.get(position);
				Intent intent = new Intent(MRBSearchDoctorActivity.this,
						NewExpertInfoActivity.class);		
				intent.putExtra("doctorId", expert.doctor_id);
				intent.putExtra("doctorname", expert.name);
				intent.putExtra("isTranFromPhyDesc",isTranFromPhyDesc);
				intent.putExtra("transFromPhyDescId",transFromPhyDescId);
				intent.putExtra("isTransFromMR",isTransFromMR);
				intent.putExtra("transFromMRdossierId",transFromMRdossierId);												
				startActivity(intent);
				finish();
			}
		});
		// Each load-more creates a new task that requests the current mPage with the current
		// filters.
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});

		
		// Without a network, no first page is requested and no progress dialog is shown. The list
		// stays empty until a filter change or load-more starts a task.
		if (!NetUtil.isNetWork(this)) {

			return;
		}
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}

	
	@Override
	public void onClick(View v) {
		// Shows the filter popup under the top bar and marks the filter tab as active. Cancel,
		// confirm, or a touch reaching the popup's root view restore the tab's look.
		if(v == ll_choosetype){
			 
			 tv_choosetype.setTextColor(getResources().getColor(R.color.text_blue));
			 arrow3.setImageResource(R.drawable.arrows_up_b);
			 popupWindow.showAsDropDown(ll_top);
			 			
		}else if(v == ll_department){
		
			 // Request code 2 is handled in onActivityResult as a department pick and 3 as a city
			 // pick.
			 Intent chooseDepartment = new Intent(this,
						TDeptListActivity.class);				
				startActivityForResult(chooseDepartment, 2);
		}else if(v == ll_position){
			Intent chooseCity = new Intent(this,SelectProvinceActivity.class);
			chooseCity.putExtra("Flag", "1");			
			startActivityForResult(chooseCity, 3);
		}	
	}
	
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){

		// With null data no filter changes, but the list is still reset and reloaded below.
		if(data != null){
			switch (requestCode) {
			case 2:			
				mDepartment  = (DepartmentT) data.getSerializableExtra("department");
				if (mDepartment != null) {	
					departSubId = mDepartment.id;
					// A department pick keeps departId from the url but replaces departSubId.
					// LoadDataTask also re-reads mDepartment's id before each request.
					if (ll_recommended_doctor.getVisibility() == View.VISIBLE) {
						ll_recommended_doctor.setVisibility(View.GONE);
					}
					tv_department.setText(mDepartment.desc);	
					tv_department.setTag(departId);
					
				}
				break;
			case 3:				
				mCity = (City) data.getSerializableExtra("city");				
				String provinceName = data.getStringExtra("provinceName");			
				
				// Only the names are stored here; the province and city ids are taken from mCity
				// inside LoadDataTask. provinceName is copied as given, so it is null when that
				// extra is absent.
				if (mCity != null) {
					tv_position.setText(mCity.cityDesc);
					this.provinceName = provinceName;
					this.cityName = mCity.cityDesc;
				}
				break;
			default:
				break;
			}	
		}
		
		
		
		// Every return, for any request code, restarts paging from page 1 with the current
		// filters.
		reset();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	/**
	 * cancel(true) keeps the running task's onPostExecute from appending after the clear. Paging
	 * then returns to the first page and the shared list is emptied.
	 */
	private void reset() {
		if (mTask != null) mTask.cancel(true);
		mPage = 1;
		mListData.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Doctor title filter sent as titleId. Empty means no filter; otherwise it holds one of the
	 * codes set by the title radio group.
	 */
	private String titleId = "";
	
	/**
	 * Consultation type filter. It starts empty or from the url's typeCode, and the type radio
	 * group changes it.
	 */
	private String mTypeCode = "";
	
	/**
	 * Hospital grade filter, either empty or the code chosen in the grade radio group.
	 */
	public String grade = "";
	String provinceName = "";
	String cityName = "";
	/**
	 * Rows of every page loaded so far. LoadDataTask appends to it and only reset clears it.
	 */
	private List<Expert> mListData = new ArrayList<Expert>();
	/**
	 * Next page to request, starting at 1; LoadDataTask advances it after a successful page.
	 */
	private int mPage = 1;
	/**
	 * Builds the filter popup. Each of the three radio groups writes one filter field and
	 * recolours its buttons, and nothing reloads until confirm is tapped.
	 */
	protected void initPopuptWindow() {
		View view = getLayoutInflater().inflate(R.layout.pop_choose_type, null, false);

		MultiRadioGroup multi_radio_ask = (MultiRadioGroup) view.findViewById(R.id.multi_radio_ask);
		MultiRadioGroup multi_radio_doct = (MultiRadioGroup) view.findViewById(R.id.multi_radio_doct);
		MultiRadioGroup multi_radio_hos = (MultiRadioGroup) view.findViewById(R.id.multi_radio_hos);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);	
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

		
		RadioButton rb_doct_no = (RadioButton) view.findViewById(R.id.rb_doct_no);//不限
		RadioButton rb_doct_zzys = (RadioButton) view.findViewById(R.id.rb_doct_zzys);//主治医生
		RadioButton rb_doct_fzrys = (RadioButton) view.findViewById(R.id.rb_doct_fzrys);//副主任医生
		RadioButton rb_doct_zrys = (RadioButton) view.findViewById(R.id.rb_doct_zrys);//主任医生
		
		
		RadioButton rb_ask_no = (RadioButton) view.findViewById(R.id.rb_ask_no);//不限
		RadioButton rb_ask_photo = (RadioButton) view.findViewById(R.id.rb_ask_photo);//图文
		RadioButton rb_ask_phone = (RadioButton) view.findViewById(R.id.rb_ask_phone);//电话
		RadioButton rb_ask_video = (RadioButton) view.findViewById(R.id.rb_ask_video);//视频
		RadioButton rb_ask_appoint = (RadioButton) view.findViewById(R.id.rb_ask_appoint);//预约
		RadioButton rb_hos_no = (RadioButton) view.findViewById(R.id.rb_hos_no);//不限
		RadioButton rb_hos_sjjd = (RadioButton) view.findViewById(R.id.rb_hos_sjjd);//三级甲等
		RadioButton rb_hos_ejjd = (RadioButton) view.findViewById(R.id.rb_hos_ejjd);//二级甲等
		RadioButton rb_hos_qt = (RadioButton) view.findViewById(R.id.rb_hos_qt);//其他
		
		multi_radio_ask.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
				// Each branch paints every button in the group with the base colour and then the
				// chosen one white, so only one appears selected. The four non-empty choices send
				// the codes 1, 2, 5 and 4, in button order.
				if (checkedId == rb_ask_no.getId()) {								
					mTypeCode = "";
					rb_ask_no.setTextColor(getResources().getColor(R.color.white));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					
				} else if (checkedId == rb_ask_photo.getId()) {				
					mTypeCode = "1";
					rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.white));
										
				} else if (checkedId == rb_ask_phone.getId()) {					
					mTypeCode = "2";
					rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.white));
										
				} else if (checkedId == rb_ask_video.getId()) {
					mTypeCode = "5";
					rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.white));
										
				} else if (checkedId == rb_ask_appoint.getId()) {					
					mTypeCode = "4";
					rb_ask_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_photo.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_phone.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_video.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_ask_appoint.setTextColor(getResources().getColor(R.color.white));
										
				} 
			}
		});
		/*******************************多选医生******************************************/
		multi_radio_doct.setOnCheckedChangeListener(
				new MultiRadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
						// The title group follows the same pattern: the first button clears
						// titleId, and the other three set 233, 232 and 231 in order.
						if (checkedId == rb_doct_no.getId()) {								
							titleId = "";
							rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_no.setTextColor(getResources().getColor(R.color.white));
							
						} else if (checkedId == rb_doct_zzys.getId()) {				
							titleId = "233";
							rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zzys.setTextColor(getResources().getColor(R.color.white));
												
						} else if (checkedId == rb_doct_fzrys.getId()) {					
							titleId = "232";
							rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_fzrys.setTextColor(getResources().getColor(R.color.white));
												
						} else if (checkedId == rb_doct_zrys.getId()) {
							titleId = "231";
							rb_doct_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zzys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_fzrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zrys.setTextColor(getResources().getColor(R.color.base_text_qucikask));
							rb_doct_zrys.setTextColor(getResources().getColor(R.color.white));
												
						} 
					}
				});
	/****************************************医院等级*********************************************/
		multi_radio_hos.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
				// Grade choices map to "", "1", "2" and "3" in button order.
				if (checkedId == rb_hos_no.getId()) {								
					grade = "";
					rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_no.setTextColor(getResources().getColor(R.color.white));
					
				} else if (checkedId == rb_hos_sjjd.getId()) {
					grade = "1";		
					rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_sjjd.setTextColor(getResources().getColor(R.color.white));
										
				} else if (checkedId == rb_hos_ejjd.getId()) {
					grade = "2";				
					rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_ejjd.setTextColor(getResources().getColor(R.color.white));
										
				} else if (checkedId == rb_hos_qt.getId()) {
					grade = "3";			
					rb_hos_no.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_sjjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_ejjd.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_qt.setTextColor(getResources().getColor(R.color.base_text_qucikask));
					rb_hos_qt.setTextColor(getResources().getColor(R.color.white));
										
				} 
			
			}
		});
		
	
		
		
		// Cancel only closes the popup. Filter fields already changed by the radio groups stay set
		// and apply on the next load.
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
				arrow3.setImageResource(R.drawable.arrows_down);
								
				popupWindow.dismiss();

			}
		});
		
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 
			        tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
					arrow3.setImageResource(R.drawable.arrows_down);
										 
					popupWindow.dismiss();
					
					
					// Confirm applies the chosen filters by resetting paging and loading page 1
					// again.
					reset();
					DialogUtil.showProgress(MRBSearchDoctorActivity.this);
					new LoadDataTask().execute();
				
			}
		});

		// Full-screen and focusable, so the popup takes input while shown.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		
		// A touch that reaches the popup's root view closes it and restores the tab. Returning
		// false does not consume the event.
		view.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					
					tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));
					arrow3.setImageResource(R.drawable.arrows_down);				
					popupWindow.dismiss();
														
				}
				return false;
			}
		});
		
		

	}

	ImageView arrow3;
	
	
	/**
	 * Returns the text after the first '='; for example, "cityId=9" gives "9" and "cityId=" gives
	 * an empty string. With no '=', indexOf gives -1, so the whole part is returned.
	 */
	public String initData(String urlData) {
		
		String value = "";
		int start = urlData.indexOf("=");
		value = urlData.substring(start + 1);

		return value;
	}

	/**
	 * Loads one page of experts in the background and appends it on the main thread. It reads and
	 * writes activity fields, and mTask holds the newest instance so reset can cancel it.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
		 */
		Expert4Json expertResult;

		@Override
		protected void onPreExecute() {
			// Set on the main thread before the request starts, replacing any earlier task
			// reference.
			mTask = this;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A task cancelled before it begins skips the request. After cancellation, onCancelled
			// runs instead of onPostExecute.
			if (isCancelled()) {
				return null;
			}
			// Picker results take precedence over values from the intent or url, and they
			// overwrite those fields for later requests too.
			if (mDepartment!=null) {
				departSubId = mDepartment.getId();
			}
			if (mCity!=null) {
				provinceId = mCity.provinceId;
				cityId = mCity.id;
			}
			try {
				Log.d("msg", "加载列表");

				// Requests page mPage with 15 rows and every current filter; the remaining
				// arguments are empty strings.
				expertResult = AskExpertService.getInstance().newListExperts(
						MRBSearchDoctorActivity.this.mPage, 15, provinceId, cityId, 
						provinceName, cityName, grade, hosId, 
						departId, departSubId, "", "", mTypeCode,
						titleId, "", "","");

				// A null reply and any exception both become a failed result with a message, so
				// onPostExecute always receives a non-null expertResult.
				if (expertResult == null) {
					expertResult = new Expert4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				expertResult = new Expert4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Closes the progress dialog shown by whichever caller started this load.
			DialogUtil.dismissProgress();
			try {

								
				int count = 0;
				
				// On failure, count stays 0 and the list is left as is, but onLoadMoreComplete
				// still runs below.
				if (expertResult.success) {
					// In the medical record flow the total count label is not updated.
					if (!isTransFromMR) {
						tv_expert_num.setText(expertResult.data.totals + "");						
					}
					
					
					count = expertResult.data.totals;
					// The empty view appears only when both this page and the whole list are
					// empty. An empty later page takes the else branch, adds nothing, and still
					// advances mPage.
					if (expertResult.data.pageData.size() == 0 && mListData.size() == 0)						
						showNodataInListView(true);
					else {
						showNodataInListView(false);
						mListData.addAll(expertResult.data.pageData);
						mAdapter.notifyDataSetChanged();
						mPage++;
					}
				}
				// Passes the server's total and the number of rows held; for example, a total of
				// 40 after two pages of 15 gives (40, 30).
				lv_data.onLoadMoreComplete(count, mListData.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled() {
			// Runs instead of onPostExecute after a cancel, ending the list's loading state
			// without touching its data.
			lv_data.onLoadMoreComplete();
		}

	}
	
	/**
	 * Deletes a file, or a directory depth first: its children are removed before the directory
	 * itself.
	 */
	public static void delete(File file){   //自己封装一个递归删除文件的方法
		if (file.isFile()) {
			file.delete();
			return;
			}
	 
		if(file.isDirectory()){
			File[] childFile = file.listFiles();
			// listFiles returns null when the directory cannot be listed. In that case, and for an
			// empty directory, only the directory itself is deleted.
			if(childFile==null || childFile.length==0){
				file.delete();
			return;
			}
			for(int i=0;i<childFile.length;i++){
				delete(childFile[i]);
			}
		// Runs after every child has been processed, when the directory may now be empty.
		file.delete();
		}
		}
	
	

}
