/*
 * Shows a city picker with three parts: a top row with the located city, a grid of hot cities, and
 * a sorted, letter-indexed list of the remaining cities. It returns the picked city name to the
 * caller. onCreate builds the adapters, the sticky-title decoration and the index bar over empty
 * data, then starts loadData and the location request. loadData fetches the city list on a worker
 * thread and passes it to initDatas on the UI thread, which fills the body list, the shared
 * mSourceDatas and the hot-city header. Every tap, in the list or in the hot-city grid, ends the
 * screen with result code 3 and a "cityName" extra.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.decoration.DividerItemDecoration;
import cn.com.miverel.app.entity.BaseIndexPinyinBean;
import cn.com.miverel.app.entity.HisHosSelHeaderBean;
import cn.com.miverel.app.entity.HisHosSelTopHeaderBean;
import cn.com.miverel.app.entity.IndexBar;
import cn.com.miverel.app.entity.SuspensionDecoration;
import cn.com.miverel.app.util.HeaderRecyclerAndFooterWrapperAdapter;
import cn.com.miverel.app.util.OnItemClickListener;
import cn.com.miverel.app.util.Validator;
import cn.com.miverel.app.util.ViewHolder;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.HisCityList4Json;
import com.galvoro.app.service.DrugService;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过列表选择城市
 */
public class HisHospitalSelectCityActivity extends LoginIcareFilterActivity {

	private Context mContext;

	private RecyclerView mRv;
	private LinearLayoutManager mManager;
	private HisHosSelCityAdapter mAdapter;
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private SuspensionDecoration mDecoration;

	private List<HosSelCityBean> mBodyDatas;  //城市列表
	private List<HisHosSelHeaderBean> mHeaderDatas;  //热门城市

	/**
	 * 所有数据源，包括Header和Body的
	 */
	private List<BaseIndexPinyinBean> mSourceDatas;

	private TextView mTvSideBarHint;
	private IndexBar mIndexBar;

