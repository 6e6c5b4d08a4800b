/*
 * Shows nearby pharmacies on a Baidu map and in a list. onCreate initializes the map SDK before
 * inflating the layout, then checks the network; if it is up, it wires a location client. The
 * location listener recenters the map on each fix, adds a marker and runs a nearby POI search for
 * the keyword, and the POI listener rebuilds the list adapter and adds numbered markers for up to
 * ten results. A title-bar button switches between the map container and the list. Lifecycle
 * callbacks forward to the MapView and release the location client and POI search when they exist.
 */
package com.galvoro.app.view.pharmacy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class LookForPharmacyActivity extends BaseActivity {

    /**
     * Set in init(), which onCreate calls before the network check, so onResume, onPause and
     * onDestroy can use it even when the activity starts offline.
     */
    MapView mMapView;
    public BaiduMap mBaidumap;
    LocationClient mLocationClient = null;
    /**
     * Created with the field so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    BDLocationListener myListener = new MyLocationListener();
    MarkerOptions markerOptions;
    LinearLayout ll_map;
    ListView lv_drug_shop;
    PoiSearch mPoiSearch;
    List<PoiInfo> drugShopList = new ArrayList<PoiInfo>();
    DrugShopAdapter mDrugShopAdapter;
    /**
     * True while the map container is shown and the list is hidden; it starts true to match the
     * initial icon_list image and flips on each tv_map click.
     */
    boolean isMap = true;
    /**
     * Hidden marker at the latest location, created in onReceiveLocation; it stays null until the
     * first fix, so the toggle checks it before removing.
     */
    public Marker mk;
    public MarkerOptions mo;
    Marker marker;
    BitmapDescriptor bitmap;
    TextView tv_distance;
    TextView tv_address;
    TextView tv_name;


    /**
     * Registered on mPoiSearch in onCreate, so it runs once for each nearby search that
     * onReceiveLocation starts.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            //未找到结果
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(getApplicationContext(), "未找到结果", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // Replaces the list with the result's POIs, which may be null, so the emptiness check
            // below tests for null as well as size.
            drugShopList = result.getAllPoi();
            // A new adapter is built because the earlier one was created over the previous list
            // object, which this assignment does not change.
            mDrugShopAdapter = new DrugShopAdapter(LookForPharmacyActivity.this, drugShopList, ll_map, lv_drug_shop, tv_name, tv_address);
            lv_drug_shop.setAdapter(mDrugShopAdapter);
            mDrugShopAdapter.notifyDataSetChanged();
            // A result with no or an empty POI list stops here, after the list view already shows
            // the new adapter. Markers are added only for the POIs the result holds, up to ten.
            if (drugShopList==null || drugShopList.isEmpty()) {
                return;
            }
            //第一个
            tv_name.setText("1." + drugShopList.get(0).name);
            tv_address.setText(drugShopList.get(0).address);
            BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.marker_first);
            // Each block below repeats this for result index i-1 with the drawable for rank i,
            // taking the position from that POI's location.
            LatLng point1 = new LatLng(drugShopList.get(0).location.latitude, drugShopList.get(0).location.longitude);
            MarkerOptions option1 = new MarkerOptions()

                    .icon(bitmap1)

                    .position(point1);
            Marker mMarker1 = (Marker) mBaidumap.addOverlay(option1);
            // Each size check stops once every result has a marker. For example, with 3 results
            // markers one to three are added, then size < 4 returns.
            if (drugShopList.size() < 2) return;
            //第二个
            BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.marker_second);
            LatLng point2 = new LatLng(drugShopList.get(1).location.latitude, drugShopList.get(1).location.longitude);
            MarkerOptions option2 = new MarkerOptions()

                    .icon(bitmap2)

                    .position(point2);
            Marker mMarker2 = (Marker) mBaidumap.addOverlay(option2);
            if (drugShopList.size() < 3) return;
            //第三个
            BitmapDescriptor bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.marker_third);
            LatLng point3 = new LatLng(drugShopList.get(2).location.latitude, drugShopList.get(2).location.longitude);
            MarkerOptions option3 = new MarkerOptions()

                    .icon(bitmap3)

                    .position(point3);
            Marker mMarker3 = (Marker) mBaidumap.addOverlay(option3);
            if (drugShopList.size() < 4) return;
            //第四个
            BitmapDescriptor bitmap4 = BitmapDescriptorFactory.fromResource(R.drawable.marker_forth);
            LatLng point4 = new LatLng(drugShopList.get(3).location.latitude, drugShopList.get(3).location.longitude);
            MarkerOptions option4 = new MarkerOptions()

                    .icon(bitmap4)

                    .position(point4);
            Marker mMarker4 = (Marker) mBaidumap.addOverlay(option4);
            if (drugShopList.size() < 5) return;
            //第五个
            BitmapDescriptor bitmap5 = BitmapDescriptorFactory.fromResource(R.drawable.marker_fifth);
            LatLng point5 = new LatLng(drugShopList.get(4).location.latitude, drugShopList.get(4).location.longitude);
            MarkerOptions option5 = new MarkerOptions()

                    .icon(bitmap5)

                    .position(point5);
            Marker mMarker5 = (Marker) mBaidumap.addOverlay(option5);
            if (drugShopList.size() < 6) return;
            //第六个
            BitmapDescriptor bitmap6 = BitmapDescriptorFactory.fromResource(R.drawable.marker_sixth);
            LatLng point6 = new LatLng(drugShopList.get(5).location.latitude, drugShopList.get(5).location.longitude);
            MarkerOptions option6 = new MarkerOptions()

                    .icon(bitmap6)

                    .position(point6);
            Marker mMarker6 = (Marker) mBaidumap.addOverlay(option6);
            if (drugShopList.size() < 7) return;
            //第七个
            BitmapDescriptor bitmap7 = BitmapDescriptorFactory.fromResource(R.drawable.marker_seventh);
            LatLng point7 = new LatLng(drugShopList.get(6).location.latitude, drugShopList.get(6).location.longitude);
            MarkerOptions option7 = new MarkerOptions()

                    .icon(bitmap7)

                    .position(point7);
            Marker mMarker7 = (Marker) mBaidumap.addOverlay(option7);
            if (drugShopList.size() < 8) return;
            //第8个
            BitmapDescriptor bitmap8 = BitmapDescriptorFactory.fromResource(R.drawable.marker_eighth);
            LatLng point8 = new LatLng(drugShopList.get(7).location.latitude, drugShopList.get(7).location.longitude);
            MarkerOptions option8 = new MarkerOptions()

                    .icon(bitmap8)

                    .position(point8);
            Marker mMarker8 = (Marker) mBaidumap.addOverlay(option8);
            if (drugShopList.size() < 9) return;
            //第9个
            BitmapDescriptor bitmap9 = BitmapDescriptorFactory.fromResource(R.drawable.marker_nineth);
            LatLng point9 = new LatLng(drugShopList.get(8).location.latitude, drugShopList.get(8).location.longitude);
            MarkerOptions option9 = new MarkerOptions()

                    .icon(bitmap9)

                    .position(point9);
            Marker mMarker9 = (Marker) mBaidumap.addOverlay(option9);
            if (drugShopList.size() < 10) return;
            //第10个
            BitmapDescriptor bitmap10 = BitmapDescriptorFactory.fromResource(R.drawable.marker_tenth);
            LatLng point10 = new LatLng(drugShopList.get(9).location.latitude, drugShopList.get(9).location.longitude);
            MarkerOptions option10 = new MarkerOptions()

                    .icon(bitmap10)

                    .position(point10);
            Marker mMarker10 = (Marker) mBaidumap.addOverlay(option10);
        }

        // No detail search is issued here, so nothing needs handling.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        // 注意该方法要再setContentView方法之前实现
        setContentView(R.layout.loke_for_pharmacy);


        // Must run before the network check, because the lifecycle methods call mMapView
        // unconditionally.
        init();
        setTitle("找药店");
        // When offline, only the toast is shown, and the location client and POI search stay null,
        // which onDestroy guards against.
        if (!NetUtil.isNetWork(this)) {
            DialogUtil.showMyToast(LookForPharmacyActivity.this, "网络不可用!");
            return;
        } else {
            // These title-bar views are not declared here and come from BaseActivity; only the
            // map/list toggle is left visible.
            tv_rightImage.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            tv_map.setVisibility(View.VISIBLE);
            tv_map.setImageResource(R.drawable.icon_list);

            tv_name = findViewById(R.id.tv_name);
            tv_distance = findViewById(R.id.tv_distance);
            tv_address = findViewById(R.id.tv_address);
            ll_map = findViewById(R.id.ll_map);
            lv_drug_shop = findViewById(R.id.lv_drug_shop);
            // An adapter over the still-empty list keeps the list view valid until the first
            // search result replaces it.
            mDrugShopAdapter = new DrugShopAdapter(LookForPharmacyActivity.this, drugShopList, ll_map, lv_drug_shop, tv_name, tv_address);
            lv_drug_shop.setAdapter(mDrugShopAdapter);
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
            // mBaidumap and bitmap must be set before mLocationClient.start(), because
            // onReceiveLocation uses both as soon as a fix arrives.
            mBaidumap = mMapView.getMap();
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.point_red);
            mLocationClient = new LocationClient(getApplicationContext());
            // 声明LocationClient类
            mLocationClient.registerLocationListener(myListener);
            // 注册监听函数
            initLocation();
            mLocationClient.start();

            // Each click swaps the visibility of the map container and the list and shows the icon
            // for the other view.
            tv_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMap) {
                        isMap = false;
                        tv_map.setImageResource(R.drawable.icon_map);
                        ll_map.setVisibility(View.GONE);
                        lv_drug_shop.setVisibility(View.VISIBLE);
                        // Switching to the list removes the hidden location marker; switching back
                        // does not re-add it, so it only returns on the next fix.
                        if (mk != null) {
                            mk.remove();
                        }
                    } else {
                        isMap = true;
                        tv_map.setImageResource(R.drawable.icon_list);
                        ll_map.setVisibility(View.VISIBLE);
                        lv_drug_shop.setVisibility(View.GONE);

                    }
                }
            });
        }


    }


    /**
     * Must run after mLocationClient is created and before start(), since it applies its options
     * to that client.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置定位模式为高精度
        option.setCoorType("bd09ll");
        // 设置返回的定位结果坐标系
        int span = 1000;
        // A 1000 ms span asks for a fix about once a second, and each fix calls onReceiveLocation,
        // which runs a new POI search and adds markers again.
        option.setScanSpan(span);
        // 设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);
        // 设置是否需要地址信息
        option.setOpenGps(true);
        // 设置是否使用gps
        option.setLocationNotify(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        // 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
        // 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);
        // 设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The location client is set to the bd09ll coordinate type, so the point is used
            // directly on the Baidu map without conversion.
            LatLng point = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Centers the map on the fix at zoom level 13 before adding overlays.
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(point)
                            .zoom(13).build());
            mBaidumap.setMapStatus(u);

            markerOptions = new MarkerOptions().icon(bitmap).position(point);

            // The visible location marker uses the point_red bitmap loaded in onCreate.
            marker = (Marker) mBaidumap.addOverlay(markerOptions);
            mo = markerOptions;
            // A second overlay at the same point is kept in the public mk and mo fields and then
            // hidden; the list toggle removes it.
            mk = (Marker) mBaidumap.addOverlay(mo);
            mk.setVisible(false);
            // The search centers on the fix, so the results and their numbered markers follow the
            // latest location.
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.location(point);
            option.keyword("药店");
            // The radius is in meters, so 100000 covers about 100 km around the fix.
            option.radius(100000);
            option.pageNum(1);
            mPoiSearch.searchNearby(option);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 无网络时onCreate提前返回，定位与检索未初始化
        if (mLocationClient != null) {
            // Unregistering with the same myListener instance that was registered stops further
            // callbacks into this activity before the client stops.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        // Not guarded, because init() sets mMapView on both the online and offline paths.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event so the MapView resumes with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the MapView pauses along with the activity.
        mMapView.onPause();
    }

    /**
     * 初始化
     */
    public void init() {
        // Needs the layout already inflated, so it runs after setContentView.
        mMapView = findViewById(R.id.bmapView);

    }

}
