/*
 * Shows a paged list of experts from AskExpertService, filtered by the department id in the
 * launching intent, and lets the user re-sort by one of two order types or filter by one of five
 * consultation types chosen from a popup. Each filter change cancels the running LoadDataTask,
 * clears the list and resets paging before a new task starts. The task fetches page mPage in the
 * background, then on the UI thread appends rows, advances mPage and reports counts to the
 * LoadMoreListView. Tapping an expert passes the intent's conversation text, pictures and transfer
 * flag on to ExpertInfoActivity and closes this screen.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.component.LoadMoreListView.OnLoadMoreListener;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.Expert4Json;
import com.galvoro.app.entity.Picture;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.ExpertInfoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeDoctorListActivity extends BaseActivity implements OnClickListener{
	ImageView iv_close;
	TextView select_type_title,tv_doctor_total_num_left,tv_doctor_total_num_right,tv_doctor_total_num,tv_orderType_sa,tv_orderType_sb,tv_typecode;
	private List<Expert> mListData;
	private LoadMoreListView lv_data;
	private ChangeDoctorExpertListAdapter mAdapter;
	private LoadDataTask mTask;
	
	private int size=0;
	/**
	 * One-based index of the next page to request; reset() sets it back to 1 and onPostExecute
	 * advances it after each appended page.
	 */
	private int mPage = 1;
	/**
	 * Rows requested per page; together with mPage it decides which slice listExperts returns.
	 */
	private int mPageSize=15;
	public LinearLayout view_orderType_sa,view_orderType_sb,view_typeCode;
	RelativeLayout ll_doctor_total;
	
	
	public  PopupWindow pop ;
	ListView lv_typocode;
	SimpleAdapter listItemAdapter;
	/**
	 * grade, hosId, provinceId, cityId and diseaseId are sent as listExperts filters but are never
	 * changed from their initial values within this class.
	 */
	public String grade="",mDoctName_Id;
	String hosId="";
	/**
	 * Either "sa" or "sb", set by the two order tabs; opening the consultation-type popup also
	 * sets it back to "sa".
	 */
	String orderType="sa";
	/**
	 * Null until a filter is chosen, "" after an order tab click, or "1" to "5" from the popup
	 * position; it is sent as-is to listExperts.
	 */
	private String mTypeCode;
    private String hospitalName="";
    String departSubId="";
    String provinceId="";
    String cityId="";
    String diseaseId="";
    String talkContent;
    List<Picture> picList;
    boolean isTransfer=false;//标识是不是病友向专家转诊过来的专家列表
	ColorStateList green;
    ColorStateList blue;
	Resources resource;
	DisplayMetrics dm;
	/**
	 * Screen size in pixels, read in onCreate and used only to size the consultation-type popup.
	 */
	int screenWidth;
	int screenHeigh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_doctor_list_activity);
		resource = getBaseContext().getResources();
		green =  resource.getColorStateList(R.color.green);
		blue =   resource.getColorStateList(R.color.base_text_blue);
	      // 获取屏幕宽和高
		dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screenWidth = dm.widthPixels;
        screenHeigh=dm.heightPixels;
        
        Intent intent=getIntent();
    	departSubId = intent.getStringExtra("departSubId");//科室id
    	talkContent=intent.getStringExtra("talkContent");
    	// Unchecked cast of the serializable extra; it stays null if the extra is absent and is
    	// handed on unchanged to ExpertInfoActivity.
    	picList = (List<Picture>) getIntent().getSerializableExtra("picList");
    	isTransfer=intent.getBooleanExtra("isTransfer",false);
		
    	// Must run after screenWidth and screenHeigh are set, because the popup size is derived
    	// from them. It must also run before any tab click, which uses pop.
    	initPopuptWindow();
    	
    	// An alpha of 200 out of 255 leaves the top condition bar slightly see-through over the
    	// list.
    	findViewById(R.id.ll_top_condition).getBackground().setAlpha(200);
    	//医生总数提示，点x隐藏
		ll_doctor_total=(RelativeLayout) findViewById(R.id.ll_doctor_total);
    	tv_doctor_total_num_left= (TextView) findViewById(R.id.tv_doctor_total_num_left);
    	tv_doctor_total_num_right= (TextView) findViewById(R.id.tv_doctor_total_num_right);
        tv_doctor_total_num=(TextView) findViewById(R.id.tv_doctor_total_num);
        
        iv_close=(ImageView) findViewById(R.id.iv_close);
        // The order and type tabs are disabled further down, so they only become usable once this
        // banner has been closed.
        iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ll_doctor_total.setVisibility(View.INVISIBLE);
				view_orderType_sa.setEnabled(true);
				view_orderType_sb.setEnabled(true);
				view_typeCode.setEnabled(true);
			}
		});
        
		// The adapter holds this same list instance, so every clear or addAll must be followed by
		// notifyDataSetChanged for the rows to redraw.
		mListData = new ArrayList<Expert>();
		tv_leftImage=(ImageView) findViewById(R.id.tv_leftImage);
		tv_leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		select_type_title=(TextView) findViewById(R.id.select_type_title);
		select_type_title.setText("医生列表");
		
		//排序条件的tab
		view_orderType_sa=(LinearLayout) findViewById(R.id.view_orderType_sa);
		view_orderType_sa.setEnabled(false);
		view_orderType_sb=(LinearLayout) findViewById(R.id.view_orderType_sb);
		view_orderType_sb.setEnabled(false);
		//咨询方式
		view_typeCode=(LinearLayout) findViewById(R.id.view_typecode);
		view_typeCode.setEnabled(false);
		//文字标签
		tv_orderType_sa=(TextView) findViewById(R.id.tv_orderType_sa);
		tv_orderType_sb=(TextView) findViewById(R.id.tv_orderType_sb);
		tv_typecode=(TextView) findViewById(R.id.tv_typecode);
		
		view_orderType_sa.setOnClickListener(this);
		view_orderType_sb.setOnClickListener(this);
		view_typeCode.setOnClickListener(this);
		
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		mAdapter = new ChangeDoctorExpertListAdapter(this, mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到专家详情页面
				Expert expert=mListData.get(position);
				String doctor_id =expert.doctor_id;
				String name=expert.name;
				Intent intent=new Intent(ChangeDoctorListActivity.this,ExpertInfoActivity.class);
				intent.putExtra("doctorId", doctor_id);
				intent.putExtra("doctorname", name);
				intent.putExtra("talkContent", talkContent);
				intent.putExtra("picList",(Serializable)picList);
				intent.putExtra("isTransfer", isTransfer);
				startActivity(intent);
				// This screen finishes once the detail screen starts, so going back from the
				// detail does not return to this list.
				finish();
				
			}
		});
		lv_data.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Each scroll-triggered load uses the current mPage and filters and does not check
				// the network first.
				new LoadDataTask().execute();
			}
		});
		if (!NetUtil.isNetWork(ChangeDoctorListActivity.this)) {
			showNetException();
		} else {
			DialogUtil.showProgress(this);
			new LoadDataTask().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both order tabs turn their own label green and the others blue, reset the type label,
		// and clear mTypeCode so the new sort is not combined with an old type filter.
		if(v==view_orderType_sa)
		{	tv_orderType_sa.setTextColor(green);
			tv_orderType_sb.setTextColor(blue);
			tv_typecode.setTextColor(blue);
			tv_typecode.setText("咨询方式");
			//清除咨询类型的选中效果
			orderType="sa";
			mTypeCode="";
			reset();
			DialogUtil.showProgress(this);
			if (!NetUtil.isNetWork(ChangeDoctorListActivity.this)) {
				showNetException();
			} else {
				new LoadDataTask().execute();
			}
		}
		else if(v==view_orderType_sb)
		{
			tv_orderType_sa.setTextColor(blue);
			tv_orderType_sb.setTextColor(green);
			tv_typecode.setTextColor(blue);
			tv_typecode.setText("咨询方式");
			//清除咨询类型的选中效果
			orderType="sb";
			mTypeCode="";
			reset();
			DialogUtil.showProgress(this);
			if (!NetUtil.isNetWork(ChangeDoctorListActivity.this)) {
				showNetException();
			} else {
				new LoadDataTask().execute();
			}

		}
		else if(v==view_typeCode)
		{
			tv_orderType_sa.setTextColor(blue);
			tv_orderType_sb.setTextColor(blue);
			tv_typecode.setTextColor(green);
			// Picking the type tab only opens the popup; the reload happens when an item in it is
			// chosen.
			orderType="sa";
			pop.showAsDropDown(view_typeCode);
			
		}
	}
	
	/**
	 * cancel(true) makes the running task end in onCancelled instead of onPostExecute, so rows
	 * from the old query are not appended to the newly cleared list.
	 */
	private void reset(){
		if (mTask != null) mTask.cancel(true);
		mPage = 1;
		mListData.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	
	 /**
	  * Shows the no-network panel with its animation; its reload button starts a task without
	  * re-checking the network. onPostExecute hides the panel again through showNoNetException.
	  */
	 public void showNetException(){
			    DialogUtil.dismissProgress();
			    findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
			    ImageView iv_reloadanimal = (ImageView) findViewById(R.id.iv_reloadanimal);
			    // The cast requires the reload image's drawable to be an AnimationDrawable.
			    AnimationDrawable animalAnim=(AnimationDrawable) iv_reloadanimal.getDrawable();
			    animalAnim.start();
			    TextView tv_reloadbutton=(TextView) findViewById(R.id.tv_reloadbutton);
			    tv_reloadbutton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogUtil.showProgress(ChangeDoctorListActivity.this);
						new LoadDataTask().execute();
					}
				});
		}
	 public void showNoNetException(){
		 findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	 }
   
	 
	    /**
	     * Builds a focusable dropdown listing five consultation types; picking one sets mTypeCode
	     * and reloads from page 1.
	     */
	    protected void initPopuptWindow() {
		    View contentView = LayoutInflater.from(this).inflate(R.layout.change_doctor_typecode, null);
	 
	        // 创建一个PopuWidow对象
	        pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ,
	 
	        false);
			pop.setContentView(contentView);
			// For example, a 1080 by 1920 screen gives a 360 by 1344 pixel popup.
			pop.setWidth(screenWidth * 1 / 3);
			pop.setHeight(screenHeigh * 7 / 10);
			
			lv_typocode= (ListView) contentView.findViewById(R.id.lv_typocode);
			
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();//存放文字信息
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", "图文咨询");
			listItem.add(map);
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("ItemTitle", "电话咨询");
			listItem.add(map1);
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("ItemTitle", "视频咨询");
			listItem.add(map2);
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("ItemTitle", "诊疗预约");
			listItem.add(map3);
			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("ItemTitle", "义诊");
			listItem.add(map4);
			listItemAdapter=new SimpleAdapter(this,listItem,//数据源 
					 R.layout.change_doctor_typecode_item,//listItem的XML实现
	                    new String[] {"ItemTitle"},
	                    new int[] {R.id.ItemTitle});
			lv_typocode.setAdapter(listItemAdapter);
			
			// 修正popupwindow取焦
	        pop.setBackgroundDrawable(new BitmapDrawable());
	        pop.setOutsideTouchable(true);
	        pop.setFocusable(true);
	        
	      //添加按键事件监听
			lv_typocode.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					pop.dismiss();
					// Positions 0 to 4 map to codes "1" to "5" in the same order as listItem, so a
					// new entry in listItem needs a matching branch here.
					if(position==0)
					{
						tv_typecode.setText("图文咨询");
						mTypeCode="1";
					}
					else if(position==1)
					{
						tv_typecode.setText("电话咨询");
						mTypeCode="2";
					}
					else if(position==2)
					{
						tv_typecode.setText("视频咨询");
						mTypeCode="3";
					}
					else if(position==3)
					{
						tv_typecode.setText("诊疗预约");
						mTypeCode="4";
					}
					else if(position==4)
					{
						tv_typecode.setText("义诊");
						mTypeCode="5";
					}
					reset();
					DialogUtil.showProgress(ChangeDoctorListActivity.this);
					if (!NetUtil.isNetWork(ChangeDoctorListActivity.this)) {
						showNetException();
					} else {
						new LoadDataTask().execute();
					}
				}
			});
	    }
	
	/**
	 * Loads one page with the filters current at the moment doInBackground runs; the result is
	 * kept in expertResponse for onPostExecute.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		Expert4Json expertResponse;

		@Override
		protected void onPreExecute() {
			// Stored so that reset() can cancel this task if the filters change while it runs.
			mTask = this;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Skips the request when the task was cancelled before the background step began.
			if (isCancelled()) {
				return null;
			}

			try {
				Log.d("msg", "加载列表");
				expertResponse = AskExpertService.getInstance().listExperts(mPage, mPageSize, provinceId,cityId,grade,hosId, null,departSubId, null, diseaseId,orderType, mTypeCode, null, null, null);
				// A null or throwing call becomes a failure response, so onPostExecute can read
				// expertResponse.success without a null check.
				if (null == expertResponse) {
					expertResponse = new Expert4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				expertResponse = new Expert4Json(false, "接口调用异常！");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The no-network panel is hidden first; the failure branches below show it again.
			showNoNetException();
			DialogUtil.dismissProgress();

			int totalRecord = 0;

			try {
				if (expertResponse.success) {
					totalRecord = expertResponse.data.totals;
					
					tv_doctor_total_num_left.setText("示例平台为您找到");
					tv_doctor_total_num.setText(totalRecord + "");
					tv_doctor_total_num_right.setText("位相关医生");

					// The empty state shows only when the first page is empty. An empty later page
					// leaves existing rows in place and still advances mPage.
					if (expertResponse.data.pageData.size() == 0 && mListData.size() == 0) {
						showNodataInListView(true);
					} else {
						showNodataInListView(false);
						mListData.addAll(expertResponse.data.pageData);
						mAdapter.notifyDataSetChanged();
						// For example, after page 1 returns 15 rows, mPage becomes 2 and the next
						// load-more asks for page 2.
						mPage++;
					}
				} else {
					showNetException();
				}

				// The list is given the server total and the number of rows loaded, for example 40
				// and 30 after two pages. On a failed response the total passed is 0.
				lv_data.onLoadMoreComplete(totalRecord, mListData.size());

			} catch (Exception e) {
				e.printStackTrace();
				showNetException();
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Ends the list's loading state without counts, because a cancelled task never reaches
			// onPostExecute.
			lv_data.onLoadMoreComplete();
		}
	}

}
