/*
 * Shows charging stations on a map around the device's location and lets the user pick one, open
 * its details, navigate to it, list all stations or start the scan-to-charge flow. onCreate looks
 * up the views, registers on LTBus, passes onCreate to the MapView, then asks for fine location
 * permission; the map is built and a one-shot location fix started only when permission is
 * granted. onLocationChanged centres the camera and calls requestChargeInfo, whose reply fills
 * mMapSiteList and adds one marker per station, each tagged with a MarkerObj holding its list
 * index. A marker tap passes that index to setSiteUI, which stores the chosen station in
 * mCurDispanchChargeSiteItemBean for the detail, navigation and map-app buttons.
 */
package cn.com.peltario.recharge.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.my.ScanCodeActivity;
import cn.com.peltario.baseactivity.my.ToLoginActivity;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.lt_libs.bus.LTBus;
import cn.com.peltario.lt_libs.bus.LtSubscribe;
import cn.com.peltario.lt_libs.net.HeadersUtils;
import cn.com.peltario.lt_libs.net.HttpRequestPresenter;
import cn.com.peltario.lt_libs.net.ICallback;
import cn.com.peltario.popup.CustomPopWindow;
import cn.com.peltario.recharge.bean.ChargeDeviceInfoBean;
import cn.com.peltario.recharge.bean.ChargeSearchResultDetailBean;
import cn.com.peltario.recharge.bean.ChargeSiteItemBean;
import cn.com.peltario.recharge.bean.LoadChargeSiteEntry;
import cn.com.peltario.recharge.bean.MapSiteListTestData;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.OpenLocalMapUtil;
import cn.com.peltario.util.PriceShowUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and popup entry, and as the location listener for
 * mlocationClient.
 */
