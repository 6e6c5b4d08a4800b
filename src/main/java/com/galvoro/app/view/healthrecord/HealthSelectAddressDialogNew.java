/*
 * Offers the same bottom, full-width province, city and county wheels as the asset-based dialog,
 * but works on a region list the caller passes in. A province change rebuilds the cities and
 * resets to the first, which rebuilds the counties; a city change rebuilds the counties. When
 * nothing is available it blanks the city and county fields to empty strings. Confirm reports all
 * three names and ids as strings to the callback before dismissing.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Province;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.adapter.CountyAdapter;
import com.ixveren.bean.RegionJson;

import java.util.ArrayList;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheel.WheelView;

public class HealthSelectAddressDialogNew extends Dialog implements
        View.OnClickListener, OnWheelChangedListener {
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewCounty;

    private TextView mBtnConfirm;
    private TextView mTvCancel;

    private Context mContext;
    private CallBack mCallBack;

    /**
     * 当前省
     */
    protected String mCurrentProviceName;
    /**
     * 当前市
     */
    protected String mCurrentCityName;
    /**
     * 当前县或区
     */
    protected String mCurrentCountyName;

    /**
     * 县或区Id
     */
    protected String mCurrentCountyId;

    /**
     * 市Id
     */
    protected String mCurrentCityId;

    /**
     * 省Id
     */
    protected String mCurrentProviceId;

    private CitysAdapter citysAdapter;
    private CountyAdapter countyAdapter;
    private List<City> cityList = new ArrayList<City>();
    private List<RegionJson.ChildEntity.ChildEntity2> countyList = new ArrayList<>();

    List<Province> provinceList = new ArrayList<Province>();

    private ProvinceAdapter provinceAdapter;
    List<RegionJson> datas = new ArrayList<>();

    SQLiteDatabase db;

    /**
     * datas is replaced by the caller's list rather than filled from it, and must be set before
     * onCreate, which reads it through setUpData.
     */
    public HealthSelectAddressDialogNew(Context context, List<RegionJson> regionJsons, CallBack callBack) {
        super(context);
        mContext = context;
        datas = regionJsons;
        mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * All six values are strings; with no city or county available, the matching names and ids
         * arrive as empty strings.
         */
        void onClick(String provinceName, String cityName, String countyName, String provinceId, String cityId, String countyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature must precede setContentView, or Android rejects it.
        setContentView(R.layout.health_select_address_dialog);

        final Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full screen width plus bottom gravity makes the dialog span the bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(lp);

        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewCounty = (WheelView) findViewById(R.id.id_county);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewCounty.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        setUpData();
    }

    private void setUpData() {
        // Fills provinceList from datas and preselects the first province with its cities before
        // any wheel gets an adapter.
        initProvinceDatas();
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        mViewProvince.setViewAdapter(provinceAdapter);

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewCounty.setVisibleItems(7);

        // Builds the city and county wheels for the province wheel's current index.
        updateCitys();

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the list behind the changed wheel; each branch updates its own level
        // and then every level below it.
        if (wheel == mViewProvince) {
            mCurrentProviceName = provinceList.get(newValue).provinceDesc;
            mCurrentProviceId = provinceList.get(newValue).id;
            updateCitys();
        } else if (wheel == mViewCity) {
            mCurrentCityName = cityList.get(newValue).cityDesc;
            mCurrentCityId = cityList.get(newValue).id;
            updateCounty();
        } else if (wheel == mViewCounty) {
            mCurrentCountyName = countyList.get(newValue).name;
            mCurrentCountyId = countyList.get(newValue).id;
        }
    }

    /**
     * An empty city list leaves the fields here untouched; updateCounty then blanks both city and
     * county.
     */
    private void updateCitys() {
        int pCurrent = mViewProvince.getCurrentItem();
        if (provinceList.size() > 0) {
            initCityData(provinceList.get(pCurrent).id);
        }
        citysAdapter = new CitysAdapter(mContext, cityList);
        mViewCity.setViewAdapter(citysAdapter);

        if (cityList.size() > 0) {
            // Resetting to index 0 makes updateCounty read the first city of the new list.
            mViewCity.setCurrentItem(0);
            mCurrentCityName = cityList.get(0).cityDesc;
            mCurrentCityId = cityList.get(0).id;
        }

        updateCounty();
    }

    private void updateCounty() {
        int pCurrent = mViewProvince.getCurrentItem();
        int cCurrent = mViewCity.getCurrentItem();

        // For example, a province whose sub list is empty gives cityList size 0, so this branch is
        // skipped and the else blanks city and county and clears countyList.
        if (provinceList.size() > 0 && cityList.size() > 0) {
            initCountyData(
                    provinceList.get(pCurrent).id,
                    cityList.get(cCurrent).id
            );
        } else {
            mCurrentCityId = "";
            mCurrentCityName = "";
            mCurrentCountyId = "";
            mCurrentCountyName = "";
            countyList.clear();
        }
        // A fresh adapter over the refilled list is set on every update.
        countyAdapter = new CountyAdapter(mContext, countyList);
        mViewCounty.setViewAdapter(countyAdapter);

        if (countyList.size() > 0) {
            mViewCounty.setCurrentItem(0);
            mCurrentCountyName = countyList.get(0).name;
            mCurrentCountyId = countyList.get(0).id;
        } else {
            // No counties means empty strings rather than the previous county, so confirm cannot
            // report a county from an earlier city.
            mCurrentCountyName = "";
            mCurrentCountyId = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mCallBack != null) {
                    // Passes the fields as they stand; the province fields stay null if datas was
                    // empty.
                    mCallBack.onClick(
                            mCurrentProviceName, mCurrentCityName, mCurrentCountyName,
                            mCurrentProviceId, mCurrentCityId, mCurrentCountyId
                    );
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (mCallBack != null) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取Province数据
     */
    protected void initProvinceDatas() {


        for (RegionJson p : datas) {

            Province province = new Province();

            // Ids are kept as strings and later matched against RegionJson ids with equals.
            province.id = "" + p.id;
            province.provinceDesc = p.name;
            provinceList.add(province);
        }
        if (provinceList.size() > 0) {
            mCurrentProviceName = provinceList.get(0).provinceDesc;
            mCurrentProviceId = provinceList.get(0).id;
            initCityData(mCurrentProviceId);
        }

    }

    /**
     * 获取CityDatas数据
     *
     * @param provinceId 省Id
     */
    protected void initCityData(String provinceId) {
        // Collects getSub() of every region whose id equals provinceId; an unmatched id leaves
        // cityList empty.
        cityList.clear();

        List<RegionJson.ChildEntity> cityData = new ArrayList<>();
        for (RegionJson p : datas) {
            if (p.id.equals(provinceId)) {
                cityData.addAll(p.getSub());
            }
        }
        for (RegionJson.ChildEntity childEntity : cityData) {
            cityList.add(new City(childEntity.id + "", childEntity.name));
        }

    }

    /**
     * 获取CountyData数据
     *
     * @param provinceId 省Id
     * @param cityId     市Id
     */
    private void initCountyData(String provinceId, String cityId) {
        // Looks up the province again, then copies the counties of the city with the matching id,
        // skipping empty sub lists through ToolsUtils.isEmptyList.
        countyList.clear();

        List<RegionJson.ChildEntity> cityData = new ArrayList<>();
        for (RegionJson p : datas) {
            if (p.id.equals(provinceId)) {
                cityData.addAll(p.getSub());
            }
        }
        if (cityData.size() > 0) {
            for (RegionJson.ChildEntity cityEntity : cityData) {
                if (cityEntity.id.equals(cityId)) {
                    if (!ToolsUtils.isEmptyList(cityEntity.getSub())) {
                        countyList.addAll(cityEntity.getSub());
                    }
                }
            }
        }
    }

}
