/*
 * Lets the user pick a place on a map and returns it to the calling screen as a result. Location
 * starts when the map turns on its location layer, and the first good fix drops one marker and
 * zooms in. From then on the marker follows the camera centre. Each time the camera stops, the
 * centre is reverse-geocoded to fill the nearby-place list and to record the city. Typing in the
 * search field runs a keyword POI search limited to that city, shown in a second list. Tapping a
 * row in either list sets RESULT_OK with its name, city and coordinates and finishes; the right
 * title button either cancels the search or opens TouristListActivity.
 */
package cn.com.peltario.baseactivity.car.gaode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.lybus.TouristListActivity;
import cn.com.peltario.baseactivity.lybus.event.BasicBundleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ugiant.util.AbToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, camera moves, location fixes, list taps and POI
 * search replies, so all these callbacks share the fields below.
 */
public class BasicMapActivityLocation2 extends AbActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMapLocationListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    private MapView map;
    /**
     * etMLCityPoi is the live search input; etMLCityPoi2 is a non-focusable placeholder with a
     * fixed label. The two swap visibility as search mode opens and closes.
     */
    private EditText etMLCityPoi,etMLCityPoi2;
    private AMap aMap;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView bt_title_right;
    private ImageButton ibMLLocate;//定位
    private ImageView img_search;
    /**
     * Holds the point of the newest reverse-geocode request; each geocode callback compares its
     * own captured point against it by reference to drop stale replies.
     */
    private LatLonPoint latLonPoint;// 经纬度
    private LatLng locationLatLng;
    private Marker centerMarker;// 地图中心的marker对象
    /**
     * Guards addMarker so the centre marker is created once; it stays true for the life of the
     * activity.
     */
    private boolean markerAdded;
    /**
     * Nearby places around the map centre, backed by poilist through adapter.
     */
    private ListView lvPoiList;
    /**
     * Keyword search results, backed by searchPoilist through searchAdapter; hidden whenever the
     * search field is empty.
     */
    private ListView lvMLCityPoi;
    /**
     * 用于显示当前的位置
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * 定位的客户端
     */
    private AMapLocationClient mlocationClient;
    /**
     * 定位的参数设置
     */
    private AMapLocationClientOption mLocationOption;

    private final static int SHOW_SEARCH_RESULT = 1;
    public final static int SHOW_MAP = 0;
    /**
     * 加载动画消失的延迟
     */
    private static final int DELAY_DISMISS = 1500; //1.5 second

    private SearchPoiAdapter adapter;

    /**
     * Static, but it is reloaded from the animation resource each time the loading message 1 is
     * handled.
     */
    private static Animation hyperspaceJumpAnimation;

    private ImageView ivMLPLoading;

    private SearchPoiAdapter searchAdapter;
    /**
     * Shared by reference with adapter, so it is cleared and refilled in place rather than
     * replaced; onItemClick reads it by row index.
     */
    private List<SearchPointBean> poilist = new ArrayList<SearchPointBean>();
    /**
     * 定位的接口 返回当前的位置
     */
    LocationSource locationSource = new LocationSource() {

        // Clears mListener, so any fix that arrives later is ignored by onLocationChanged. It also
        // stops and destroys the client and nulls it, so the next activate builds a new one.
        public void deactivate() {
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }

        // Called by the map once setMyLocationEnabled(true) turns the location layer on. A client
        // is created only when none exists, so a repeated activate does not start a second one;
        // only the listener is replaced.
        public void activate(OnLocationChangedListener listener) {
            mListener = listener;
            if (mlocationClient == null) {
                //初始化定位
                mlocationClient = new AMapLocationClient(BasicMapActivityLocation2.this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(BasicMapActivityLocation2.this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // Fixes and errors arrive in onLocationChanged, because the activity was
                // registered as the location listener above.
                mlocationClient.startLocation();//启动定位
            }
        }
    };
    /**
     * 位置搜索返回的结果信息
     */
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    /**
     * Kept so onPoiSearched can drop replies whose query is not equal to the newest one, which
     * happens when typing fires several searches in a row.
     */
    private PoiSearch.Query query;

    /**
     * Reset to 0 by every search, so only the first page is ever requested.
     */
    private int currentPage = 0;
    private List<SearchPointBean> searchPoilist = new ArrayList<SearchPointBean>();
    /**
     * Set from the reverse-geocode reply. It is null until the first reply, and until then keyword
     * searches use an empty area.
     */
    String city;
    /**
     * Taken from the "which" intent extra, default 1. At 2 the right title button stays visible as
     * the green "choose spot" button; at 1 it is shown only during search mode.
     */
    private int which = 1;
    /**
     * Copied back into the result intent; index is read from the intent only when type is "reset",
     * and only then passed on.
     */
    private String type;
    private int index;

    /**
     * Message 1 hides lvPoiList, shows the spinning loading image and schedules message 0 after
     * DELAY_DISMISS. Message 0 stops the spin and shows the list again. For example, a refresh at
     * time t keeps the list hidden until t + 1500 ms.
     */
    Handler loadingHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (ivMLPLoading != null) {
                        ivMLPLoading.clearAnimation();
                        ivMLPLoading.setVisibility(View.GONE);
                        lvPoiList.setVisibility(View.VISIBLE);

                    }
                    break;
                case 1:
                    hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                            BasicMapActivityLocation2.this, R.anim.dialog_loading_animation);
                    lvPoiList.setVisibility(View.GONE);
                    ivMLPLoading.setVisibility(View.VISIBLE);
                    ivMLPLoading.startAnimation(hyperspaceJumpAnimation);

                    // The image was just made visible, so this schedules the dismissal for this
                    // showing.
                    if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.VISIBLE) {
                        loadingHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
                    }

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * initViews runs before setListeners because the listeners need the views it looks up.
     * map.onCreate must run before initMap, which calls getMap on the created view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_map_activity_location2);
        initViews();
        initData();
        setListeners();
        map = (MapView) findViewById(R.id.map);
        // 此方法必须重写
        map.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy; events are delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        bt_title_right = (TextView) findViewById(R.id.bt_title_right);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_title_name.setText("选择位置");
        which = getIntent().getIntExtra("which", 1);
        if (which == 2) {
            bt_title_right.setVisibility(View.VISIBLE);
            bt_title_right.setTextColor(getResources().getColor(R.color.white));
            bt_title_right.setBackgroundResource(R.drawable.layout_radius_green_bus);
        } else {
            bt_title_right.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
            bt_title_right.setVisibility(View.GONE);
        }
        map = (MapView) findViewById(R.id.map);
        ibMLLocate = (ImageButton) findViewById(R.id.ibMLLocate);
        etMLCityPoi = (EditText) findViewById(R.id.etMLCityPoi);
        etMLCityPoi2 = (EditText) findViewById(R.id.etMLCityPoi2);
        ivMLPLoading = (ImageView) findViewById(R.id.ivMLPLoading);
        lvPoiList = (ListView) findViewById(R.id.lvPoiList);
        lvMLCityPoi = (ListView) findViewById(R.id.lvMLCityPoi);

        // Made non-focusable so tapping it does not raise the keyboard; search mode is entered
        // through img_search instead.
        etMLCityPoi2.setFocusable(false);
        etMLCityPoi2.setText("地址列表");
        // Both lists send item taps to this activity, and onItemClick tells them apart by the list
        // view id.
        adapter = new SearchPoiAdapter(this, poilist);
        lvPoiList.setAdapter(adapter);
        lvPoiList.setOnItemClickListener(this);
        searchAdapter = new SearchPoiAdapter(this, searchPoilist);
        lvMLCityPoi.setAdapter(searchAdapter);
        lvMLCityPoi.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        if ("reset".equals(type)) {
            index = getIntent().getIntExtra("index", 0);
        }
    }


    private void initMap() {
        // The null check makes later calls do nothing, so listeners and the location source are
        // attached to the map once.
        if (aMap == null) {

            aMap = map.getMap();
            aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
            // 设置定位监听
            aMap.setLocationSource(locationSource);
            // 设置默认定位按钮是否显示
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationEnabled(true);
            // Level 10 applies only until the first fix, which zooms in through onLocationChanged.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));//设置默认放大的地区
        }

    }


    /**
     * 在定位点添加一次marker
     */
    private void addMarker(LatLng latlng) {
        // markerAdded makes sure only one marker is ever added. Later camera moves reposition centerMarker
        // instead.
        if (!markerAdded) {
            MarkerOptions mOverlayOptions = new MarkerOptions();
            mOverlayOptions.position(latlng);
            mOverlayOptions.icon(BitmapDescriptorFactory
                    .defaultMarker());
            // The marker is draggable, but its position is also reset to the camera centre on
            // every camera move.
            mOverlayOptions.draggable(true);
            centerMarker = aMap.addMarker(mOverlayOptions);
            markerAdded = true;
        }


    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);

        img_search.setOnClickListener(this);
        // onTextChanged handles searching; afterTextChanged restores the placeholder layout when
        // the text becomes empty.
        etMLCityPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The placeholder label text counts as no query and only hides the result
                    // list.
                    if ("地址列表".equals(s.toString().trim())) {
                        lvMLCityPoi.setVisibility(View.GONE);
                    } else {
                        if (s.toString().trim().length() > 0) {
                            bt_title_right.setText("取消");
                            bt_title_right.setBackgroundResource(R.drawable.layout_reaius_white04);
                            bt_title_right.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
                            // A new search starts on every change of non-empty text; replies to
                            // older queries are dropped in onPoiSearched.
                            doSearchQuery();
                        } else {
                            bt_title_right.setText("选择景点");
                            if (searchPoilist != null) {
                                searchPoilist.clear();
                                // With the field now empty, mode 1 hides lvMLCityPoi rather than
                                // showing the emptied list.
                                updataPointList(searchPoilist, 1);
                            }
                            hideSoftinput(BasicMapActivityLocation2.this);
                        }
                    }
                } catch (Exception e) {
                    bt_title_right.setText("选择景点");
                    e.printStackTrace();
                    Toast.makeText(TheApp.instance, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString();
                // Empty text, reached by deleting everything or by the cancel button's
                // setText(null), switches back to the placeholder and the search icon.
                if (newText == null || "".equals(newText)) {
                    img_search.setVisibility(View.VISIBLE);
                    etMLCityPoi2.setVisibility(View.VISIBLE);
                    etMLCityPoi.setVisibility(View.GONE);
                    // With which 1 the button is hidden, but its label is set back to cancel so it
                    // is ready for the next search mode.
                    if (which == 1) {
                        bt_title_right.setVisibility(View.GONE);
                        bt_title_right.setBackgroundResource(R.drawable.layout_reaius_white04);
                        bt_title_right.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
                        bt_title_right.setText("取消");
                    } else if (which == 2) {
                        bt_title_right.setVisibility(View.VISIBLE);
                        bt_title_right.setBackgroundResource(R.drawable.layout_radius_green_bus);
                        bt_title_right.setTextColor(getResources().getColor(R.color.white));
                        bt_title_right.setText("选择景点");
                    }

                }
            }
        });
        bt_title_right.setOnClickListener(this);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {

        currentPage = 0;
        if (city == null || "".equals(city)) {
            query = new PoiSearch.Query(etMLCityPoi.getText().toString().trim(), "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        } else {
            query = new PoiSearch.Query(etMLCityPoi.getText().toString().trim(), "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }

        // At most 10 items on page 0, so a search shows no more than 10 results.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // Asks the search service to keep results inside the query's area.
        query.setCityLimit(true);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // 1000 is the success code here; any other code is shown in the toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // Only a non-empty reply replaces the list. An empty reply that comes with
                    // suggested cities keeps the old results and shows no toast.
                    if (poiItems != null && poiItems.size() > 0) {
                        searchPoilist.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            SearchPointBean bean = new SearchPointBean();
                            bean.setAddress(poiItems.get(i).getSnippet());
                            bean.setPoiName(poiItems.get(i).getTitle());
                            bean.setCity(poiItems.get(i).getCityName());
                            bean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
                            bean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
                            // After clear, add(i, ...) with i counting from 0 just appends in
                            // order.
                            searchPoilist.add(i, bean);
                        }
                        updataPointList(searchPoilist, 1);
                    } else if (suggestionCities == null
                            || suggestionCities.size() <= 0) {
                        AbToastUtil.showToast(TheApp.instance, "对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！");

            }
        } else {
            AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！" + rcode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bt_title_right:
                String right = bt_title_right.getText().toString();
                // The button's text decides what it does: "取消" leaves search mode, "选择景点" opens
                // the tourist spot list.
                if ("取消".equals(right)) {
                    etMLCityPoi2.setVisibility(View.VISIBLE);
                    etMLCityPoi.setVisibility(View.GONE);
                    if (which == 1) {
                        bt_title_right.setBackgroundResource(R.drawable.layout_reaius_white04);
                        bt_title_right.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
                        bt_title_right.setVisibility(View.GONE);
                    } else if (which == 2) {
                        bt_title_right.setBackgroundResource(R.drawable.layout_radius_green_bus);
                        bt_title_right.setTextColor(getResources().getColor(R.color.white));
                        bt_title_right.setText("选择景点");
                    }

                    img_search.setVisibility(View.VISIBLE);
                    lvMLCityPoi.setVisibility(View.GONE);
                    // Clearing the text fires the TextWatcher with empty text, which clears the
                    // search results and hides the keyboard.
                    etMLCityPoi.setText(null);
                } else if ("选择景点".equals(right)) {
                    // This screen is not finished here; it stays open under the tourist list.
                    Intent intent = new Intent(BasicMapActivityLocation2.this, TouristListActivity.class);
                    intent.putExtra("which", 2);
                    intent.putExtra("type", type);
                    if ("reset".equals(type)) {
                        intent.putExtra("index", index);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.img_search:
                // Enters search mode by swapping the placeholder for the live field and showing
                // the cancel button.
                etMLCityPoi.setVisibility(View.VISIBLE);
                etMLCityPoi2.setVisibility(View.GONE);
                bt_title_right.setText("取消");
                bt_title_right.setVisibility(View.VISIBLE);
                img_search.setVisibility(View.GONE);
                bt_title_right.setBackgroundResource(R.drawable.layout_reaius_white04);
                bt_title_right.setTextColor(getResources().getColor(R.color.v4_text_color_black_87));
                break;
        }
    }

    /**
     * Runs on the main thread for every BasicBundleEvent; only the "finish_map" tag closes this
     * screen.
     */
    public void onEventMainThread(BasicBundleEvent bbe) {
        String mTag = bbe.getmTag();
        if ("finish_map".equals(mTag)) {
            finish();
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Location is stopped on pause through deactivate; onResume only forwards to the map view.
        map.onPause();

        locationSource.deactivate();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed and the EventBus registration from initViews is released here.
        map.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 可以获取拖着地图那个点的经纬度
     *
     * @param position
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        // While dragging, the marker follows the camera centre. Before the first fix centerMarker is
        // null and nothing moves.
        if (position != null && centerMarker != null) {
            LatLng target = position.target;
            centerMarker.setPosition(target);

        }

    }

    /**
     * 点击地图地址移动一段结束后调用
     *
     * @param position 当前移动到的地址
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Runs only after the first fix has created the marker, so camera moves before that do not
        // start lookups.
        if (null != centerMarker) {
            LatLng latLng = position.target;
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            // A new object per call makes the reference comparison in the callback pick out the
            // newest request.
            latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            final LatLonPoint requestPoint = latLonPoint;
            GeocodeSearch geocodeSearch = new GeocodeSearch(
                    BasicMapActivityLocation2.this);
            // Looks up the address within a radius of 200 of the camera centre, using the
            // "autonavi" coordinate type.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch
                    .setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result,
                                                        int rCode) {
                            // A reply for an older camera position is ignored.
                            if (requestPoint != latLonPoint) {
                                return;
                            }
                            if (rCode == 1000) {
                                if (result != null
                                        && result.getRegeocodeAddress() != null
                                        && result.getRegeocodeAddress()
                                        .getFormatAddress() != null) {
                                    String addressName = result
                                            .getRegeocodeAddress()
                                            .getFormatAddress();
                                    StreetNumber streetNumber = result
                                            .getRegeocodeAddress()
                                            .getStreetNumber();// 坐标点所在街道门牌信息
                                    String number = streetNumber.getNumber();// 获取门牌号
                                    String street = streetNumber.getStreet();//获取街道名称
                                    // Stored for later keyword searches, which then stay within
                                    // this city.
                                    city = result
                                            .getRegeocodeAddress().getCity();

                                    //获取附近的周边景点
                                    List<PoiItem> poiItems = result
                                            .getRegeocodeAddress().getPois();
                                    // Refilled in place because adapter holds this same list;
                                    // every row gets the reverse-geocoded city, not each POI's
                                    // own.
                                    poilist.clear();
                                    for (int i = 0; i < poiItems.size(); i++) {
                                        SearchPointBean bean = new SearchPointBean();
                                        bean.setAddress(poiItems.get(i).getSnippet());
                                        bean.setPoiName(poiItems.get(i).getTitle());
                                        bean.setCity(city);
                                        bean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
                                        bean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
                                        poilist.add(i, bean);

                                    }
                                    // Mode 0 shows the loading image for 1.5 seconds and then
                                    // shows the refreshed nearby list.
                                    updataPointList(poilist, 0);
                                } else {
                                    AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！");

                                }

                            } else if (rCode == 27) {
                                AbToastUtil.showToast(TheApp.instance, "搜索失败,请检查网络连接！");

                            } else if (rCode == 32) {
                                AbToastUtil.showToast(TheApp.instance, "key验证无效！");
                            } else {
                                AbToastUtil.showToast(TheApp.instance, "抱歉，未能找到结果！" + rCode);

                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult,
                                                      int i) {

                        }
                    });
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                Double geoLat = aMapLocation.getLatitude();
                Double geoLng = aMapLocation.getLongitude();
                locationLatLng = new LatLng(geoLat, geoLng);
                addMarker(locationLatLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 30));
                locationSource.deactivate();
            } else {
                // On error the code and message are shown, and the client keeps running and may
                // deliver a later fix.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                AbToastUtil.showToast(TheApp.instance, errText);
            }
        }
    }

    private void showMapOrSearch(int which) {
    }


    /**
     * Mode 0 refreshes the nearby list and starts the loading image only if it is hidden, so
     * back-to-back refreshes do not restart it. Any other mode shows the search list only while
     * the search field holds text, and hides it otherwise.
     */
    private void updataPointList(List<SearchPointBean> poilist, int upData) {
        if (upData == 0) {
            if (ivMLPLoading != null && ivMLPLoading.getVisibility() == View.GONE) {
                loadingHandler.sendEmptyMessage(1);
            }
            adapter.upDataView(poilist);
        }
        else {
            if (!TextUtils.isEmpty(etMLCityPoi.getText().toString().trim())) {
                lvMLCityPoi.setVisibility(View.VISIBLE);
                searchAdapter.upDataView(poilist);
            } else {
                lvMLCityPoi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        switch (adapterView.getId()) {

            case R.id.lvPoiList:
                intent.putExtra("name", poilist.get(i).getPoiName());
                // Only the four known type values are copied back; any other or null type leaves
                // the "type" extra out of the result.
                if ("out".equals(type)) {
                    intent.putExtra("type", "out");
                } else if ("go".equals(type)) {
                    intent.putExtra("type", "go");
                } else if ("pass".equals(type)) {
                    intent.putExtra("type", "pass");
                } else if ("reset".equals(type)) {
                    intent.putExtra("type", "reset");
                    intent.putExtra("index", index);
                }

                intent.putExtra("city", poilist.get(i).getCity());
                intent.putExtra("latitude", poilist.get(i).getLatitude());
                intent.putExtra("longitude", poilist.get(i).getLongitude());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.lvMLCityPoi:
                intent.putExtra("name", searchPoilist.get(i).getPoiName());
                if ("out".equals(type)) {
                    intent.putExtra("type", "out");
                } else if ("go".equals(type)) {
                    intent.putExtra("type", "go");
                } else if ("pass".equals(type)) {
                    intent.putExtra("type", "pass");
                } else if ("reset".equals(type)) {
                    intent.putExtra("type", "reset");
                    intent.putExtra("index", index);
                }
                // Search rows carry each POI's own city, while nearby rows carry the city from the
                // reverse geocode.
                intent.putExtra("city", searchPoilist.get(i).getCity());
                intent.putExtra("latitude", searchPoilist.get(i).getLatitude());
                intent.putExtra("longitude", searchPoilist.get(i).getLongitude());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 隐藏掉输入法
     *
     * @param context
     */
    private void hideSoftinput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etMLCityPoi.getWindowToken(), 0);
        }
    }
}
