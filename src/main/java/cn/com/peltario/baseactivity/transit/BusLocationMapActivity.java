/*
 * Shows a map centred on the user's position, marks the bus stations near the map centre, and
 * opens a station's line list when its marker is tapped. Enabling the my-location layer makes the
 * map call activate, which starts a single location fix. locSuccesss passes that fix to the map,
 * moves the camera there and posts the first nearby-station request. Each response redraws the
 * markers. The camera listener is attached only once a response has arrived, and from then on
 * every finished pan or zoom requests stations for the new centre. getLocationStation creates the
 * loading dialog, and the result and error callbacks dismiss it.
 */
package cn.com.peltario.baseactivity.transit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.bean.MainStopStationBean;
import cn.com.peltario.baseactivity.transit.bean.MapStationBean;
import cn.com.peltario.baseactivity.transit.util.GpsUtils;
import cn.com.peltario.commutils.LoadingDialog;
import cn.com.peltario.custom.GaodeLocationUtil;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

//公交地图
public class BusLocationMapActivity extends AbActivity implements View.OnClickListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, GaodeLocationUtil.LocationCallBack, IResultView {

    MapView mMapView = null;
    AMap aMap;        //显示地图

    ImageButton bt_title_left;
    /**
     * Set in activate before the locator is created, so it is non-null when locSuccesss forwards a
     * fix to it.
     */
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private GaodeLocationUtil locationUtil;
    MyLocationStyle myLocationStyle;
    private List<PoiItem> pois;
    /**
     * Rebuilt on every station response. The marker click listener maps markers back to station
     * names through whichever overlay is current.
     */
    private poiOverlayView poiOverlay;
    BaseController mController;
    /**
     * A single params object, created in initData, carries every nearby-station request.
     */
    OkRequestParams params;
    private GpsUtils gpsUtils;
    private MapStationBean mapStationBean;
    private Dialog dialog;
    private String stationName;
    private int stationPosition;
    private PoiItem busStation;

