/*
 * Shows a hospital list with an index bar, a section decoration and a search header, and binds the
 * current user to the hospital that is tapped. onCreate builds the RecyclerView stack and starts
 * the first load. loadDataTask queries on a worker thread and rebuilds the shared lists on the UI
 * thread. Tapping a row saves its fields to preferences and calls BindHospital, which opens the
 * department list or broadcasts and closes, depending on the isHomein extra. The city picker
 * answers through onActivityResult with request code 3, which triggers a fresh load.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.decoration.DividerItemDecoration;
import cn.com.miverel.app.entity.BaseIndexPinyinBean;
import cn.com.miverel.app.entity.HisHosSelHeaderBean;
import cn.com.miverel.app.entity.IndexBar;
import cn.com.miverel.app.entity.SuspensionDecoration;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.util.HeaderRecyclerAndFooterWrapperAdapter;
import cn.com.miverel.app.util.OnItemClickListener;
import cn.com.miverel.app.util.ViewHolder;
import cn.com.miverel.app.view.baseInfo.DeptListActivity2;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.HisHospitalList4json;
import com.galvoro.app.service.DrugService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表
 */
public class HisHospitalListActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	private HospitalListAdapter mAdapter;
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private List<HisHospitalList4json.HisHospitalData> mBodyDatas;
	private List<HisHosSelHeaderBean> mHeaderDatas;

	/**
	 * The same instance is handed to the decoration and the index bar, so each load clears and
	 * refills it in place rather than replacing it; its emptiness also marks "nothing listed yet"
	 * for the city fallback.
	 */
	private List<BaseIndexPinyinBean> mSourceDatas;

	private RecyclerView mRv;
	private TextView mTvSideBarHint;
	private IndexBar mIndexBar;
	private SuspensionDecoration mDecoration;
	private LinearLayoutManager mManager;
	/**
	 * Last row tapped; BindHospital reads it later on the UI thread to fill the next screen's
	 * extras.
	 */
	HisHospitalList4json.HisHospitalData hospital;
	EditText et_login_hos;
	ImageView iv_hos_search;
	private String cityName = "";
	private boolean isFirstIn = true;
	/**
	 * Search text from the header box; it is not reset on a city change, so a new city is queried
	 * with the last keyword too.
	 */
	private String keyword = "";
	/**
	 * "0" selects the booking title and the booking path after binding; any other value, including
	 * null, takes the switch-hospital path.
	 */
	private String isHomein;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_select_hos);
		isHomein=getIntent().getStringExtra("isHomein");
		if("0".equals(isHomein)){
			setTitle("预约挂号");
		}else{
			setTitle("切换医院");
		}
		// isFirstIn starts true, so each onCreate sets the city to the nationwide label and
		// queries with it.
		if (isFirstIn) {
			cityName = "全国";
			tv_rightImage.setText("全国");
			isFirstIn = false;
		}
		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		tv_right.setVisibility(View.VISIBLE);
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HisHospitalListActivity.this,HisHospitalSelectCityActivity.class);
				startActivityForResult(intent, 3);
			}
		});
		tv_leftImage.setOnClickListener(this);
		mRv = (RecyclerView) findViewById(R.id.rv);
		mManager = new LinearLayoutManager(this);
		mRv.setLayoutManager(mManager);
		mSourceDatas = new ArrayList<>();
		mHeaderDatas = new ArrayList<>();
		mSourceDatas.addAll(mHeaderDatas);
		mAdapter = new HospitalListAdapter(this, R.layout.hishos_item_select_city, mBodyDatas);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				hospital = (HisHospitalList4json.HisHospitalData) o;
				// Preferences are written before the bind request, so they hold the tapped
				// hospital even if binding then fails.
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOSPITAL_ID", hospital.id);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOSPITAL_CODE", hospital.hosCode);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_NAME", hospital.hosName);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_GRADENAME", hospital.gradeName);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_ADDRESS", hospital.hosAddress);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_TELPHONE", hospital.telephone);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_SIGN_INTERFACE", hospital.signInterface);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_IF_SIGN", hospital.ifSign);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_LIMIT_DAYS", hospital.registerLimitDays);
				PrefManager.saveToPref(HisHospitalListActivity.this, "HOS_SMALL_LOGO", hospital.smallHosLogo);
				PrefManager.saveUrl4Inter(HisHospitalListActivity.this,hospital.serviceUrl);
				PrefManager.saveToPref(HisHospitalListActivity.this, "registerpatient", "");
				BindHospital(getCurrUserICare().getId(),hospital.id);
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
			@Override
			protected void onBindHeaderHolder(ViewHolder holder, int position, int viewType, final Object o) {
				if (viewType == R.layout.header_login_select) {// 添加title头
					// These fields are set when the header is bound, so they always refer to the
					// header row's current views.
					et_login_hos= (EditText) holder.getView(R.id.et_login_hos);
					iv_hos_search= (ImageView) holder.getView(R.id.iv_hos_search);
					iv_hos_search.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								// A search keeps the current city and reloads the list without
								// showing a progress dialog.
								keyword = et_login_hos.getText().toString();
								setIndexBar();
								loadDataTask();
						}
					});
				}
			}
		};
		mHeaderAdapter.setHeaderView(0, R.layout.header_login_select, null);

		mRv.setAdapter(mHeaderAdapter);

		// Sizes of 35dp and 16sp are converted to pixels; the header offset is computed exactly as
		// in setIndexBar, so the decoration and the index bar use the same position shift.
		mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
				.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics())).setColorTitleBg(0xffefefef)
				.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())).setColorTitleFont(getResources().getColor(android.R.color.black))
				.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
		// 竖直列表分割线
		mRv.addItemDecoration(new DividerItemDecoration(this, 1));
		mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);// 显示首字母用的
		mIndexBar = (IndexBar) findViewById(R.id.indexBar);// 首字母栏与其他两个控件相互依赖
		setIndexBar();

		// The first load uses the nationwide label, which has no 市 and so passes unchanged; a name
		// such as 杭州市 would become 杭州.
		if (!TextUtils.isEmpty(cityName)) {
			if (cityName.contains("市")) {
				cityName = cityName.substring(0, cityName.indexOf("市"));
			}
		}
		// The dialog opened here is dismissed only in loadDataTask's result handling.
		DialogUtil.showProgress(this);
		loadDataTask();
	}

	private void setIndexBar() {
		mIndexBar.setmPressedShowTextView(mTvSideBarHint)// 设置字母
				.setNeedRealIndex(true)
				// 设置需要真实的索引
				.setmLayoutManager(mManager)// 设置RecyclerView的LayoutManager
				.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
	}

	/**
	 * Queries with the cityName and keyword current at the time of the call. A null response is
	 * turned into a failed result, so the UI branch always has an object to test.
	 */
	private void loadDataTask() {
		new Thread(new Runnable() {
			HisHospitalList4json h4j;
			@Override
			public void run() {
				h4j = DrugService.getInstance().hisHospitalList(cityName, keyword);
				if (h4j == null) {
					h4j = new HisHospitalList4json(false, "接口调用异常！");
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (h4j.success) {
							// An empty result for a non-empty city name while nothing is listed
							// yet (first load, or right after a city change) falls back to a
							// nationwide query with an empty city name. The progress dialog stays
							// up through that reload because it is only dismissed in the other
							// branches.
							if (h4j.data.size() == 0 && mSourceDatas.size() == 0 && !TextUtils.isEmpty(cityName)) {
								// Example: a first load for 北京 that returns no rows sets cityName
								// to "" and reloads; that second call has an empty city, so this
								// condition fails and the recursion stops.
								tv_rightImage.setText("全国");
								cityName = "";
								showToast("当前城市没有医院信息，已显示全部医院");
								loadDataTask();
							} else {
								DialogUtil.dismissProgress();
								// A zero delay defers the rebuild until the current UI message has
								// finished.
								getWindow().getDecorView().postDelayed(new Runnable() {
									@Override
									public void run() {
										mSourceDatas.clear();
										// the click handler saves these rows' code, service url and settings
										mBodyDatas = new ArrayList<>();
										for (int i = 0; i < h4j.data.size(); i++) {
											mBodyDatas.add(h4j.data.get(i));
										}
										// Sorting before the rows reach the adapter, index bar and
										// decoration gives all three the same order.
										mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
										mAdapter.setDatas(mBodyDatas);
										mHeaderAdapter.notifyDataSetChanged();
										mSourceDatas.addAll(mBodyDatas);
										mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
										mDecoration.setmDatas(mSourceDatas);
									}
								}, 0);
							}
						} else {
							DialogUtil.dismissProgress();
							showToast("查询失败");
						}
					}
				});
			}
		}).start();

	}
	/**
	 * Binds on a worker thread, then acts on the UI thread using the hospital field set by the row
	 * click.
	 */
	public void BindHospital(final String userId, final String hospitalId){

		new Thread(new Runnable(){
			BaseBeanMy baseBean=null;
			@Override
			public void run() {
				baseBean=DrugService.getInstance().BindHospital(userId, hospitalId);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if(baseBean.success){
							if("0".equals(isHomein)){
								// The booking path leaves this screen on the back stack and passes
								// the tapped hospital's logo and name.
								Intent intent = new Intent(HisHospitalListActivity.this, DeptListActivity2.class);
								intent.putExtra("headUrl", hospital.smallHosLogo );
								intent.putExtra("hosName", hospital.hosName);
								startActivity(intent);
							}else{
								// Action "ff" is delivered only inside this app through
								// LocalBroadcastManager; this screen then closes.
								Intent intent = new Intent("ff");
								LocalBroadcastManager  localBroadcastManager = LocalBroadcastManager.getInstance(HisHospitalListActivity.this);
								localBroadcastManager.sendBroadcast(intent);
								finish();
							}
						}else{
							// On failure the screen stays open, and the saved preferences are left
							// in place.
							showToast(baseBean.msg);
						}
					}
				});
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		if (v == tv_leftImage) {
			finish();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent, as when the user backs out of the picker, leaves the list
		// unchanged; resultCode is not checked.
		if (data != null) {
			if (requestCode == 3) {
				// The returned name is used as is, without the 市 trimming done in onCreate.
				cityName = data.getStringExtra("cityName");
				tv_rightImage.setText(cityName);
				// Emptying mSourceDatas re-arms the empty-result fallback in loadDataTask for the
				// new city.
				mSourceDatas.clear();
				mAdapter.notifyDataSetChanged();
				isFirstIn = true;
				DialogUtil.showProgress(this);
				setIndexBar();
				loadDataTask();
			}
		}
	}
}
