/*
 * Lets the user search hospitals by keyword or by province and city. Results appear in a load-more
 * list, and tapping a hospital opens HospitalInfoActivity. The default location comes from the
 * "location" preferences, with the part from 市 or 省 onward removed. The city button opens
 * SelectProvinceActivity with request code 3. Each new search resets pageNo to 1 and clears
 * mListData. LoadDataTask then fetches a page using the current fields and appends it, and the
 * load-more callback runs the same task again for the next page.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.SearchHospital4json;
import com.galvoro.app.service.DrugService;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索医院页面
 *
 */
public class SearchHospitalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LoadMoreListView lv_data;
    private ImageView iv_search_hos;
    private SearchHospitalAdapter mAdapter;
    private List<SearchHospital4json.HospitalData> mListData = new ArrayList<>();

    private City mCity;
    private String provinceName = "";
    private String cityName = "";
    private String provinceId = "";
    private String cityId = "";

    private EditText tv_search_hos;
    private String keyWord = "";
    /**
     * The 1-based page to request next. It goes up after each successful reply unless both the
     * reply page and the list are empty.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_search_hospital);

        setTitle("医院选择");

        tv_search_hos = (EditText) findViewById(R.id.tv_search_hos);
        iv_search_hos = (ImageView) findViewById(R.id.iv_search_hos);
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_right.setVisibility(View.VISIBLE);
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(SearchHospitalActivity.this, SelectProvinceActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        iv_search_hos.setOnClickListener(this);
        tv_leftImage.setOnClickListener(this);
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        lv_data.setCacheColorHint(0);
        lv_data.setOnItemClickListener(this);

        SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        // With no saved value this defaults to "北京市".
        cityName = sp.getString("cityName","北京市");
        // The button shows the full saved name; only the search field is shortened.
        tv_rightImage.setText(cityName);
        if(!"".equals(cityName)){
            // Keeps the text before 市, for example "北京市" gives "北京".
            cityName = cityName.substring(0, cityName.indexOf("市"));
        }
        provinceName = sp.getString("provinceName","");
        // Only cut when 省 is present, for example "河北省" gives "河北", while "北京" stays as it is.
        if(provinceName.indexOf("省") >= 0){
            provinceName = provinceName.substring(0, provinceName.indexOf("省"));
        }

        mAdapter = new SearchHospitalAdapter(this, mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs with the current pageNo, which the previous task already advanced.
                new LoadDataTask().execute();
            }
        });
        new LoadDataTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int index, long arg3) {
        // index is used directly as a position in mListData.
        SearchHospital4json.HospitalData hospital = mListData.get(index);
        Intent intent = new Intent(SearchHospitalActivity.this, HospitalInfoActivity.class);
        intent.putExtra("hospitalId", hospital.id);
        intent.putExtra("hospitalName", hospital.hosName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_rightImage) {
            startActivityForResult(new Intent(this, SelectProvinceActivity.class), 3);
        } else if (v == iv_search_hos) {
            // A new search starts again from page one.
            pageNo = 1;
            keyWord = tv_search_hos.getText().toString();
            //有关键字时不限省份城市，否则按定位的省份城市搜索
            if(!"".equals(keyWord) && keyWord != null){
                // The names and the ids from an earlier city choice are all cleared.
                provinceName = "";
                cityName = "";
                provinceId = "";
                cityId = "";
            }else{
                // With no keyword the location is read again from the preferences. Here the
                // default is "", unlike onCreate, so with no saved city the city name is left
                // empty.
                SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);

                cityName = sp.getString("cityName","");
                if(!"".equals(cityName)){
                    cityName = cityName.substring(0, cityName.indexOf("市"));
                }
                provinceName = sp.getString("provinceName","");
                if(provinceName.indexOf("省") >= 0){
                    provinceName = provinceName.substring(0, provinceName.indexOf("省"));
                }
            }

            // Cleared before the task runs, so the new results replace the old rows instead of
            // being appended to them.
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            new LoadDataTask().execute();
        } else if (v == tv_leftImage) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the picker closes without returning an intent, and then nothing
        // changes.
        if (data != null) {
            if (requestCode == 3) {
                mCity = (City) data.getSerializableExtra("city");
                String pName = data.getStringExtra("provinceName");
                if (mCity != null) {
                    tv_rightImage.setText(mCity.cityDesc);
                    mListData.clear();
                    pageNo = 1;
                    mAdapter.notifyDataSetChanged();
                    // Both the ids and the names are taken from the chosen city, while the keyword
                    // stays as it was.
                    provinceId = mCity.provinceId;
                    cityId = mCity.id;
                    provinceName = pName;
                    cityName = mCity.cityDesc;
                    new LoadDataTask().execute();
                }
            }
        }
    }

    /**
     * Reads pageNo, the location fields and keyWord when the request runs, and asks for up to 1000
     * results per page.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        SearchHospital4json h4j;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled())
                return null;
            try {
                h4j = DrugService.getInstance().searchHospitalNew(pageNo, 1000, provinceId,cityId,provinceName,cityName, "",keyWord);
                if (h4j == null) {
                    h4j = new SearchHospital4json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                h4j = new SearchHospital4json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses any progress dialog before the result is applied.
            DialogUtil.dismissProgress();
            int total = 0;
            try {
                // If the task is cancelled, AsyncTask calls onCancelled instead of this method, so
                // h4j is always set here.
                if (h4j.success) {// 成功
                    total = h4j.data.totals;
                    // 判断是否有数据
                    if (h4j.data.pageData.size() == 0 && mListData.size() == 0) {
                    } else {
                        mListData.addAll(h4j.data.pageData);
                        mAdapter.notifyDataSetChanged();
                        pageNo++;
                    }
                }
                // total stays 0 when the reply failed, and is passed along with the current row
                // count.
                lv_data.onLoadMoreComplete(total, mListData.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Ends the load-more state without giving counts, since no reply arrived.
            lv_data.onLoadMoreComplete();
        }
    }
}