	private String cityName = "", provinceName = "";
	/**
	 * Bound to header position 0. initLocation replaces its text and refreshes only that row.
	 */
	private HisHosSelTopHeaderBean mHisHosSelTopHeaderBean = new HisHosSelTopHeaderBean(
			"当前：北京市");
	private static final String TAG = "zxt";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_select_hos);
		setTitle("选择地区");
		this.mContext = this;
		mRv = findViewById(R.id.rv);
		mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

		mSourceDatas = new ArrayList<>();
		mHeaderDatas = new ArrayList<>();
		List<String> cityList = new ArrayList<>();

		// A single header bean that starts with an empty city list. initDatas later fills it with
		// the hot cities, and because it is also the first element of mSourceDatas, the index bar
		// and the sticky titles see it before any body city.
		mHeaderDatas.add(new HisHosSelHeaderBean(cityList, "热门城市", "热"));
		mSourceDatas.addAll(mHeaderDatas);

		//主体内容Adapter
		mAdapter = new HisHosSelCityAdapter(this, R.layout.hishos_item_select_city, mBodyDatas);     //没有Header的adapter
		// The Intent only carries the city name back through setResult; it does not start
		// HisHospitalListActivity.
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override public void onItemClick(ViewGroup parent, View view, Object o,
					int position) {
				HosSelCityBean bean = (HosSelCityBean) o;
				Intent intent = new Intent(HisHospitalSelectCityActivity.this,
						HisHospitalListActivity.class);
				intent.putExtra("cityName", bean.getCity());
				setResult(3, intent);
				finish();
			}

			@Override public boolean onItemLongClick(ViewGroup parent, View view,
					Object o, int position) {
				return false;
			}
		});

		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
			@Override protected void onBindHeaderHolder(ViewHolder holder,
					int headerPos, int layoutId, Object o) {
				switch (layoutId) {
					case R.layout.hishos_item_header:
						HisHosSelHeaderBean data = (HisHosSelHeaderBean) o;
						RecyclerView rvCity = (RecyclerView) holder.getView(R.id.rvCity);
						// A new adapter and a three-column grid are created on every bind, so
						// rebinding position 1 after the hot-city list changes shows the new list.
						rvCity.setAdapter(
								new CommonAdapter<String>(HisHospitalSelectCityActivity.this.mContext,
										R.layout.hishos_item_header_item,
										data.getCityList()) {
									@Override public void convert(ViewHolder holder, final String cityName) {
										holder.setText(R.id.tvName, cityName);
										holder.getConvertView()
												.setOnClickListener(new View.OnClickListener() {
													@Override public void onClick(View v) {
														Intent intent = new Intent(
																HisHospitalSelectCityActivity.this,
																HisHospitalListActivity.class);
														intent.putExtra("cityName", cityName);
														setResult(3, intent);
														finish();
													}
												});
									}
								});
						rvCity.setLayoutManager(
								new GridLayoutManager(HisHospitalSelectCityActivity.this.mContext,
										3));
						break;
					case R.layout.hishos_item_header_top:
						holder.setText(R.id.tvCurrent, ((HisHosSelTopHeaderBean) o).getTxt());
						break;
				}
			}
		};
		// Position 0 holds the current-city row and position 1 holds the hot-city bean, which is
		// also the first element of mSourceDatas.
		mHeaderAdapter.setHeaderView(0, R.layout.hishos_item_header_top, mHisHosSelTopHeaderBean);
		mHeaderAdapter.setHeaderView(1, R.layout.hishos_item_header,
				mHeaderDatas.get(0));    //给HeaderRecyclerViewAdpater设置头部

		mRv.setAdapter(mHeaderAdapter);     //添加头部

		// Title height 35dp is turned into pixels with the screen density, so at a density of 3 it
		// becomes 105 px. The decoration and the index bar both get the header count minus the one
		// bean in mHeaderDatas. That bean has an entry in mSourceDatas, while the top current-city
		// row does not, so only that row is skipped when positions are mapped to source data.
		mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
				                              .setmTitleHeight((int) TypedValue.applyDimension(
						                              TypedValue.COMPLEX_UNIT_DIP, 35,
						                              getResources().getDisplayMetrics()))
				                              .setColorTitleBg(0xFFefefef)
				                              .setTitleFontSize((int) TypedValue.applyDimension(
						                              TypedValue.COMPLEX_UNIT_SP, 16,
						                              getResources().getDisplayMetrics()))
				                              .setColorTitleFont(
						                              mContext.getResources().getColor(android.R.color.black))
				                              .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));

		mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));

		mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
		mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

		mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
				.setHeaderViewCount(
						mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

		loadData();
		requestLocation();
	}

	private void requestLocation() {
		XXPermissions.with(this)
				.permission(
						"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.ACCESS_FINE_LOCATION",
						"android.permission.READ_PHONE_STATE",
						"android.permission.WRITE_EXTERNAL_STORAGE")
				.interceptor(new PermissionInterceptor("授权通过后，可通过获取用户地理位置信息，方便选择医院，获取医院定位。用于读取通话状态和移动网络信息状态。"))
				.request(new OnPermissionCallback() {

					@Override
					public void onGranted(List<String> permissions, boolean all) {
						// initLocation runs only when every requested permission is granted. A
						// partial grant starts nothing and leaves the default current-city text.
						if (all) {
							initLocation();
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(HisHospitalSelectCityActivity.this, permissions,
								never);
					}
				});
	}

	private void initLocation() {
		LocationUtils.getInstance(this)
				.setAddressCallback(new LocationUtils.AddressCallback() {
					@Override public void onGetAddress(Address address) {
						cityName = address.getLocality();
						provinceName = address.getAdminArea();
						// If either the locality or the admin area is blank, the city falls back
						// to 北京市 and the province is cleared, so the top row always shows a city
						// name.
						if (Validator.isBlank(cityName) || Validator.isBlank(provinceName)) {
							cityName = "北京市";
							provinceName = "";
						}
						LogUtils.i("---------------" + cityName);
						mHisHosSelTopHeaderBean.setTxt("当前：" + cityName);
						mHeaderAdapter.notifyItemRangeChanged(0, 1);
					}

					@Override public void onGetLocation(double lat, double lon) {
						LogUtils.i("定位经纬度", lat, lon);
					}
				});
	}

	private void initDatas(final HisCityList4Json.HisCityList hclData) {
		// Both runnables are posted to the main-thread queue with no delay. They run after the
		// current message, in the order posted: body list first, then hot cities.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				mBodyDatas = new ArrayList<>();

				for (int i = 0; i < hclData.noReCitys.size(); i++) {
					HosSelCityBean hc = new HosSelCityBean();
					hc.setCity(hclData.noReCitys.get(i).cityName);
					mBodyDatas.add(hc);
				}

				//先排序
				mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);

				// Sorting before setDatas and before appending to mSourceDatas keeps the adapter
				// order and the source-data order the same, which position mapping relies on.
				mAdapter.setDatas(mBodyDatas);

				mHeaderAdapter.notifyDataSetChanged();

				// mSourceDatas already starts with the hot-city bean, so the body cities follow
				// it; with 300 cities it holds 301 entries.
				mSourceDatas.addAll(mBodyDatas);

				mIndexBar.setmSourceDatas(mSourceDatas)//设置源数据集合（在这之后可以调用IndexBar的获取源数据的方法）
						.invalidate();
				mDecoration.setmDatas(mSourceDatas);
			}
		}, 0);

		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				HisHosSelHeaderBean locationBean =
						mHeaderDatas.get(0);
				List<String> cityList = new ArrayList<>();
				cityList.addAll(hclData.hotCitys);
				locationBean.setCityList(cityList);   //设置热门城市
				// Rebinding position 1 makes onBindHeaderHolder build a new grid adapter from the
				// updated list.
				mHeaderAdapter.notifyItemRangeChanged(1, 1);
			}
		}, 0);
	}

	public void loadData() {
		// The network call runs off the main thread. initDatas runs on the UI thread only when
		// success is true; otherwise the list stays empty and no message is shown.
		new Thread() {
			HisCityList4Json hcl = null;

			public void run() {
				hcl = DrugService.getInstance().hisCityList();
				if (hcl.success) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initDatas(hcl.data);
						}
					});
				}
			}
		}.start();
	}
}
