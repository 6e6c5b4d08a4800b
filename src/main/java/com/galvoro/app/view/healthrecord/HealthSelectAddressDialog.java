/*
 * Shows a full-width dialog at the bottom of the screen with three linked wheels for province,
 * city and county. On creation it uses Gson to parse a region tree from a JSON asset into datas,
 * builds the province list, and cascades downward. A province change rebuilds the city list and
 * resets it to its first entry, which in turn rebuilds the county list. The mCurrent* fields hold
 * the selection. Confirm hands the province and city names with integer ids to the callback and
 * dismisses; the county choice is tracked but not reported.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Province;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.adapter.CountyAdapter;
import com.ixveren.bean.RegionJson;
import com.ixveren.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheel.WheelView;

public class HealthSelectAddressDialog extends Dialog implements
        View.OnClickListener, OnWheelChangedListener {
    /**
     * 所有省
     */
    private WheelView mViewProvince;
    /**
     * 所有市
     */
    private WheelView mViewCity;
    /**
     * 县或区
     */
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

    /**
     * 省市区数据集合
     */
    private CitysAdapter citysAdapter;
    private CountyAdapter countyAdapter;
    /**
     * Reused across selections: initCityData clears and refills it in place, and each update wraps
     * it in a new adapter.
     */
    private List<City> cityList = new ArrayList<City>();
    private List<RegionJson.ChildEntity.ChildEntity2> countyList = new ArrayList<>();

    List<Province> provinceList = new ArrayList<Province>();

    private ProvinceAdapter provinceAdapter;
    /**
     * Top-level regions parsed from the asset; every province, city and county list here is
     * derived from it by matching ids.
     */
    List<RegionJson> datas = new ArrayList<>();

    SQLiteDatabase db;

    public HealthSelectAddressDialog(Context context, CallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * Receives the province and city names plus their ids as ints; a missing city id arrives as 0.
     */
    public interface CallBack {
        void onClick(String provinceName, String cityName, int provinceId,
                     int cityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before setContentView, since Android rejects window
        // features once content is set.
        setContentView(R.layout.health_select_address_dialog);

        final Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Stretches the dialog to the full screen width in pixels, so with bottom gravity it spans
        // the bottom edge.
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
        String textName = "china-city-area-zip.min.json";

        String textJson = FileUtils.readAssetsFile(mContext, textName);
        datas.clear();
        Gson gson = new Gson();
        // The anonymous TypeToken carries the generic List<RegionJson> type to Gson, which a plain
        // class literal cannot express after erasure.
        datas.addAll(gson.<Collection<RegionJson>>fromJson(textJson,
                new TypeToken<List<RegionJson>>() {
                }.getType()));

        // datas must be filled before this call, since the province, city and county lists are all
        // read from it.
        initProvinceDatas();
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        mViewProvince.setViewAdapter(provinceAdapter);

        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);

        // Loads the cities for the province wheel's current index and, through updateCounty, the
        // counties of the first city.
        updateCitys();

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is an index into the list behind the changed wheel, so each list must match the
        // adapter last set on that wheel.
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

    private void updateCitys() {
        int pCurrent = mViewProvince.getCurrentItem();
        // With no provinces, initCityData is skipped and cityList keeps whatever it held.
        if (provinceList.size() > 0) {
            initCityData(provinceList.get(pCurrent).id);
        }
        citysAdapter = new CitysAdapter(mContext, cityList);
        mViewCity.setViewAdapter(citysAdapter);

        if (cityList.size() > 0) {
            // Resetting the city wheel to index 0 before updateCounty makes that method read the
            // first city of the new list rather than an index left over from the previous
            // province.
            mViewCity.setCurrentItem(0);
            mCurrentCityName = cityList.get(0).cityDesc;
            mCurrentCityId = cityList.get(0).id;
        } else {
            // An empty city list yields an empty name and a null id, which confirm converts to 0.
            mCurrentCityName = "";
            mCurrentCityId = null;
        }

        updateCounty();
    }

    private void updateCounty() {
        int pCurrent = mViewProvince.getCurrentItem();
        int cCurrent = mViewCity.getCurrentItem();

        // Both lists must be non-empty for the lookup; otherwise countyList is not cleared and
        // still drives the wheel below.
        if (provinceList.size() > 0 && cityList.size() > 0) {
            initCountyData(
                    provinceList.get(pCurrent).id,
                    cityList.get(cCurrent).id
            );
        }
        countyAdapter = new CountyAdapter(mContext, countyList);
        mViewCounty.setViewAdapter(countyAdapter);

        // When no counties are found, the county name and id keep their earlier values.
        if (countyList.size() > 0) {
            mViewCounty.setCurrentItem(0);
            mCurrentCountyName = countyList.get(0).name;
            mCurrentCountyId = countyList.get(0).id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mCallBack != null) {
                    // The province id string is parsed to an int (for example "12" becomes 12),
                    // and a null city id is sent as 0.
                    mCallBack.onClick(mCurrentProviceName, mCurrentCityName, Integer.valueOf(mCurrentProviceId),
                            mCurrentCityId == null ? 0 : Integer.valueOf(mCurrentCityId));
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

            province.id = "" + p.id;
            province.provinceDesc = p.name;
            provinceList.add(province);
        }
        // Preselects the first province and loads its cities, so the current fields are set even
        // if the wheel is never moved.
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
        // Clears the list, then collects the sub lists of every region whose id equals provinceId.
        // Regions sharing an id merge their cities, and an unknown id leaves the list empty.
        cityList.clear();

        List<RegionJson.ChildEntity> cityData = new ArrayList<>();
        for (RegionJson p : datas) {
            if (p.id.equals(provinceId)) {
                cityData.addAll(p.sub);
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
        // Rescans datas for the province, then copies the county list of each city whose id
        // matches. Cities without counties are skipped through ToolsUtils.isEmptyList, which
        // leaves countyList empty.
        countyList.clear();

        List<RegionJson.ChildEntity> cityData = new ArrayList<>();
        for (RegionJson p : datas) {
            if (p.id.equals(provinceId)) {
                cityData.addAll(p.sub);
            }
        }
        if (cityData.size() > 0) {
            for (RegionJson.ChildEntity cityEntity : cityData) {
                if (cityEntity.id.equals(cityId)) {
                    if (!ToolsUtils.isEmptyList(cityEntity.sub)) {
                        countyList.addAll(cityEntity.sub);
                    }
                }
            }
        }
    }

}
