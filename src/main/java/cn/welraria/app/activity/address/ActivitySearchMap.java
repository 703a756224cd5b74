/*
 * Lets the user pick an address on a Baidu map and returns it to the calling screen. onCreate runs
 * initView, then init, then initData. init reads the store's address from the "bean" extra.
 * initData sets up the map, starts location and asks for keyword suggestions for the store's
 * district. The list is filled from two sources: suggestion results limited to the current city,
 * and reverse-geocoded points around the map centre, fetched after the first location fix and each
 * time the map stops moving. Both sources write the shared mProvince/mCity/mDistrict fields, and a
 * row click packs them with AreaId into an AddressBean returned with RESULT_OK.
 */
package cn.welraria.app.activity.address;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.AddressListViewAdpterLv;
import cn.welraria.app.bean.AddressBean;
import cn.welraria.app.bean.GetStoreAddressBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.util.ClearEditText;
import cn.welraria.app.util.PoiOverlay;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivitySearchMap extends BaseActivity {

    private TitlebarView titlebarView;
    private EditText address;
    private TextView BusinessLicenseNo_Time;
    private GetStoreAddressBean bean;
    private String storeId = "";
    /**
     * Seeded from the incoming bean and replaced by the city picker. StoreCity limits every
     * suggestion request, and StoreArea is the keyword used for the district-wide searches.
     */
    String StoreProvince = "";
    String StoreCity = "";
    String StoreArea = "";
    private String   storeAddress = "";
    /**
     * Starts as the bean's store area id and is replaced by the picker's area code. It is returned
     * unchanged whichever row is picked.
     */
    String AreaId = "";

    private LinearLayout o_linear;

    /**
     * Static, so these values are shared by all instances and outlive the activity. They hold the
     * first location fix that came with an address.
     */
    public static float firstlon;
    public static float firstlat;
    private LatLng firstLatLanf;
    /**
     * Stays true until the first fix that has an address. It gates the first centring, the first
     * reverse geocode and initMapListener, so these run only once per instance even if
     * initLocation runs again.
     */
    public boolean first = true;

    /**
     * The last writer wins among the location fix, suggestion results, reverse geocoding and the
     * city picker. The row click reads whatever values are current at that moment.
     */
    String mProvince = "";
    String mCity = "请选择";
    String mDistrict = "";
    private String mProvinceCode = "";
    private String mCityCode = "";
    private String mDistrictCode = "";

    private CityPickerDialog cdialog;

    private ImageView mImgSitu;
    TextView tvCity;
    private ClearEditText mEditSearch;
    private MapView mBmapView;
    private BaiduMap mMap;
    private ListView mListView;
    public LatLng mCurrentPos;
    private LocationClient mLocationClient;

    /**
     * One suggestion search serves the whole activity; each request's result arrives in the
     * listener set in initView, and the search is destroyed in onDestroy.
     */
    final SuggestionSearch search = SuggestionSearch.newInstance();

    /**
     * Cleared and refilled on every suggestion result, so it only ever holds the latest batch.
     */
    private final List<SuggestionResult.SuggestionInfo> mInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_search_map);

        // The order matters. init pads o_linear, which initView looks up. initData's first
        // suggestion request uses StoreArea and StoreCity, which init reads from the bean.
        initView();

        init();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The map view has to follow the activity lifecycle, so it is resumed and paused alongside
        // it.
        mBmapView.onResume();
    }


    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        mBmapView.onPause();
    }

    //地图售点搜索回调
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // Results that are null or not found return silently. Other errors are ignored as
            // well, because only NO_ERROR draws anything.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clears existing overlays before drawing. It then makes the overlay the map's
                // marker click listener, replacing the one set in initMapListener.
                mMap.clear();
                PoiOverlay overlay = new MyPoiOverlay(mMap);
                mMap.setOnMarkerClickListener(overlay);
                overlay.setData(result);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * A what of 0 shows a network error toast. A what of 1 carries a ReturnJson; the screen
     * finishes when its code equals HTTP_Code and the server message is toasted either way. The
     * loading dialog is closed after every message.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ActivitySearchMap.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson js = (ReturnJson) msg.obj;
                    if (js.getCode().equals(ActivityResultType.HTTP_Code)) {
                        finish();
                    }
                    Toast.makeText(ActivitySearchMap.this, js.getMessage(), Toast.LENGTH_SHORT).show();
                    break;

            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // If the platform defines a status bar height, the status bar icons are made dark.
        // o_linear gets top padding equal to that height so the content sits below the translucent
        // bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        intent = getIntent();
        // The starting intent must carry a GetStoreAddressBean under "bean". It is used without a
        // null check, so a missing extra throws here.
        bean = (GetStoreAddressBean) intent.getSerializableExtra("bean");
        // storeId and AreaId both take the bean's store area id.
        storeId = bean.getStoreAreaId();
        StoreProvince = bean.getStoreProvince();
        StoreCity = bean.getStoreCity();
        StoreArea = bean.getStoreArea();
        storeAddress = bean.getStoreAddress();
        AreaId = bean.getStoreAreaId();
        Log.i("TAG",  "选择的地市是: "+StoreProvince+"  "+StoreCity+"  "+StoreArea+"   "+storeAddress);

    }

    public void initView() {

        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        mImgSitu = findViewById(R.id.img_situ);
        tvCity = findViewById(R.id.tv_city);
        mEditSearch = findViewById(R.id.editSearch);
        mBmapView = findViewById(R.id.bmapView);
        mListView = findViewById(R.id.lv);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit sends a new suggestion request for the full text, limited to StoreCity.
            // The result replaces the list through the listener below.
            @Override
            public void afterTextChanged(Editable s) {
                //开始请求建议
                search.requestSuggestion(new SuggestionSearchOption()
                        .keyword(mEditSearch.getText()
                                .toString()).city(StoreCity)
                        .citylimit(true));
            }
        });

        //设置建议查询监听
        search.setOnGetSuggestionResultListener(res -> {
            // A null result or a null suggestion list leaves the current list and map untouched.
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            mInfo.clear();

            mInfo.addAll(res.getAllSuggestions());
            // The suggestions lie in the city searched, so a row click sends its province and
            // city, as reverse-geocoded rows send the ones the geocoder found.
            mProvince = StoreProvince;
            mCity = StoreCity;
            // Holds the first suggestion that has a point. If no suggestion has one, centrePos
            // ignores the null and the map does not move.
            LatLng sug = null;
            List<PoiInfo> infos = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo info : mInfo) {
                // Suggestions without a point are skipped, so the list can be shorter than mInfo.
                if (info.pt != null) {
                    PoiInfo poi = new PoiInfo();
                    // For example, city "A", district "B" and key "C" give the address "ABC". A
                    // null city or district is left out.
                    poi.address = (info.city == null ? "" : info.city)
                            + (info.district == null ? "" : info.district) + info.key;
                    poi.name = info.key;
                    poi.location = info.pt;
                    poi.city = "";
                    // postCode暂存区县名称
                    poi.postCode = info.district;
                    infos.add(poi);
                    if (sug == null) {
                        sug = info.pt;
                    }
                }
            }
            // Recentres first, then swaps the list adapter, which also replaces the row click
            // handler.
            centrePos(sug);
            inListView(infos);
        });


        //城市地址选择
        tvCity.setOnClickListener(v -> {

            // A new picker dialog is built on every tap.
            cdialog = new CityPickerDialog(this, "选择省市");
            cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                @Override
                public void onSure(String[][] strings) {
                    // The picker returns rows for province, city and district, with the name in
                    // column 0. Column 1 of the district row becomes AreaId.
                    StoreProvince = strings[0][0];
                    StoreCity = strings[1][0];
                    StoreArea = strings[2][0];

                    mProvince = strings[0][0];
                    mCity = strings[1][0];
                    mDistrict = strings[2][0];
                    AreaId = strings[2][1];

                    tvCity.setText(StoreArea);
                    Log.i("TAG", "onSureAreaId: "+AreaId);
                    // Searching the chosen district name within the chosen city recentres the map
                    // and refills the list, as the first search in initData does.
                    search.requestSuggestion(new SuggestionSearchOption()
                            .keyword(StoreArea)
                            .city(StoreCity)
                            .citylimit(true));

                }
            });

                    cdialog.show();

        });


        // Tapping the locate icon restarts location; initLocation stops the previous client first.
        mImgSitu.setOnClickListener(v -> initLocation());

    }

    private void initData() {
        mMap = mBmapView.getMap();
        mBmapView.showZoomControls(false);
        // Fixes the zoom at 17 before the first location fix arrives.
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        initLocation();
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        poiSearch.destroy();

        // The first search uses the store's district within the store's city, so the list opens on
        // the stored area before any location fix.
        search.requestSuggestion(new SuggestionSearchOption()
                .keyword(StoreArea)
                .city(StoreCity)
                .citylimit(true));

    }

    private void initLocation() {
        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        // FOLLOWING mode keeps the view on the location dot, and true shows its direction.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        // 设置定位图层配置
        mMap.setMyLocationConfigeration(config);

        // 定位初始化
        if (mLocationClient != null) {
            // Stopping the old client keeps repeated taps on the locate icon from leaving two
            // clients reporting.
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);

        mLocationClient.registerLocationListener(location -> {
            // A null fix and a fix without an address string only toast. Only fixes that have an
            // address update the shared fields and the location dot.
            if (location == null) {
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (location.getAddrStr() != null) {
                mProvince = location.getProvince();
                mCity = location.getCity();
                mDistrict = location.getDistrict();

                // On the first fix, the map is centred on it and the map's target screen point is
                // converted back to a LatLng for reverse geocoding. The exception is caught so
                // that initMapListener still runs.
                if (first) {
                    firstlat = (float) location.getLatitude();
                    firstlon = (float) location.getLongitude();
                    firstLatLanf = new LatLng(firstlat, firstlon);
                    centrePos(firstLatLanf);
                    first = false;
                    MapStatus mapStatus = mMap.getMapStatus();
                    try {
                        getData(mMap.getProjection().fromScreenLocation(new Point(mapStatus.targetScreen.x, mapStatus.targetScreen.y)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initMapListener();
                }
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 mMap.setMyLocationEnabled(true);
                MyLocationData data = new MyLocationData.Builder()
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .accuracy(location.getRadius())
                        .build();
                mMap.setMyLocationData(data);
            } else {
                Toast.makeText(this, "定位失败!", Toast.LENGTH_SHORT).show();
            }
        });
        beginLocation();
    }

    private void initMapListener() {
        //点击地图某个覆盖物的回调
        mMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getExtraInfo() != null) {
                Toast.makeText(this, "点我干嘛？", Toast.LENGTH_SHORT).show();
            }
            return false;
        });
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on an empty spot of the map closes any open info window.
                mMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // When a drag ends, the marker's new position becomes the current one and the map
                // recentres on it.
                mCurrentPos = marker.getPosition();
                centrePos(mCurrentPos);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });
    }

    private void beginLocation() {
        LocationClientOption option = new LocationClientOption();
        // The address is requested so that getAddrStr is filled in; the fix listener treats a fix
        // without it as a failure.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置位置服务
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        //手动滑动地图方法，调用滑动监听重新获取位置
        OnMapChangeListener();
    }

    //手动滑动地图方法，调用滑动监听重新获取位置
    private void OnMapChangeListener() {
        mMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            //开始动画
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            //结束动画
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Once a pan or zoom settles, overlays are removed and the centre of the screen is
                // reverse-geocoded. firstLatLanf then tracks the latest centre.
                mMap.clear();
                MapStatus ms = mMap.getMapStatus();
                LatLng center = mMap.getProjection().fromScreenLocation(new Point(ms.targetScreen.x,
                        ms.targetScreen.y));
                getData(center);
                firstLatLanf = center;
            }
        });
    }

    /**
     * 获取位置
     *
     * @param lat
     */
    private void getData(LatLng lat) {

        GeoCoder geoCoder;
        // A new geocoder is made for each call and destroyed inside its own callback once the
        // reply arrives.
        geoCoder = GeoCoder.newInstance();

        //设置反地理位置监听
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            //正地理位置获取到位置
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            //反地理位置获取到位置 剩下的具体文字在这里面
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    // On failure the shared fields and the list are left as they were.
                    Toast.makeText(ActivitySearchMap.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
                } else {
                    mProvince = reverseGeoCodeResult.getAddressDetail().province;
                    mCity = reverseGeoCodeResult.getAddressDetail().city;
                    mDistrict = reverseGeoCodeResult.getAddressDetail().district;
                    List<PoiInfo> mAddressList = reverseGeoCodeResult.getPoiList();
                    if (mAddressList == null) {
                        // A null POI list becomes empty, so the list is cleared rather than left
                        // stale.
                        mAddressList = new ArrayList<>();
                    }
                    for (PoiInfo info : mAddressList) {
                        // postCode暂存区县名称，此处清空
                        info.postCode = "";
                    }
                    inListView(mAddressList);
                }
                geoCoder.destroy();
            }
        });

        //反地理编码参数
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        //经纬度发起反地理编码请求，设置反地理编码参数 结果回调在上面
        geoCoder.reverseGeoCode(option.location(lat));

    }

    /**
     * 列表设置数据填充
     *
     * @param mAddressList
     */
    private void inListView(final List<PoiInfo> mAddressList) {

        // The click handler captures this list, so position indexes the same rows the adapter
        // shows.
        AddressListViewAdpterLv adapter = new AddressListViewAdpterLv(this, mAddressList);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            PoiInfo poi = mAddressList.get(position);
            Log.i("TAG", "inListView: "+new Gson().toJson(poi));
            // Suggestion rows carry their district in postCode. For example, a row with postCode
            // "B" sets mDistrict to "B". Reverse-geocoded rows are blank here and keep the
            // geocoder's district.
            if (!TextUtils.isEmpty(mAddressList.get(position).postCode)) {
                mDistrict = mAddressList.get(position).postCode;
            }
            AddressBean addressBean = new AddressBean();
            addressBean.setProvince(mProvince);
            addressBean.setCity(mCity);
            addressBean.setDistrict(mDistrict);
            addressBean.setProvince_code(mProvinceCode);
            addressBean.setCity_code(mCityCode);
            addressBean.setDistrict_code(mDistrictCode);
            addressBean.setAddress(poi.address);
            addressBean.setLongitude(poi.location.longitude);
            addressBean.setLatitude(poi.location.latitude);
            addressBean.setAreaId(AreaId);

            Intent intent = new Intent();
            intent.putExtra("addressBean", addressBean);
            // The chosen address goes back under "addressBean" with RESULT_OK before the screen
            // closes.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 重新设置中心点
     *
     * @param lat
     */
    private void centrePos(LatLng lat) {
        // A null position leaves the map where it is.
        if (lat != null) {
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(lat));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates, destroys the suggestion search and the map view, and drops
        // pending handler messages so no callback runs after teardown.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        search.destroy();
        mBmapView.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Calls the base POI click handling, then returns true to report the click as consumed.
     */
    private static class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            return true;
        }
    }


}
