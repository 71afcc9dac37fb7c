/*
 * Shows one car-hire order on an AMap map, choosing what to draw from the order status passed in
 * the launching intent. A finished order (status 5 or 6) gets its recorded track fetched from the
 * server and drawn as a line. Any other status gets a driving route planned between the intent's
 * start and end coordinates. A Handler loop polls the order status every DELAY_DISMISS
 * milliseconds and updates the status label. While the status is 3 or 4, a second loop fetches the
 * car's latest position and redraws its marker. When the map finishes loading, the camera is
 * fitted to the start and end points, or falls back to the device's own location.
 */
package cn.com.peltario.baseactivity.car.gaode;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.base.TheApp;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.car.bean.RootGetLastCarInfo;
import cn.com.peltario.baseactivity.car.bean.RootGetOrderTrack;
import cn.com.peltario.baseactivity.car.bean.RootOrderDetail;
import cn.com.peltario.commutils.LoginUtils;
import cn.com.peltario.commutils.MD5String;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.network.constant.CarContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.ugiant.http.AbRequestParams;
import com.ugiant.http.AbStringHttpResponseListener;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.AbUtilStr;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own route-search callback, map-loaded callback and location source, so the AMap SDK
 * calls back into this activity.
 */
public class DealLocationMap_GD extends AbActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, AMap.OnMapLoadedListener, LocationSource, AMapLocationListener {
    private Dialog dialog = null;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private TextView tv_title_right;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * The only route type that searchRouteResult acts on.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    private MyLinearLayout ll_status;
    /**
     * Raw coordinate strings from the intent; each X value is passed as the first (latitude)
     * argument of LatLng and LatLonPoint.
     */
    private String startLocationX;
    private String startLocationY;
    private String toLocationX;
    private String toLocationY;
    private TextView tv_state, tv_time;
    private String order_id;
    /**
     * Positions used for the start and end markers, set either from the intent coordinates or from
     * the first and last track points.
     */
    private LatLonPoint mStartPoint = null;
    private LatLonPoint mEndPoint = null;
    List<LatLonPoint> pointList = new ArrayList<LatLonPoint>();
    /**
     * Corners used by scanPan to fit the camera; replaced by the track endpoints, or set to null
     * when the track is empty.
     */
    LatLng start;
    LatLng end;
    /**
     * Set by activate and cleared by deactivate; location fixes are forwarded to the map only
     * while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOption;
    /**
     * Delay in milliseconds (10 seconds) between repeats of both polling handlers.
     */
    private static final int DELAY_DISMISS = 10000;
    /**
     * Latest car marker, removed before each car-position refresh.
     */
    Marker marker;
    /**
     * Defaults to -1 when the intent carries no status, which falls through to the last label
     * branch; later overwritten by each order poll.
     */
    private int order_status;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_location_map__gd);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // initMap must run first because initData uses aMap and mRouteSearch. initViews must also
        // come before initData, since it reads the order status and coordinates that initData
        // depends on.
        initMap();
        initViews();
        initData();
        setListeners();
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Once the map has loaded, onMapLoaded calls scanPan to fit the camera.
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    public void initViews() {
        dialog = new Dialog(this, R.style.MyDialog);
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_name.setText("轨迹");
        tv_title_right.setVisibility(View.INVISIBLE);
        ll_status = (MyLinearLayout) findViewById(R.id.ll_status);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time = (TextView) findViewById(R.id.tv_time);
        order_id = getIntent().getStringExtra("order_id");
        order_status = getIntent().getIntExtra("order_status", -1);
        startLocationX = getIntent().getStringExtra("startLocationX");
        startLocationY = getIntent().getStringExtra("startLocationY");
        toLocationX = getIntent().getStringExtra("toLocationX");
        toLocationY = getIntent().getStringExtra("toLocationY");
        // The four coordinate extras must hold parseable numbers, because Double.valueOf is
        // applied here before initSearch's own empty-string checks.
        start = new LatLng(Double.valueOf(startLocationX), Double.valueOf(startLocationY));
        end = new LatLng(Double.valueOf(toLocationX), Double.valueOf(toLocationY));
        // Starts the order-status polling loop immediately; it repeats from inside the handler.
        upDataOrderHandler.sendEmptyMessage(0);
        // Label table for the status; getOrderInfo repeats the same table, so the two must change
        // together.
        if (order_status == 0 || order_status == 1) {
            tv_state.setText("系统正在确认");
        } else if (order_status == 2) {
            tv_state.setText("系统已分配司机");
        } else if (order_status == 3) {
            tv_state.setText("司机已接单");
        } else if (order_status == 4) {
            tv_state.setText("司机已接驾");
        } else if (order_status == 5 || order_status == 6) {
            tv_state.setText("行程已经结束");
        } else if (order_status == 9) {
            tv_state.setText("行程已取消");
        } else if (order_status == 10) {
            tv_state.setText("行程被拒绝");
        } else {
            tv_state.setText("行程进行中");
        }
    }

    @Override
    public void initData() {
        if (aMap != null) {
            // Clearing first keeps lines and markers from stacking when getOrderInfo calls
            // initData again after the trip ends.
            aMap.clear();
        }
        // Statuses 5 and 6 get the recorded track; every other status gets a planned driving
        // route.
        if (order_status == 5 || order_status == 6) {
            getOrderTarck();
        } else {
            initSearch();
        }
    }

    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title-bar back button closes the activity.
        if (v.getId() == R.id.bt_title_left) {
            finish();
        }
    }

    //得到行车轨迹
    private void getOrderTarck() {
        String url = CarContant.GETORDERTRACK;
        AbRequestParams params = new AbRequestParams();
        params.put("memberId", AbSharedUtil.getInt(this, "memberId"));
        params.put("orderId", getIntent().getStringExtra("order_id"));
        // The sign value is built by MD5String.SignUser from the stored memberId and token;
        // getOrderInfo and getLastCarInfo send the same three parameters.
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(this, "memberId"), AbSharedUtil.getString(this, "token")));
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Gson gson = new Gson();
                RootGetOrderTrack rootGetOrderTrack = gson.fromJson(s, RootGetOrderTrack.class);
                // An unsuccessful response shows the server message and draws nothing.
                if (!rootGetOrderTrack.isSuccess()) {
                    LoginUtils.showUserTip(DealLocationMap_GD.this, rootGetOrderTrack.getMsg());
                } else {
                    //根据坐标点画线
                    setTrack(rootGetOrderTrack);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(DealLocationMap_GD.this, throwable.getMessage());
                // A network failure shows the throwable's message and switches the status area to
                // the error view.
                showErrormapView();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Draws the fetched track according to how many points it has: two or more, exactly one, or
     * none.
     */
    public void setTrack(RootGetOrderTrack rootGetOrderTrack) {
        int listsize = rootGetOrderTrack.getList().size();
        if (listsize > 1) {
            double lon = 0;
            double lat = 0;
            List<LatLng> points = new ArrayList<LatLng>();
            PolylineOptions polylineOptions = new PolylineOptions();
            for (int i = 0; i < listsize; i++) {
                // A point that fails to parse is skipped, so the polyline joins only the points
                // that did parse.
                try {
                    lon = Double.valueOf((rootGetOrderTrack.getList().get(i).getLocationX()));
                    lat = Double.valueOf((rootGetOrderTrack.getList().get(i).getLocationY()));
                    points.add(new LatLng(lon, lat));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            polylineOptions.width(10).geodesic(true).color(getResources().getColor(R.color.v4_text_color_green));
            polylineOptions.addAll(points);
            aMap.addPolyline(polylineOptions);
            try {
                // The endpoints are re-parsed from the first and last raw entries. If either fails
                // to parse, the polyline is already drawn but no start or end markers are added.
                double lon0 = Double.valueOf((rootGetOrderTrack.getList().get(0).getLocationX()));
                double lat0 = Double.valueOf((rootGetOrderTrack.getList().get(0).getLocationY()));
                double lon1 = Double.valueOf((rootGetOrderTrack.getList().get(listsize - 1).getLocationX()));
                double lat1 = Double.valueOf((rootGetOrderTrack.getList().get(listsize - 1).getLocationY()));
                this.start = new LatLng(lon0, lat0);
                this.end = new LatLng(lon1, lat1);
                mStartPoint = new LatLonPoint(lon0, lat0);
                mEndPoint = new LatLonPoint(lon1, lat1);
                setfromandtoMarker();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (listsize == 1) {
            try {
                double lon0 = Double.valueOf((rootGetOrderTrack.getList().get(0).getLocationX()));
                double lat0 = Double.valueOf((rootGetOrderTrack.getList().get(0).getLocationY()));
                LatLng latLnt = new LatLng(lon0, lat0);
                mEndPoint = new LatLonPoint(lon0, lat0);
                // Zoom level 18 is a close street-level view.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLnt, 18));
                aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // An empty track nulls both corners, so a later scanPan shows the not-found toast and
            // falls back to device location.
            this.start = null;
            this.end = null;
        }
    }

    //缩放至全屏显示
    private void scanPan() {
        // Fits both points on screen when they are known. Otherwise it shows "sorry, track not
        // found" and turns on the my-location layer.
        if (this.start != null && this.end != null) {
            LatLngBounds.Builder lab = LatLngBounds.builder();
            lab.include(new LatLng(this.start.latitude, this.start.longitude));
            lab.include(new LatLng(this.end.latitude, this.end.longitude));
            LatLngBounds latLngBounds = lab.build();
            // The 100 is the padding in pixels kept between the bounds and the map edge.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
        } else {
            AbToastUtil.showToast(this, "抱歉，搜索不到该轨迹!");
            setLocation();
        }
        // Runs in both branches, so the status layout always returns to showing data once the map
        // is loaded.
        ll_status.showData();// 加载完数据后重新显示
    }

    //设置起始点和终点Marker参数
    private void setfromandtoMarker() {
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
    }

    /**
     * Registering this activity as the location source and enabling the my-location layer leads
     * the SDK to call activate.
     */
    private void setLocation() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing all pending messages stops both polling loops, so they do not keep firing
        // requests after the activity is gone.
        upDataHandler.removeCallbacksAndMessages(null);
        upDataOrderHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only code 1000 is treated as success; any other code is shown raw as a toast, followed
        // by the error view.
        if (errorCode == 1000) {
            ll_status.showData();// 加载完数据后重新显示
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first planned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    List<LatLng> route = new ArrayList<LatLng>();
                    // Each step contributes its own polyline points in order, so the flattened
                    // list traces the whole path.
                    for (DriveStep step : drivePath.getSteps()) {
                        for (LatLonPoint point : step.getPolyline()) route.add(AMapUtil.convertToLatLng(point));
                    }
                    aMap.addPolyline(new PolylineOptions().addAll(route).width(10).color(getResources().getColor(R.color.v4_text_color_green)));
                } else if (result != null && result.getPaths() == null) {
                    AbToastUtil.showToast(this, "没有相关数据！");
                }
            } else {
                AbToastUtil.showToast(this, "没有相关数据！");
            }
        } else {
            AbToastUtil.showToast(this.getApplicationContext(), String.valueOf(errorCode));
            showErrormapView();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Plans the driving route between the intent coordinates. An empty or missing coordinate
     * string returns silently, with no marker, route or error view.
     */
    public void initSearch() {
        String cityStartLat = startLocationX;
        String cityStartLong = startLocationY;
        String ctyEndLat = toLocationX;
        String ctyEndLong = toLocationY;
        if (cityStartLat == null || "".equals(cityStartLat) || ctyEndLat == null || "".equals(ctyEndLat)
                || (cityStartLong == null || "".equals(cityStartLong) || ctyEndLong == null || "".equals(ctyEndLong))) {
            return;
        }
        try {
            // A non-numeric coordinate is caught below and shows the error view instead of the
            // route.
            mStartPoint = new LatLonPoint(Double.valueOf(cityStartLat), Double.valueOf(cityStartLong));
            mEndPoint = new LatLonPoint(Double.valueOf(ctyEndLat), Double.valueOf(ctyEndLong));
            setfromandtoMarker();
            // Mode 0 is passed straight to DriveRouteQuery as the driving mode.
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        } catch (NumberFormatException e) {
            showErrormapView();
            e.printStackTrace();
        }
    }

    /**
     * Checks both endpoints, then starts an asynchronous query; the result comes back through
     * onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            AbToastUtil.showToast(this, "起点未设置");
            showErrormapView();

            return;
        }
        if (mEndPoint == null) {
            AbToastUtil.showToast(this, "终点未设置");
            showErrormapView();
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Any routeType other than ROUTE_TYPE_DRIVE sends no query at all.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Replaces the status area with the empty layout, an error image and the text "map failed to
     * load".
     */
    private void showErrormapView() {
        ll_status.showEmpty(R.layout.custom_empty_view);// 没有数据的时候显示该布局
        ll_status.setImage(R.drawable.jpg_error_red_150dp);// 设置没有数据时显示的图片
        ll_status.setText("地图加载失败");
    }

    @Override
    public void onMapLoaded() {
        // The intent coordinates, or any track endpoints already set, decide the camera fit at
        // this point.
        scanPan();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 reach the map's listener; failed fixes are logged with
        // their code and info.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.loa_d("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The location client is created once and reused; a second activate only swaps the
        // listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so a later activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 刷新订单状态
     */
    private void getOrderInfo() {
        // One order-status poll, fired by upDataOrderHandler, which drives both polling loops.
        String url = CarContant.ORDER_DETAIL;
        AbRequestParams params = new AbRequestParams();
        params.put("memberId", AbSharedUtil.getInt(DealLocationMap_GD.this, "memberId"));
        params.put("orderId", order_id);
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(DealLocationMap_GD.this, "memberId"), AbSharedUtil.getString(DealLocationMap_GD.this, "token")));
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Gson gson = new Gson();
                RootOrderDetail rootorderdetail = gson.fromJson(s, RootOrderDetail.class);
                if (!rootorderdetail.isSuccess()) {
                    AbToastUtil.showToast(DealLocationMap_GD.this, rootorderdetail.getMsg());
                    // The handler has already queued the next poll by the time this response
                    // arrives, so removing its messages here ends the loop.
                    upDataOrderHandler.removeCallbacksAndMessages(null);
                } else {
                    order_status = rootorderdetail.getOrder().getOrderStatus();
                    // When the trip finishes, initData redraws the map with the recorded track and
                    // both loops stop.
                    if (order_status == 5 || order_status == 6) {
                        initData();
                        upDataHandler.removeCallbacksAndMessages(null);
                        upDataOrderHandler.removeCallbacksAndMessages(null);
                    } else if (order_status == 3 || order_status == 4) {
                        // Statuses 3 and 4 trigger an immediate car-position refresh on every
                        // order poll.
                        upDataHandler.sendEmptyMessage(0);
                    } else if (order_status == 9 || order_status == 10) {
                        // Statuses 9 and 10 stop order polling only.
                        upDataOrderHandler.removeCallbacksAndMessages(null);
                    }
                    if (order_status == 0 || order_status == 1) {
                        tv_state.setText("系统正在确认");
                    } else if (order_status == 2) {
                        tv_state.setText("系统已分配司机");
                    } else if (order_status == 3) {
                        tv_state.setText("司机已接单");
                    } else if (order_status == 4) {
                        tv_state.setText("司机已接驾");
                    } else if (order_status == 5 || order_status == 6) {
                        tv_state.setText("行程已经结束");
                    } else if (order_status == 9) {
                        tv_state.setText("行程已取消");
                    } else if (order_status == 10) {
                        tv_state.setText("行程被拒绝");
                    } else {
                        tv_state.setText("行程进行中");
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the car's latest position for the same order; a successful response adds the car
     * marker.
     */
    private void getLastCarInfo() {
        String url = CarContant.GETLASTESTCARINFO;
        AbRequestParams params = new AbRequestParams();
        params.put("memberId", AbSharedUtil.getInt(DealLocationMap_GD.this, "memberId"));
        params.put("orderId", order_id);
        params.put("sign", MD5String.SignUser(AbSharedUtil.getInt(DealLocationMap_GD.this, "memberId"), AbSharedUtil.getString(DealLocationMap_GD.this, "token")));
        TheApp.mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Gson gson = new Gson();
                RootGetLastCarInfo rootgetlastcarinfo = gson.fromJson(s, RootGetLastCarInfo.class);
                if (!rootgetlastcarinfo.isSuccess()) {
                    // An unsuccessful response cancels pending car refreshes.
                    upDataHandler.removeCallbacksAndMessages(null);
                } else {
                    addMarkersToMap(rootgetlastcarinfo);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Adds the car marker with a title showing distance in kilometres and duration in minutes,
     * then moves it to the reported position.
     */
    private void addMarkersToMap(RootGetLastCarInfo rootgetlastcarinfo) {
        marker = aMap.addMarker(new MarkerOptions()
                .title(AbUtilStr.setString(rootgetlastcarinfo.getDistance() + "公里" + "  " + rootgetlastcarinfo.getDuration() + "分钟"))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_showcar)))
                .draggable(true));
        // If the position fails to parse, the marker is still added but never moved.
        try {
            double lat = Double.valueOf(rootgetlastcarinfo.getLocationX());
            double lgt = Double.valueOf(rootgetlastcarinfo.getLocationY());
            marker.setPosition(new LatLng(lat, lgt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 3 opens the marker's info window with the distance and time; status 4 hides it.
        if (order_status == 3) {
            marker.showInfoWindow();// 设置默认显示一个infowinfow
        } else if (order_status == 4) {
            marker.hideInfoWindow();// 设置默认隐藏一个处于显示状态的infowindow
        }
    }

    /**
     * Car-position loop. Each message starts a fetch, then clears the old markers and restores the
     * start and end markers.
     */
    Handler upDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getLastCarInfo();
                // The fetch is asynchronous, so this removes the previous car marker, not the one
                // about to be added.
                if (marker != null) {
                    marker.remove();
                }
                // Every on-screen marker is removed and the start and end markers are added back,
                // so only one car marker stays visible.
                List<Marker> markerlist = aMap.getMapScreenMarkers();
                // The next refresh is scheduled only if markers were on screen; with none, this
                // loop stops until getOrderInfo sends a new message.
                if (markerlist != null && markerlist.size() > 0) {
                    for (Marker mk : markerlist) {
                        mk.remove();
                    }
                    setfromandtoMarker();
                    upDataHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
                }
            }
        }
    };
    /**
     * Order-status loop started from initViews. It reschedules itself unconditionally and stops
     * only when its messages are removed.
     */
    Handler upDataOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getOrderInfo();
                upDataOrderHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
            }
        }
    };

    /**
     * Returns early while the dialog is already showing, so repeat calls do not rebuild its
     * content.
     */
    private void showClenaDialog() {
        if (dialog.isShowing() && dialog != null) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_dialog_play, null);
        // The dialog width is 90% of the screen width stored in TheApp, for example 972 px on a
        // 1080 px screen.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams((int) (TheApp.screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        TextView tv01 = (TextView) inflate.findViewById(R.id.tv01);
        TextView tv_context = (TextView) inflate.findViewById(R.id.tv_context);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        tv01.setBackgroundResource(R.drawable.ic_reminder);
        tv_cancel.setText("取消等待");
        tv_confirm.setText("继续等待");
        tv_context.setText("对不起，现在是用车高峰时段，您的附近 暂时没有空闲车辆，请问您继续等待吗？");
        // Both the cancel-wait and keep-waiting buttons only dismiss the dialog.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A tap outside the dialog also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }
}
