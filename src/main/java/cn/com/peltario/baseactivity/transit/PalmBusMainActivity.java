/*
 * Finds the device's position and lists nearby bus stations, each grouped with the lines that stop
 * there. onCreate ends with checkLocation, which either asks for fine-location permission (request
 * code 200) or starts an AMap location client directly. The first successful fix in
 * onLocationChanged is converted by GpsUtils.delta into a map with "lat" and "lon" keys, stored in
 * hsGps, and passed to initRequest. initRequest posts the nearby-stations query, and
 * showResultView binds the returned stations to the expandable list. The refresh button re-sends
 * the query with the stored hsGps, and tapping a child line opens BusInformationActivity with that
 * line's id and the fix's coordinates. Page views are reported to MobclickAgent in onResume and
 * onPause.
 */
package cn.com.peltario.baseactivity.transit;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.baseactivity.AbActivity;
import cn.com.peltario.baseactivity.transit.adapter.PalmBusListAdapter;
import cn.com.peltario.baseactivity.transit.bean.MainStopStationBean;
import cn.com.peltario.baseactivity.transit.util.GpsUtils;
import cn.com.peltario.custom.LoadingGifUtils;
import cn.com.peltario.custom.MyLinearLayout;
import cn.com.peltario.custom.mvcutil.BaseController;
import cn.com.peltario.custom.mvcutil.IResultView;
import cn.com.peltario.network.constant.ZSGJContant;
import cn.com.peltario.util.LogUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbJsonUtil;
import com.ugiant.util.AbSharedUtil;
import com.ugiant.util.AbToastUtil;
import com.ugiant.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PalmBusMainActivity extends AbActivity implements IResultView, View.OnClickListener, AMapLocationListener {

    private ExpandableListView el_bus_list;
    private TextView tv_refresh;
    private ImageButton bt_title_left;
    private TextView tv_title_name;
    private PalmBusListAdapter palmBusListAdapter;
    private BaseController mController;
    private HashMap<String, Double> hsGps;
    private TextView tv_city;
    private TextView tv_text;
    private Dialog dialog;
    private String city_location;
    private TextView tv_input_key;
    private GpsUtils gpsUtils;
    private RelativeLayout rl_location;
    private MyLinearLayout ll_status;
    /**
     * Replaced wholesale by each successful reply. The child click handler indexes it by group and
     * child position, so it must match what the adapter was last given.
     */
    private List<MainStopStationBean.StationsBean> lineStations = new ArrayList<>();
    private RelativeLayout error_view;
    public AMapLocationClient mlocationClient;//定位客户端
    public AMapLocationClientOption mLocationOption = null;
    private boolean isLocationSuccess = true;//只处理第一次定位结果
    ImageView iv_gif;
    TextView tv_load_decs;
    LoadingGifUtils loadingGifUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palmbus_main_new);
        initViews();
        initData();
        setListeners();
        checkLocation();

    }

    /**
     * Assigned only on a successful fix in onLocationChanged; the child click handler reads its
     * longitude and latitude.
     */
    public AMapLocation mapLocation;

    private void checkLocation() {
        int permission = ContextCompat.checkSelfPermission(PalmBusMainActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LogUtils.loa_d("permission", permission + "");//-1表示还没有授予权限，0表示已经授予
        // The request code 200 used here is the one onRequestPermissionsResult checks before
        // starting location.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PalmBusMainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            initLocationAddress();
        }
    }

    /**
     * A new client in high-accuracy mode is built on each call. Only its first successful callback
     * is acted on, because onLocationChanged then clears isLocationSuccess.
     */
    private void initLocationAddress() {
        loadingGifUtils.showGif();
        tv_load_decs.setText("正在获取定位信息...");
        tv_load_decs.setVisibility(View.VISIBLE);
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位
        mlocationClient.startLocation();
    }

    @Override
    public void initViews() {
        // Re-arming the flag here lets the first successful fix after creation be handled.
        isLocationSuccess = true;
        iv_gif = findViewById(R.id.iv_gif);
        tv_load_decs = findViewById(R.id.tv_load_decs);
        el_bus_list = findViewById(R.id.el_bus_list);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_input_key = findViewById(R.id.tv_input_key);
        tv_city = findViewById(R.id.tv_city);
        tv_text = findViewById(R.id.tv_text);
        tv_refresh = findViewById(R.id.tv_refresh);
        bt_title_left = findViewById(R.id.bt_title_left);
        error_view = findViewById(R.id.error_view);
        ll_status = findViewById(R.id.ll_status);
    }

    @Override
    public void initData() {
        tv_title_name.setText("周边线路");
        mController = new BaseController(this);
        palmBusListAdapter = new PalmBusListAdapter(this);
        loadingGifUtils = new LoadingGifUtils(this, iv_gif);
    }

    @Override
    public void setListeners() {
        tv_input_key.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        bt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PalmBusMainActivity.this.finish();
            }
        });
        el_bus_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(PalmBusMainActivity.this, BusInformationActivity.class);
                // groupPosition picks the station and childPosition picks one of that station's
                // lines. The coordinates passed along are the raw fix from the location client,
                // not the GpsUtils-converted values sent to the server.
                intent.putExtra("lineId", lineStations.get(groupPosition).getLines().get(childPosition).getLineId());
                intent.putExtra("lng",mapLocation.getLongitude());
                intent.putExtra("lat",mapLocation.getLatitude());
                startActivity(intent);
                // Returning false reports the click as not consumed to ExpandableListView.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_input_key:
                Intent intent = new Intent(this, PalmMainSearchActivity.class);
                intent.putExtra("searchType", "all");
                startActivity(intent);
                break;
            case R.id.tv_refresh:
                error_view.setVisibility(View.GONE);
                // Sends the query again with the position from the last successful fix, without
                // asking the location client again.
                initRequest(hsGps);
                break;
            default:
                break;
        }


    }

    @Override
    public void showResultView(String requestTag, String result) {
        LogUtils.loa_d("tag", result);
        // Replies under any other tag are ignored. When the parse fails or success is false,
        // nothing here changes the views.
        if (requestTag.equals(ZSGJContant.QUERY_NEAR_BY_STATIONS)) {//周边线路
            MainStopStationBean stationBean = AbJsonUtil.fromJson(result, MainStopStationBean.class);
            if (stationBean != null
                    && stationBean.isSuccess()) {
                error_view.setVisibility(View.GONE);
                lineStations = stationBean.getStations();
                if (lineStations != null && lineStations.size() != 0) {
                    palmBusListAdapter.setData(lineStations);
                    // The adapter is set again on every non-empty reply, after setData has given
                    // it the new stations.
                    el_bus_list.setAdapter(palmBusListAdapter);
                    palmBusListAdapter.notifyDataSetChanged();
                    // Only the first station's group is opened. The size check above guarantees
                    // that group exists.
                    el_bus_list.expandGroup(0);
                    loadingGifUtils.hideGif();
                    tv_load_decs.setVisibility(View.GONE);
                } else {
                    // An empty station list gets one of two messages: one for the single city name
                    // checked here, and one naming whatever city the fix reported.
                    if (city_location.equals("桂林市")) {
                        tv_text.setText("当前位置暂无公交信息");
                    } else {
                        tv_text.setText("暂不支持您所在地区 (" + city_location + ") 公交查询");
                    }
                    loadingGifUtils.hideGif();
                    tv_load_decs.setVisibility(View.GONE);

                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial,
            // and only a toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocationAddress();
            } else {
                ToastUtil.show(this, "未开启定位权限,请手动到设置去开启权限");
            }
        }

    }

    @Override
    public void showErrorView(String requestTag, String errorMsg) {
        // Covers every failed request. It reveals error_view, whose refresh button retries with
        // the stored hsGps.
        AbToastUtil.showToast(PalmBusMainActivity.this, "请检查您的网络是否正常");
        error_view.setVisibility(View.VISIBLE);
        loadingGifUtils.hideGif();
        tv_load_decs.setVisibility(View.GONE);
    }

    @Override
    public void showLoadView(String requestTag) {

    }

    @Override
    public void showProgressView(String requestTag, int progress) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every callback after the first successful one is ignored because isLocationSuccess
        // is cleared on success.
        if (aMapLocation != null && isLocationSuccess) {
            // Error code 0 means success. Each failure code below clears the loading animation but
            // keeps isLocationSuccess true, so a later successful callback is still handled.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                this.mapLocation = aMapLocation;
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                String cityCode = aMapLocation.getCityCode();
                LogUtils.loa_d("cityCode", cityCode);
                LogUtils.loa_d("cityCode", aMapLocation.getLatitude() + "");
                LogUtils.loa_d("cityCode", aMapLocation.getLongitude() + "");
                gpsUtils = new GpsUtils();
                // The server query is built from this converted map, not from the raw fix values.
                hsGps = gpsUtils.delta(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                LogUtils.loa_d("tag", "onLocationChanged: " + hsGps);
                tv_city.setText(aMapLocation.getCity());
                city_location=aMapLocation.getCity();
                initRequest(hsGps);
                // Clearing the flag and stopping the client make this the only fix ever sent to
                // the server. Refresh reuses hsGps instead.
                isLocationSuccess = false;
                mlocationClient.stopLocation();
            } else {
                //定位失败
                if (aMapLocation.getErrorCode() == 4) {
                    tv_text.setText("请检查设备网络是否通畅");
                } else if (aMapLocation.getErrorCode() == 6) {
                    tv_text.setText("定位服务返回定位失败,请检查定位功能是否开启!");
                } else if (aMapLocation.getErrorCode() == 14) {
                    tv_text.setText("由于设备当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试");
                } else if (aMapLocation.getErrorCode() == 18) {
                    tv_text.setText("建议手机关闭飞行模式，并打开WIFI开关");
                } else {
                    tv_text.setText(aMapLocation.getErrorInfo());
                }
                loadingGifUtils.hideGif();
                tv_load_decs.setVisibility(View.GONE);
            }
        }
    }


    private void initRequest(HashMap<String, Double> hsMap) {
        loadingGifUtils.showGif();
        tv_load_decs.setText("数据拼命加载中...");
        // Both keys must be present, because their values are unboxed into primitives.
        double lat = hsMap.get("lat");
        double lon = hsMap.get("lon");
        LogUtils.loa_d("tag", "initRequest: " + "---------" + lat + "----" + lon);
        // The US symbols force a dot as the decimal separator, and at most 6 fraction digits are
        // kept. For example, 25.2736519 is stored as "25.273652".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        decimalFormat.setMaximumFractionDigits(6);
        String slat = decimalFormat.format(lat);
        String slon = decimalFormat.format(lon);
        LogUtils.loa_d("tag", "initRequest: " + slat + "---" + slon);
        // These shared-preference values are the 6-digit strings, while the request below sends
        // the full Double text from string concatenation.
        AbSharedUtil.putString(this, "latAbshare", slat);
        AbSharedUtil.putString(this, "lonAbshare", slon);
        OkRequestParams params = new OkRequestParams();
        params.put("lng", lon + "");
        params.put("lat", lat + "");
        // up_down is always sent as 0.
        params.put("up_down", 0);
        mController.doPostRequest(ZSGJContant.QUERY_NEAR_BY_STATIONS, params);


    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("" + this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("" + this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The client exists only after initLocationAddress has run, so it may be null if
        // permission was never granted.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