public class ChargeMapActivity extends AbActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * Loading dialog; initData creates one without showing it, and each scan-code tap replaces it
     * with a new one that is shown while the order-status request runs.
     */
    private  Dialog dialog;
    private ImageButton bt_title_left;
    private ImageView bar_right_btn;
    private MapView mapView = null;
    /**
     * Null until initMapInfo runs after permission is granted; marker taps, location fixes and
     * search results all use it.
     */
    private AMap aMap = null;
    /**
     * Created in initMapInfo, then stopped and released in onDestroy if it exists.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private RelativeLayout searchLayoutBtn, bottom_parent_layout;
    /**
     * Stations from the latest map-list reply, in reply order. Each marker's MarkerObj.id is an
     * index into this list, so it must not be reordered while those markers are on the map. It
     * stays null until the first map-list reply arrives, which the list button checks.
     */
    private LinkedList<ChargeSiteItemBean> mMapSiteList;

    private TextView name, distanceText, fastChargeTotalNumber, slowChargeTotalNumber, fastChargeIdleQuantity, slowChargeIdleQuantity,price_tip,addressText,chargePriceText;
    private LinearLayout siteDetail;

    /**
     * Station whose marker was tapped last; the detail, navigation and map-app actions read it, so
     * it is null until a marker has been tapped.
     */
    private ChargeSiteItemBean mCurDispanchChargeSiteItemBean;
    /**
     * Set to true only when permission is granted and initMapInfo runs; the search button reads
     * it.
     */
    private boolean isOpenLocation = false;

    /**
     * initViews must run first because every later call uses the looked-up views; initData ends by
     * starting the permission request that leads to map setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_map);
        initViews();
        LTBus.getDefault().register(this);
        // The MapView needs the activity's onCreate and saved state passed on before its map is
        // used.
        mapView.onCreate(savedInstanceState);
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        bt_title_left = (ImageButton) findViewById(R.id.bt_title_left);
        bar_right_btn = (ImageView) findViewById(R.id.bar_right_btn);
        bottom_parent_layout = (RelativeLayout) findViewById(R.id.bottom_parent_layout);
        searchLayoutBtn = (RelativeLayout) findViewById(R.id.searchLayoutBtn);
        name = (TextView) findViewById(R.id.name);
        distanceText = (TextView) findViewById(R.id.distance);
        fastChargeTotalNumber = (TextView) findViewById(R.id.fastChargeTotalNumber);
        slowChargeTotalNumber = (TextView) findViewById(R.id.slowChargeTotalNumber);
        fastChargeIdleQuantity = (TextView) findViewById(R.id.fastChargeIdleQuantity);
        slowChargeIdleQuantity = (TextView) findViewById(R.id.slowChargeIdleQuantity);
        price_tip = (TextView) findViewById(R.id.price_tip);
        addressText = (TextView) findViewById(R.id.address);
        chargePriceText = (TextView) findViewById(R.id.charge_price);

        mapView = (MapView) findViewById(R.id.mapView);
        siteDetail = (LinearLayout) findViewById(R.id.siteDetail);
    }

    @Override
    public void initData() {
        // Created here but not shown; the scan-code case replaces this field with a new dialog
        // that it shows.
        dialog = LoadingDialog.createLoadingDialog(ChargeMapActivity.this, "数据正在加载中...");
        // Bounds are set by hand because setCompoundDrawables draws nothing for a drawable without
        // bounds; the minimum size keeps each icon at its natural dimensions.
        Drawable slowTag = getResources().getDrawable(R.mipmap.ic_charge_slow_tag);
        slowTag.setBounds(0, 0, slowTag.getMinimumWidth(), slowTag.getMinimumHeight());

        Drawable quickTag = getResources().getDrawable(R.mipmap.ic_charge_quick_tag);
        quickTag.setBounds(0, 0, quickTag.getMinimumWidth(), quickTag.getMinimumHeight());

        fastChargeTotalNumber.setCompoundDrawables(quickTag, null, null, null);
        slowChargeTotalNumber.setCompoundDrawables(slowTag, null, null, null);


        // Placeholder text; setSiteUI overwrites it with the station name on the first marker tap.
        name.setText("这一步必须要做");

        // Map setup waits for the permission answer, so nothing that runs right after initData can
        // assume aMap exists.
        checkPermissionThat();
    }
    /**
     * Requests fine location through RxPermissions. The emitted Boolean is true when granted,
     * which builds the map and starts locating; false marks location as off and shows the dialog
     * that leads to the app's settings page.
     */
    private void checkPermissionThat() {
        RxPermissions rxPermissions = new RxPermissions(this);
       rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            initMapInfo();
                        }else {
                            isOpenLocation = false;
                            openAppDetails();
                        }
                    }
                });
    }

    /**
     * Only permission results carrying this request code are handled in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean hasAllGranted = true;
            //因为是多个权限，所以需要一个循环获取权限的结果
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }

            if (hasAllGranted) {
                initMapInfo();
            } else {
                isOpenLocation = false;
                openAppDetails();
            }
        }
    }

    /**
     * Configures the map and starts a single high-accuracy location request whose result arrives
     * in onLocationChanged. It must run only after permission is granted, and before anything that
     * reads aMap.
     */
    private void initMapInfo() {
        isOpenLocation = true;
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        MyLocationStyle myLocationStyle=new MyLocationStyle();
        // LOCATION_TYPE_LOCATE locates once and centres the view on the location dot instead of
        // following the user.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Zoom 14 is set before any fix; later location fixes and search results use changeLatLng,
        // which moves only the centre and keeps this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        mlocationClient = new AMapLocationClient(this);
        // Marker taps go to markerClickListener, which reads the MarkerObj attached to each
        // marker.
        aMap.setOnMarkerClickListener(markerClickListener);

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位监听
        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置只定位一次
        mLocationOption.setOnceLocation(true);


        // Options must be applied before startLocation; with once-location on, the client reports
        // one fix, so the station list is requested once per map setup.
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Builds a dialog whose positive button opens this app's system settings page so the user can
     * grant the permission by hand; cancel only closes it and location stays off.
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChargeMapActivity.this);
        builder.setMessage("扫面二维码需要开启摄像头”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI selects this app's own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen opens in a new task and is kept out of history and the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Allows at most one selected marker among those on screen. A tap on the marker that is
     * already open changes nothing. Otherwise every on-screen marker is reset to the normal icon
     * with isOpen false, then the tapped marker gets the selected icon and the bottom panel is
     * filled for its station. Returning true consumes the tap, so the map skips its default
     * marker-tap behaviour.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            List<Marker> markers = aMap.getMapScreenMarkers();
            MarkerObj markerObj = (MarkerObj) marker.getObject();
            if (markerObj.isOpen) {
                return true;
            }

            // Only markers currently on screen are reset; markers off screen keep their icon and
            // isOpen state.
            for (int i = 0; i < markers.size(); i++) {
                Marker m = markers.get(i);
                MarkerObj object = (MarkerObj) m.getObject();
                object.isOpen = false;
                m.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charge_map_img)));
            }


            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charge_map_select)));

            // The bottom panel stays hidden until the first marker tap.
            bottom_parent_layout.setVisibility(View.VISIBLE);
            markerObj.isOpen = true;

            // markerObj.id is the station's index in mMapSiteList, assigned in initMarkers.
            setSiteUI(markerObj.id);

            return true;
        }
    };


    /**
     * The three map-app entries are wired in openMapSelectView instead, because their views belong
     * to the popup layout.
     */
    @Override
    public void setListeners() {
        bt_title_left.setOnClickListener(this);
        bar_right_btn.setOnClickListener(this);
        searchLayoutBtn.setOnClickListener(this);
        siteDetail.setOnClickListener(this);
        findViewById(R.id.scanCode).setOnClickListener(this);
        findViewById(R.id.navigation).setOnClickListener(this);
    }

    /**
     * Popup built by openMapSelectView; each map-app case dismisses it before launching the app.
     */
    private CustomPopWindow customPopWindow;

    /**
     * Dispatches by view id for the title bar, the bottom panel, and the entries of the map-choice
     * popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_title_left:
                finish();
                break;
            case R.id.bar_right_btn:
                // mMapSiteList is null until the first station reply, so the list screen cannot
                // open before then.
                if(mMapSiteList == null){
                    ToastUtil.show(this, "数据加载中，请稍等...");
                    return;
                }

                Intent intent = new Intent(this, ChargeSiteListActivity.class);

                // The whole station list is passed as one extra, wrapped in LoadChargeSiteEntry.
                intent.putExtra("LoadChargeSiteEntry", new LoadChargeSiteEntry(mMapSiteList));
                startActivity(intent);

                break;
            case R.id.siteDetail:
                Intent detailsIntent = new Intent(this, ChargeSiteDetailActivity.class);
                // Sends the station picked by the last marker tap.
                detailsIntent.putExtra("ChargeSiteItemBean", mCurDispanchChargeSiteItemBean);
                startActivity(detailsIntent);
                break;
            case R.id.scanCode:
                // Scan-to-charge needs the protocol flag set first; without it the agreement page
                // opens, and with it a logged-out user is sent to login.
                if(AbSharedUtil.getBoolean(getContext(),"isAgreeProtocol",false)){
                    if(!AbSharedUtil.getBoolean(getContext(), "islogin", false)){
                        startActivity(new Intent(this, ToLoginActivity.class));
                        return;
                    }
                    // isNeting blocks repeat taps while the order-status request runs; both of its
                    // callbacks clear it.
                    if(isNeting) return;
                    isNeting = true;
                    dialog = LoadingDialog.createLoadingDialog(ChargeMapActivity.this, "数据查询中...");
                    dialog.show();
                    checkProcessGuidance();
                }else {
                    ChargeWithholdDealActivity.startActivity(getContext(),
                            "http://admin.distribute.example/tld_note.htm",1);
                }
                break;
            case R.id.navigation:
                openMapSelectView(view);
                break;
            case R.id.searchLayoutBtn:
                if(isOpenLocation){
                    startActivity(new Intent(this, ChargeSearchActivity.class));
                }else {
                    ToastUtil.show(this, "请先开启定位");
                }
                break;
            // Each map-app entry closes the popup, then, if that app is installed, passes the
            // selected station's coordinates as strings plus its name to OpenLocalMapUtil;
            // otherwise it shows a not-installed toast.
            case R.id.baiduMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveBaiduMap()) {
                    OpenLocalMapUtil.openBaiduMap(this, mCurDispanchChargeSiteItemBean.getLat()+"", mCurDispanchChargeSiteItemBean.getLng()+"", mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装百度地图");
                }
                break;
            case R.id.tencentMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveTencentMap()) {
                    String lat = mCurDispanchChargeSiteItemBean.getLat()+"";
                    String lng = mCurDispanchChargeSiteItemBean.getLng()+"";
                    // This call takes the station name before the coordinates, unlike the other
                    // two map calls.
                    OpenLocalMapUtil.openTencentMap(this, mCurDispanchChargeSiteItemBean.getStationName(),lat,lng);
                } else {
                    ToastUtil.show(this, "当前设备未安装腾讯地图");
                }
                break;
            case R.id.gaodeMap:
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                if (OpenLocalMapUtil.isHaveGaodeMap()) {
                    OpenLocalMapUtil.openGaoDeMap(this, mCurDispanchChargeSiteItemBean.getLat()+"", mCurDispanchChargeSiteItemBean.getLng()+"",  mCurDispanchChargeSiteItemBean.getStationName());
                } else {
                    ToastUtil.show(this, "当前设备未安装高德地图");
                }
                break;
        }
    }

    /**
     * True from a scan-code tap until the order-status request reports success or failure.
     */
    private boolean isNeting = false;
    /**
     * Posts the member id to the process-guidance endpoint, with headers built from the URL and
     * the same parameter map, then routes on the reply. failCode 1, orderStatus 0, 4, 5 or 6, and
     * any other unmatched combination open the scan screen; orderStatus 2 opens the charging
     * screen; 1 and 3 show a wait toast. Example: failCode 0 with orderStatus 3 shows the
     * charging-stopping toast and opens nothing.
     */
    private void checkProcessGuidance() {
        HashMap<String, String> mapp = new HashMap<>();
        // memberId from shared preferences, sent as its string form.
        mapp.put("userId",AbSharedUtil.getInt(getContext(),"memberId") + "");
        HashMap<String, String> header2 = HeadersUtils.builderHeader("https://gateway.example/uat_api_gateway/charge/process_guidance", mapp);

        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/charge/process_guidance", header2, mapp, new ICallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog and the isNeting flag are cleared before parsing, so a malformed
                // reply still frees the button.
                if(dialog!=null){
                    dialog.dismiss();
                }
                isNeting = false;
                LogUtils.loa_d("connectorId_PROCESS_GUIDANCE", result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    // data is read only when code is 200, so a non-200 reply without a data
                    // object still shows the message toast.

                    if (code == 200) {
                        JSONObject data = json.getJSONObject("data");
                        int failCode = data.getInt("failCode");
                        int orderStatus = data.getInt("orderStatus");
                        // failCode 1 goes to the scan screen whatever the orderStatus is.
                        if (failCode == 1) {
                            ScanCodeActivity.startActivity(getContext(),1);
                        }else if(failCode == 0 && (orderStatus == 0 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6)){
                            ScanCodeActivity.startActivity(getContext(),1);
                        }else if(failCode == 0 && orderStatus == 2){
                            Intent intent = new Intent(getContext(), ChargingActiviity.class);
                            startActivity(intent);
                        }else if(failCode == 0 && orderStatus == 1){
                            ToastUtil.show(getContext(), "充电启动中，请稍后再试");
                        }else if(failCode == 0 && orderStatus == 3){
                            ToastUtil.show(getContext(), "充电停止中，请稍后再试");
                        }else {
                            ScanCodeActivity.startActivity(getContext(),1);
                        }
                    } else {
                        ToastUtil.show(getContext(), message);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returns the first policy whose start-to-end window contains the current time, with
            // both ends inclusive; null when none matches. Times are compared as integers after
            // removing colons, so policy times must reduce to the same HHmmss scale as the current
            // time. Example: at 14:30:05 curTime is 143005, which matches a 12:00:00 to 18:00:00
            // policy (120000 to 180000).
            public ChargeDeviceInfoBean.PolicyListBean getCurTimeCost(ChargeDeviceInfoBean dispatchChargeSiteItemBean){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss");
                int curTime = Integer.parseInt(simpleDateFormat.format(new Date()));
                for (ChargeDeviceInfoBean.PolicyListBean policyListBean : dispatchChargeSiteItemBean.getPolicyList()) {
                    String startTime = policyListBean.getStartTime();
                    String endTime = policyListBean.getEndTime();
                    startTime = startTime.replace(":","");
                    endTime = endTime.replace(":","");
                    int startTimeInt = Integer.parseInt(startTime);
                    int endTimeInt = Integer.parseInt(endTime);
                    if(startTimeInt<=curTime && curTime<=endTimeInt){
                        return policyListBean;
                    }
                }
                return null;
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                isNeting = false;
                if(dialog!=null){
                    dialog.dismiss();
                }
                ToastUtil.show(getContext(), "查询订单状态失败，请检查网络");
            }
        });
    }


    /** 接收搜索结果，把地图移动到所选位置 */
    @LtSubscribe("ChargeSearchActivity_Result_Response")
    public void getSearchResult(ChargeSearchResultDetailBean resultDetailBean){
        // Only recentres the camera at the current zoom; the station list is not reloaded for the
        // new place.
        double latText = resultDetailBean.latitude;
        double lngText = resultDetailBean.longitude;
        LatLng loc = new LatLng(latText,lngText);
        // aMap exists here only if the map was set up, which the search button guarantees by
        // checking isOpenLocation before opening the search screen.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc));
        ToastUtil.show(this, "开始定位");
    }

    /**
     * Unregisters from LTBus so search results stop reaching this activity, passes onDestroy on to
     * the MapView, and stops and releases the location client if initMapInfo created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LTBus.getDefault().unregister(this);
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latText = amapLocation.getLatitude();//获取纬度
                double lngText = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                LatLng loc = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc));
                LogUtils.loa_d("AmapError","获取纬度："+amapLocation.getLatitude() + ",获取经度" + amapLocation.getLongitude());
                // Stations are requested only after a successful fix, so denied permission or a
                // location error leaves the map without markers.
                requestChargeInfo(amapLocation.getLatitude(),amapLocation.getLongitude());

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                ToastUtil.show(this, "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Posts lng and lat as strings to the map-list endpoint. On a code 200 reply it rebuilds
     * mMapSiteList from data.stationInfos, copies each station's operatorId onto its connectors,
     * and adds markers; a non-200 reply shows its message. A network failure leaves the list and
     * map unchanged.
     */
    private void requestChargeInfo(double lat,double lng){
        HashMap<String, String> mapp = new HashMap<>();
        mapp.put("lng",lng + "");
        mapp.put("lat",lat + "");

        HashMap<String, String> header2 = HeadersUtils.builderHeader("https://gateway.example/uat_api_gateway/charge/map/list", mapp);

        HttpRequestPresenter.getInstance().post("https://gateway.example/uat_api_gateway/charge/map/list", header2, mapp, new ICallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.loa_d("ChargeURL.MAP_LIST", result);
                // Assigned before parsing, so after any successful HTTP reply the list is empty
                // rather than null, even if no station was parsed, and the list button stops
                // showing the wait toast.
                mMapSiteList = new LinkedList<>();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    if (code == 200) {
                        JSONObject data = json.getJSONObject("data");
                        int failCode = data.getInt("failCode");

                        JSONArray jsonArray = data.getJSONArray("stationInfos");
                        int count = jsonArray.length();

                        ChargeSiteItemBean site;
                        Gson gson = new Gson();

                        for (int i = 0; i < count; i++) {
                            // Each station's JSON object is turned back into text and mapped onto
                            // ChargeSiteItemBean by Gson.
                            site = gson.fromJson(jsonArray.getJSONObject(i).toString(), ChargeSiteItemBean.class);
                            String operatorId = site.getOperatorId();
                            LogUtils.loa_d("operatorId:",operatorId);
                            List<ChargeSiteItemBean.ConnectorInfosBean> connectorInfos = site.getConnectorInfos();
                            // Copies the station's operatorId onto each of its connectors, so code
                            // holding only a connector can read it.
                            for (ChargeSiteItemBean.ConnectorInfosBean connectorInfo : connectorInfos) {
                                connectorInfo.setItemOperatorId(operatorId);
                            }

                            mMapSiteList.add(site);
                        }
                        // Markers are added only after the whole list is built, so marker indexes
                        // match list positions.
                        setMapList();
                    } else {
                        ToastUtil.show(getContext(), message);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {

            }
        });
    }

    /**
     * Adds one non-draggable marker per station, in list order and with the normal icon, and tags
     * it with MarkerObj(i) so a tap can find the station again by index. Example: the third
     * station gets MarkerObj(2), and tapping it calls setSiteUI(2). Markers already on the map are
     * not removed first.
     */
    private void initMarkers(){
        for(int i = 0; i< mMapSiteList.size(); i++){
            ChargeSiteItemBean chargeSiteItemBean = mMapSiteList.get(i);
            double lat = chargeSiteItemBean.getLat();
            double lng = chargeSiteItemBean.getLng();
            MarkerOptions markerOptions1 = new MarkerOptions()
                    .position(new LatLng(lat,lng))//设置Marker坐标位置
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charge_map_img)))//更换覆盖物的图标：
                    .draggable(false);
            Marker marker = aMap.addMarker(markerOptions1);
            marker.setObject(new MarkerObj(i));
        }
    }

    /**
     * The only step after parsing a station list; it just adds the markers.
     */
    private void setMapList() {
        initMarkers();
    }

    /**
     * Inflates the map-choice popup and shows it at the bottom of the window, anchored to the
     * tapped view, with the background dimmed to alpha 0.7. Its three entries then call back into
     * onClick.
     */
    private void openMapSelectView(View view){
        View contentView= LayoutInflater.from(this).inflate(R.layout.popwindow_map_select_layout, null);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .size(1.0f, 0.0f)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.CustomPopWindow_Bottom_Style)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Listeners are set after the popup is built because these entries belong to contentView,
        // not to the activity layout.
        contentView.findViewById(R.id.baiduMap).setOnClickListener(this);
        contentView.findViewById(R.id.gaodeMap).setOnClickListener(this);
        contentView.findViewById(R.id.tencentMap).setOnClickListener(this);
    }



    /**
     * Parses the bundled MapSiteListTestData, which has the same shape as the map-list reply,
     * appends its stations to mMapSiteList and adds markers. Unlike requestChargeInfo it neither
     * creates the list nor copies operatorId onto connectors, so mMapSiteList must already exist.
     */
    public void getTestText(){
        String data = MapSiteListTestData.TEST_DATA;

        try {
            JSONObject json = new JSONObject(data);
            int code = json.getInt("code");
            String message = json.getString("message");
            if (code == 200) {
                JSONObject data2 = json.getJSONObject("data");
                int failCode = data2.getInt("failCode");

                JSONArray jsonArray = data2.getJSONArray("stationInfos");
                int count = jsonArray.length();

                ChargeSiteItemBean site;
                Gson gson = new Gson();

                for (int i = 0; i < count; i++) {
                    site = gson.fromJson(jsonArray.getJSONObject(i).toString(), ChargeSiteItemBean.class);

                    mMapSiteList.add(site);
                }
                setMapList();
            } else {
                ToastUtil.show(getContext(), message);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bottom panel for the station at index id in mMapSiteList and keeps it as the
     * current station; id must be a valid index, as assigned by initMarkers. The shown price
     * combines the two current-time fee values PriceShowUtil returns for this station.
     */
    public void setSiteUI(int id) {
        mCurDispanchChargeSiteItemBean = mMapSiteList.get(id);
        name.setText(mCurDispanchChargeSiteItemBean.getStationName());
        String disText = "" + mCurDispanchChargeSiteItemBean.getDistance() + "km";
        distanceText.setText(disText);
        addressText.setText(mCurDispanchChargeSiteItemBean.getAddress());
        BigDecimal totalPrice = PriceShowUtil.getShowTotalPrice(PriceShowUtil.getCurTimeServiceFee(mCurDispanchChargeSiteItemBean, 0), PriceShowUtil.getCurTimeServiceFee(mCurDispanchChargeSiteItemBean, 1));
        String priceText = PriceShowUtil.getShowPrice(totalPrice);
        chargePriceText.setText(priceText);
        // The views named total receive the idle counts and the views named idle receive a slash
        // plus the total, so each pair reads idle/total; 3 idle fast chargers out of 8 show as the
        // label with 3, then /8.
        fastChargeTotalNumber.setText(" 快充" + mCurDispanchChargeSiteItemBean.getFastChargeIdleQuantity());
        fastChargeIdleQuantity.setText("/" + mCurDispanchChargeSiteItemBean.getFastChargeTotalNumber());
        slowChargeTotalNumber.setText(" 慢充" + mCurDispanchChargeSiteItemBean.getSlowChargeIdleQuantity());
        slowChargeIdleQuantity.setText("/" + mCurDispanchChargeSiteItemBean.getSlowChargeTotalNumber());
        // The tip comes from PriceShowUtil.getNextTime, not from the private getNextTime below.
        price_tip.setText(PriceShowUtil.getNextTime(mCurDispanchChargeSiteItemBean));
    }

    private String getNextTime(ChargeSiteItemBean site,int curTime) {
        StringBuffer stringBuffer = new StringBuffer();

        String serviceFeeOld = site.getServiceFee().replace("服务费:", "");
        String electricityFeeOld = site.getElectricityFee().replace("电费:", "");

        // Single entry: its range and summed fee are shown with no time check.
        if (!serviceFeeOld.contains(",")) {
            int index1 = serviceFeeOld.lastIndexOf(":");
            int index2 = electricityFeeOld.lastIndexOf(":");

            String timeValue = serviceFeeOld.substring(0, index1);
            String serviceFeeValue = serviceFeeOld.substring(index1 + 1, serviceFeeOld.length() - 1);
            String electricityFeeValue = electricityFeeOld.substring(index2 + 1, electricityFeeOld.length() - 1);
            double serviceFee = 0;
            double electricityFee = 0;
            double allFee = 0;

            // If either value fails to parse, allFee stays 0, so the line shows 0.0000 instead of
            // throwing.
            try {
                serviceFee = Double.parseDouble(serviceFeeValue);
                electricityFee = Double.parseDouble(electricityFeeValue);
                allFee = serviceFee + electricityFee;
            } catch (Exception e) {
            }

            String showValue = String.format("%.4f", allFee);

            return stringBuffer.append(timeValue).append("  ").append(showValue).append("元/度").toString();
        }

        // Service and electricity entries are paired by position, so both strings must hold the
        // same number of entries in the same order.
        String[] serviceFeeList = serviceFeeOld.split(",");
        String[] electricityFeeList = electricityFeeOld.split(",");

        for (int i = 0; i < serviceFeeList.length; i++) {
            String serviceFee = serviceFeeList[i];
            String electricityFee = electricityFeeList[i];

            int index1 = serviceFee.lastIndexOf(":");
            int index2 = electricityFee.lastIndexOf(":");

            String timeV = serviceFee.substring(0, index1);
            String serviceFeeV = serviceFee.substring(index1 + 1, serviceFee.length() - 1);
            String electricityFeeV = electricityFee.substring(index2 + 1, electricityFee.length() - 1);

            // Example: range 08:00~12:00 becomes 800 and 1200 after removing colons; a curTime of
            // 930 on the same HHmm scale falls inside it.
            String[] split = timeV.split("~");
            String startTime = split[0];
            String endTime = split[1];
            startTime = startTime.replace(":","");
            endTime = endTime.replace(":","");
            int startTimeInt = Integer.parseInt(startTime);
            int endTimeInt = Integer.parseInt(endTime);

            double serviceFeeD = 0;
            double electricityFeeD = 0;
            double allFee = 0;

            try {
                serviceFeeD = Double.parseDouble(serviceFeeV);
                electricityFeeD = Double.parseDouble(electricityFeeV);
                allFee = serviceFeeD + electricityFeeD;
            } catch (Exception e) {
            }

            // Start is inclusive and end exclusive, unlike getCurTimeCost; if no range matches,
            // the result is an empty string.
            if (startTimeInt <= curTime && curTime < endTimeInt) {
                stringBuffer.append(timeV);

                stringBuffer.append("  ");
                String showValue = String.format("%.4f", allFee);

                stringBuffer.append(showValue).append("元/度");

                break;
            }
        }

        return stringBuffer.toString();
    }

    /** 我的附近充电站标识类 */
    private static class MarkerObj{
        /**
         * Index of this marker's station in mMapSiteList when the marker was added.
         */
        public int id = 0;
        /**
         * True only for the selected marker; the click listener resets it on the other on-screen
         * markers before setting it.
         */
        public boolean isOpen = false;
        public boolean isLocation = false;
        public MarkerObj(int id){
            this.id = id;
        }
    }

}
