/*
 * Lists hospitals for the city passed in the intent and returns the tapped one to the caller.
 * onCreate reads the "city" extra and loads with province "1", that city's id and an empty name. A
 * search submitted from the options menu clears the list and both ids, then loads by the typed
 * name alone. loadDataThread fetches through UserService on a worker thread and appends the
 * results on the UI thread, which is why reset has to clear mListData before each search. A tap
 * sends the hospital back under result code 4.
 */
package com.galvoro.app.view.baseinfo;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Hospital;
import com.galvoro.app.entity.Hospital4json;
import com.galvoro.app.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**医院列表,如果输入名称则已搜索方式搜索否则选择城市 */
public class ListHospitalActivity extends LoginIcareFilterActivity implements  View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView tv_leftImage;
	private LinearLayout ll_chooseprovince,ll_search;
	private SearchView mSearchView;
	private ListView mListView;
	private HospitalListAdapter mAdapter;
	private List<Hospital> mListData = new ArrayList<Hospital>();// 列表数据
	private City mCity;//城市
	/**
	 * Sent with the first load; reset blanks it, so searches are not limited by province.
	 */
	private String mProvinceId = "1";//省id
	private String mCityId = "";
	/**
	 * Stays empty until a search is submitted.
	 */
	private String mHosName = "";//医院名字

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_hospital);
		setTitle("医院列表");	
		
		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		tv_leftImage.setOnClickListener(this);
		

		ll_chooseprovince = (LinearLayout)findViewById(R.id.ll_chooseprovince);
		// INVISIBLE keeps the province chooser's space in the layout, while GONE removes the
		// search row entirely.
		ll_chooseprovince.setVisibility(View.INVISIBLE);
		ll_search = (LinearLayout)findViewById(R.id.ll_search);
		ll_search.setVisibility(View.GONE);
		// The caller must pass a City under "city"; its id decides the first load.
		mCity = (City)getIntent().getSerializableExtra("city");
		this.mCityId = mCity.id;

		mListView = (ListView) findViewById(R.id.lv_data);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		mAdapter = new HospitalListAdapter(ListHospitalActivity.this, mListData);
		mListView.setAdapter(mAdapter);
		loadDataThread(mProvinceId, mCityId, mHosName);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu   menu)   {
		getMenuInflater().inflate(R.menu.options_menu_search,menu);
		SearchManager searchManager = (SearchManager)getSystemService(SEARCH_SERVICE);
		mSearchView  = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
		mSearchView.setSearchableInfo(info);
		mSearchView.setQueryHint("输入医院名称");
		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setIconifiedByDefault(false);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// Clears the current rows and both ids before loading, so search results depend only
			// on the typed name.
			public boolean onQueryTextSubmit(String query) {
				DialogUtil.showProgress(ListHospitalActivity.this);
				reset();
				mHosName = query;
				loadDataThread(mProvinceId, mCityId, mHosName);
				// Returning false lets the SearchView also carry out its default submit action.
				return   false;
			}
			public boolean onQueryTextChange(String newText) {
				return   false;
			}
		}
		);
		return true;
}


	/**加载数据
	 * @param pid
	 * @param cid
	 * @param hos
     */
	private void loadDataThread(final String pid, final String cid,
			final String hos) {
		showProgress();
		new Thread() {
			Hospital4json h4j;

			public void run() {
				// The last three arguments are passed as null.
				h4j = UserService.getInstance().listHospital(pid, cid, hos,
						null, null, null);

				ListHospitalActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (h4j.success) {
							// Results are appended, not replaced, so any earlier rows must already
							// have been cleared by reset.
							mListData.addAll(h4j.data);
							mAdapter.notifyDataSetChanged();
						} else {
							DialogUtil.showToasMsg(ListHospitalActivity.this, h4j.msg);
						}
					}

				});
			}
		}.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hospital h = this.mListData.get(position);
		Intent intent = new Intent();
		intent.putExtra("hospital", h);
		// Result code 4 with the Hospital under "hospital" is how the caller receives the choice.
		this.setResult(4,intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if(v==tv_leftImage){
			finish();
		}
	}

	/**重置*/
	private void reset(){
		// Clears the rows at once so old results do not stay on screen while the search loads.
		mListData.clear();
		mAdapter.notifyDataSetChanged();
		this.mProvinceId = "";
		this.mCityId = "";
	}
}