    ImageButton im_back;
    private List<MainStopStationBean.StationsBean> lineStations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_location_map);
        mMapView = (MapView) findViewById(R.id.map_station);

        // MapView must receive onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initViews();
        initMap();
        initData();
        setListeners();
    }

    @Override
    public void initViews() {
        im_back = (ImageButton) findViewById(R.id.im_back);
    }

    private void initMap() {
        // The null check keeps setUpMap to a single run per map.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Registering this activity as the location source and then enabling the my-location layer
        // is what makes the map call activate. The built-in locate button is hidden, and the fix
        // is drawn with the mark_station icon.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Zoom 16 only holds until the first fix, when locSuccesss moves the camera to zoom 13.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationEnabled(true);
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark_station));
        aMap.setMyLocationStyle(style);
    }

    @Override
    public void initData() {
        mController = new BaseController(this);
        params = new OkRequestParams();

    }

    @Override
    public void setListeners() {
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        // locationUtil is null if the map never activated the location source.
        if (locationUtil != null) {
            locationUtil.destoryLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Shows the loading dialog, passes the target through GpsUtils.delta, and posts the resulting
     * lat/lon to NEAR_LOCATION with up_down fixed at 0. The reply goes to showResultView or
     * showErrorView, and both dismiss the dialog.
     */
    private void getLocationStation(LatLng target) {
        dialog = LoadingDialog.createLoadingDialog(BusLocationMapActivity.this, "获取附近站点中...");
        gpsUtils = new GpsUtils();
        HashMap<String, Double> hashMap = gpsUtils.delta(target.latitude, target.longitude);
        double lat = hashMap.get("lat");
        double lon = hashMap.get("lon");
        // US symbols force '.' as the decimal separator on any device locale. At most six fraction
        // digits are kept and trailing zeros dropped, so 25.2736491 becomes "25.273649" and 110.0
        // becomes "110".
        DecimalFormat df = new DecimalFormat();
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        df.setMaximumFractionDigits(6);
        String latNum = df.format(lat);
        String lot = df.format(lon);
        params.put("lng", lot);
        params.put("lat", latNum);
        params.put("up_down", "0");
        mController.doPostRequest(ZSGJContant.NEAR_LOCATION, params);
    }

    @Override
    public void showResultView(String flag, String result) {
        dialog.dismiss();
        LogUtils.loa_d("tag", "showResultView: " + result);
        mapStationBean = AbJsonUtil.fromJson(result, MapStationBean.class);
        // The camera listener is attached only here, so the first query comes from locSuccesss
        // rather than from its camera move; after this, each finished move reloads stations.
        aMap.setOnCameraChangeListener(this);
        // A reply that fails to parse or reports isSuccess() false leaves the current markers
        // untouched.
        if (mapStationBean != null && mapStationBean.isSuccess()) {
            if (mapStationBean.getStations() != null && mapStationBean.getStations().size() > 0) {
                pois = new ArrayList<>();
                for (int i = 0; i < mapStationBean.getStations().size(); i++) {
                    // Station coordinates come back as GPS values and are converted for display.
                    // Each PoiItem uses the station name as its id, title and snippet.
                    LatLng latLng = gpsConverterLnt(mapStationBean.getStations().get(i).getLat(), mapStationBean.getStations().get(i).getLng());
                    LatLonPoint poiPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                    PoiItem poiItem = new PoiItem(mapStationBean.getStations().get(i).getStationName(), poiPoint
                            , mapStationBean.getStations().get(i).getStationName(), mapStationBean.getStations().get(i).getStationName());

                    pois.add(poiItem);
                }
                // clear() drops the previous station markers before the new overlay is added.
                aMap.clear();
                poiOverlay = new poiOverlayView(aMap, pois);
                poiOverlay.addToMap();
            } else {
                dialog.dismiss();
                AbToastUtil.showToast(BusLocationMapActivity.this, "此位置暂无站点信息");
            }
        }


    }

    @Override
    public void showErrorView(String flag, String error) {
        dialog.dismiss();
    }

    /**
     * Converts a GPS (WGS-84) coordinate into the coordinate system AMap draws in, so station
     * markers line up with the base map.
     */
    private LatLng gpsConverterLnt(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter(BusLocationMapActivity.this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        LatLng gpsLatLng = converter.convert();
        LogUtils.loa_d("tag", "gpsConverterLnt: " + gpsLatLng.latitude + "-----------" + gpsLatLng.longitude);
        return gpsLatLng;
    }

    //地图移动事件
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each finished pan or zoom posts a new request for the new centre, once showResultView has
     * attached this listener.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        getLocationStation(cameraPosition.target);
    }

    /**
     * The map calls this when the my-location layer is enabled. The locator is built only once,
     * set to a single fix, and given this activity as its callback; 5000 is passed straight to
     * GaodeLocationUtil.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (locationUtil == null) {
            locationUtil = new GaodeLocationUtil(this, 5000, this);
            locationUtil.setIsOnceLocation(true);
            locationUtil.startLocation();
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * Fixes reach this activity through locSuccesss; this listener method has no body.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    public void locSuccesss(AMapLocation amapLocation) {
        // Handing the fix to the map's listener draws the my-location icon. The camera then
        // centres on it at zoom 13 with no tilt or rotation, marker taps are enabled, and the
        // first station query goes out for the same point.
        mListener.onLocationChanged(amapLocation);
        LatLng startLatLnt = new LatLng(amapLocation.getLatitude(),
                amapLocation.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 13, 0, 0)));
        aMap.setOnMarkerClickListener(markerLintener);
        getLocationStation(startLatLnt);
    }

    @Override
    public void locFaild(AMapLocation amapLocation) {

    }


    /**
     * Replaces the default POI marker with the custom_view layout, showing the title in the
     * regist_btn_n colour and rendered to a bitmap for each station.
     */
    public class poiOverlayView extends PoiOverlay {
        public poiOverlayView(AMap amap, List<PoiItem> pois) {
            super(amap, pois);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int i) {
            View markerView = View.inflate(BusLocationMapActivity.this, R.layout.custom_view, null);
            TextView title = (TextView) markerView.findViewById(R.id.title);
            title.setTextColor(BusLocationMapActivity.this.getResources().getColor(R.color.regist_btn_n));
            title.setText(getTitle(i));
            BitmapDescriptor m_markerBitmap = BitmapDescriptorFactory.fromView(markerView);
            return m_markerBitmap;
        }
    }

    /**
     * Centres on the tapped marker, finds its index in the current overlay, and opens
     * PalmBusListActivity with that title as "line_data". Returning true marks the tap as handled,
     * so the map's default marker behaviour does not run.
     */
    AMap.OnMarkerClickListener markerLintener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)));
            int poiIndex = poiOverlay.getPoiIndex(marker);
            stationName = poiOverlay.getTitle(poiIndex);
            startActivity(new Intent(BusLocationMapActivity.this, PalmBusListActivity.class)
            .putExtra("line_data",stationName));

            return true;
        }
    };

    @Override
    public void showProgressView(String flag, int progress) {

    }

    @Override
    public void showLoadView(String flag) {

    }
}
